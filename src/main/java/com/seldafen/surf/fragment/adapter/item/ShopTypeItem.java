/*
 * Wraps one shop-type string with a getter and setter; it is null until set.
 */
package com.seldafen.surf.fragment.adapter.item;

public class ShopTypeItem {
    private String no_shoptype;

    public String getNo_shoptype() {
        return no_shoptype;
    }

    public void setNo_shoptype(String no_shoptype) {
        this.no_shoptype = no_shoptype;
    }
}
