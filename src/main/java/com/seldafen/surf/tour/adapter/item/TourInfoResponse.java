/*
 * Groups the goods, mall and coupon lists of one tour info response. There are no setters, and
 * each list starts empty rather than null.
 */
package com.seldafen.surf.tour.adapter.item;

import java.util.ArrayList;

public class TourInfoResponse {
    private ArrayList<TourGoodsListItem> goods_list = new ArrayList<>();
    private ArrayList<TourMallListItem> mall_list = new ArrayList<>();
    private ArrayList<TourCouponListItem> coupon_list = new ArrayList<>();

    public ArrayList<TourGoodsListItem> getGoods_list() {
        return goods_list;
    }

    public ArrayList<TourMallListItem> getMall_list() {
        return mall_list;
    }

    public ArrayList<TourCouponListItem> getCoupon_list() {
        return coupon_list;
    }
}
