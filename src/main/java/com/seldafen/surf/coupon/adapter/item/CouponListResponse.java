/*
 * Holds two coupon lists, a recommended one and a regular one; both start empty and each getter
 * returns the live list for callers to fill.
 */
package com.seldafen.surf.coupon.adapter.item;

import com.seldafen.surf.adapter.item.CouponListItem;

import java.util.ArrayList;

public class CouponListResponse {

    private ArrayList<CouponListItem> recomm_list = new ArrayList<CouponListItem>();

    private ArrayList<CouponListItem> list = new ArrayList<CouponListItem>();

    public ArrayList<CouponListItem> getRecomm_list() {

        return recomm_list;
    }

    public ArrayList<CouponListItem> getList() {

        return list;
    }
}
