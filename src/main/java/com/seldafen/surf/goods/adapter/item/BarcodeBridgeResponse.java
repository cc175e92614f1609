/*
 * Carries a goods number and a pick number, readable only through getters.
 */
package com.seldafen.surf.goods.adapter.item;

public class BarcodeBridgeResponse {
    private String goods_no;
    private String pick_no;

    public String getGoods_no() {
        return goods_no;
    }

    public String getPick_no() {
        return pick_no;
    }
}
