/*
 * Bundles status entries, shop information, goods and coupons for one response. Each list starts
 * empty rather than null, so an absent part reads as size zero.
 */
package com.seldafen.surf.shop.adapter.item;

import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.adapter.item.MetaItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;

import java.util.ArrayList;

public class GoodsByShopResponse {
    private ArrayList<MetaItem> meta = new ArrayList<>();                       // 상태값
    /**
     * Shop details reuse CommShopListItem, the same type RailListItem and
     * RecommendShopInfoResponse use for shop entries.
     */
    private ArrayList<CommShopListItem> shop_info = new ArrayList<>();          // 샵 정보
    private ArrayList<GoodsItem> list = new ArrayList<>();                     // 상품 리스트
    private ArrayList<CouponListItem> coupon_list = new ArrayList<>();          // 쿠폰 리스트

    public ArrayList<MetaItem> getMeta() {
        return meta;
    }

    public ArrayList<CommShopListItem> getShop_info() {
        return shop_info;
    }

    public ArrayList<GoodsItem> getList() {
        return list;
    }

    public ArrayList<CouponListItem> getCoupon_list() {
        return coupon_list;
    }
}
