/*
 * Holds two counts from a response, one for goods and one for shops, both as strings. Each is null
 * until its setter assigns it.
 */
package com.seldafen.surf.adapter.item;

public class CntListItem {
    /** 특가/예약 상품 개수 */
    private String qty_goods;
    /** 추천 매장 개수 */
    private String qty_shop;

    public String getQty_goods() {
        return qty_goods;
    }

    public String getQty_shop() {
        return qty_shop;
    }

    public void setQty_goods(String qty_goods) {
        this.qty_goods = qty_goods;
    }

    public void setQty_shop(String qty_shop) {
        this.qty_shop = qty_shop;
    }
}
