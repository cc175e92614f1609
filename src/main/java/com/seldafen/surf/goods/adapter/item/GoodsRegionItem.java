/*
 * Holds a single goods region string, read through its one getter.
 */
package com.seldafen.surf.goods.adapter.item;

public class GoodsRegionItem {
    private  String goods_region;

    public String getGoods_region() {
        return goods_region;
    }
}
