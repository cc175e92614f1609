/*
 * Holds a coupon count kept as a string, readable only through its getter.
 */
package com.seldafen.surf.tour.adapter.item;

public class TourCouponListItem {
    private String coupon_cnt;

    public String getCoupon_cnt() {
        return coupon_cnt;
    }
}
