/*
 * Carries four result lists (regions, shops, coupons and brands) exposed only through getters; the
 * class has no setters and no constructor taking values.
 */
package com.seldafen.surf.fragment.adapter.item;

import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.brand.adapter.item.BrandListItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;

import java.util.ArrayList;

public class DrugstoreListResponse {
    /**
     * Fields are package-private and start as empty lists, so each getter returns an empty list
     * rather than null unless the field is reassigned, and the returned list is the live instance.
     */
    ArrayList<RegionItem> region_list = new ArrayList<RegionItem>();
    ArrayList<CommShopListItem> shop_list = new ArrayList<CommShopListItem>();
    ArrayList<CouponListItem> coupon_list = new ArrayList<CouponListItem>();
    ArrayList<BrandListItem> brand_list = new ArrayList<BrandListItem>();

    public ArrayList<RegionItem> getRegion_list() {
        return region_list;
    }

    public ArrayList<CommShopListItem> getShop_list() {
        return shop_list;
    }

    public ArrayList<CouponListItem> getCoupon_list() {
        return coupon_list;
    }

    public ArrayList<BrandListItem> getBrand_list() {
        return brand_list;
    }

}
