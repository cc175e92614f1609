/*
 * Holds two counts stored as strings, exposed only through getters.
 */
package com.seldafen.surf.tour.adapter.item;

public class TourMallListItem {
    private String mall_cnt;
    private String shop_cnt;

    public String getMall_cnt() {
        return mall_cnt;
    }

    public String getShop_cnt() {
        return shop_cnt;
    }
}
