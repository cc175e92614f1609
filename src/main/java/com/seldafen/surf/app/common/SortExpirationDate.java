/*
 * Orders coupons by ex_date, smallest first, parsing both values as ints before comparing them.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.adapter.item.CouponListItem;

import java.util.Comparator;

public class SortExpirationDate implements Comparator<CouponListItem> {

    @Override
    public int compare(CouponListItem item1, CouponListItem item2) {
        // A non-numeric or empty ex_date makes Integer.valueOf throw NumberFormatException, which
        // aborts the sort.
        int s = Integer.valueOf(item1.getEx_date());
        int f = Integer.valueOf(item2.getEx_date());
        return s > f ? 1 : (s == f ? 0 : -1);
    }

}
