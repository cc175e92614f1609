/*
 * Holds a brand shop list reply: meta, coupons, brand entries, regions and shops. The brand and
 * shop entries share CommShopListItem, the type BrandShopListAdapter displays.
 */
package com.seldafen.surf.brand.adapter.item;

import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.adapter.item.MetaItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;

import java.util.ArrayList;

public class GetBrandShopListResponse {
    MetaItem meta;
    ArrayList<CouponListItem> coupon_list;
    ArrayList<CommShopListItem> brand_list;
    ArrayList<RegionItem> region_list;
    ArrayList<CommShopListItem> shop_list;

    /**
     * The four lists start empty, but meta stays null until something fills it, so getMeta can
     * return null.
     */
    public GetBrandShopListResponse() {
        coupon_list = new ArrayList<>();
        brand_list = new ArrayList<>();
        region_list = new ArrayList<>();
        shop_list = new ArrayList<>();
    }

    public MetaItem getMeta() { return meta; }
    public ArrayList<CouponListItem> getCoupon_list() { return coupon_list; }
    public ArrayList<RegionItem> getRegion_list() { return region_list; }
    public ArrayList<CommShopListItem> getShop_list() { return shop_list; }
    public ArrayList<CommShopListItem> getBrand_list() { return brand_list; }
}
