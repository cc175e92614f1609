/*
 * Orders coupons by recomm_yn parsed as an int, larger values first. For example, "1" against "0"
 * returns -1, so the first coupon leads.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.adapter.item.CouponListItem;

import java.util.Comparator;

public class SortRecommCoupon implements Comparator<CouponListItem> {

    @Override
    public int compare(CouponListItem item1, CouponListItem item2) {
        // When both values are "1", the method returns 0 without parsing.
        if (item1.getRecomm_yn().equals("1") && item2.getRecomm_yn().equals("1")) {
            return 0;
        } else {
            int s = Integer.valueOf(item1.getRecomm_yn());
            int f = Integer.valueOf(item2.getRecomm_yn());
            if (s < f) return 1;
            else if (s == f) return 0;
            else return -1;
        }
    }

}
