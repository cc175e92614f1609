/*
 * Orders coupons so those whose recomm_yn equals "1" come first, and the rest follow by hit count,
 * highest first.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.adapter.item.CouponListItem;

import java.util.Comparator;

public class SortCouponHit implements Comparator<CouponListItem> {

    @Override
    public int compare(CouponListItem item1, CouponListItem item2) {
        if (item1.getRecomm_yn().equals("1") && item2.getRecomm_yn().equals("1")) {
            return 0;
        } else if (item1.getRecomm_yn().equals("1")) {
            return -1;
        } else if (item2.getRecomm_yn().equals("1")) {
            return 1;
        } else {
            // Hit counts are parsed as decimal integers, so a non-numeric value throws
            // NumberFormatException; with 12 and 40 hits, s < f returns 1, putting the 40-hit
            // coupon first.
            int s = Integer.valueOf(item1.getHit());
            int f = Integer.valueOf(item2.getHit());
            if (s < f) return 1;
            else if (s == f) return 0;
            else return -1;
        }
    }

}
