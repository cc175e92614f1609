/*
 * Bundles one shop-list-by-goods result: a comment string and eleven lists covering meta data,
 * goods info, regions, brands, shops, statistics, related goods, list settings, shop categories,
 * shop brands and coupons. The class has only getters, none of which fills it, and each getter
 * hands back the stored field directly.
 */
package com.seldafen.surf.fragment.adapter.item;

import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.adapter.item.MetaItem;
import com.seldafen.surf.brand.adapter.item.BrandListItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shop.adapter.item.ShopBrandListItem;
import com.seldafen.surf.shop.adapter.item.ShopCateListItem;
import com.seldafen.surf.shop.adapter.item.StatisticsListItem;

import java.util.ArrayList;

public class ShopListByGoodsResponse {
    /**
     * Has no initializer, so unlike the lists it is null until assigned.
     */
    private String shop_comment;
    /**
     * Meta is a list here, while ThemeShopListResponse holds a single MetaItem.
     */
    private ArrayList<MetaItem> meta=new ArrayList<MetaItem>();
    /**
     * Every list starts empty, so callers can iterate without a null check unless a field is
     * reassigned to null.
     */
    private ArrayList<GoodsItem> info_list=new ArrayList<GoodsItem>();
    private ArrayList<RegionItem> region_list =new ArrayList<RegionItem>();
    private ArrayList<BrandListItem> brand_list=new ArrayList<BrandListItem>();
    private ArrayList<CommShopListItem> list=new ArrayList<CommShopListItem>();
    private ArrayList<StatisticsListItem> static_list=new ArrayList<StatisticsListItem>();
    private ArrayList<GoodsItem> relation_list=new ArrayList<GoodsItem>();
    /**
     * Holds SetListItem entries, which are Parcelable, so each can be passed on through a Parcel.
     */
    private ArrayList<SetListItem> set_list=new ArrayList<SetListItem>();
    private ArrayList<ShopCateListItem> shop_cate_list=new ArrayList<ShopCateListItem>();
    private ArrayList<ShopBrandListItem> shop_brand_list=new ArrayList<ShopBrandListItem>();
    private ArrayList<CouponListItem> coupon_list = new ArrayList<CouponListItem>();

    public ArrayList<MetaItem> getMeta() {
        return meta;
    }

    public ArrayList<GoodsItem> getInfo_list() {
        return info_list;
    }

    public ArrayList<BrandListItem> getBrand_list() {
        return brand_list;
    }

    public ArrayList<RegionItem> getRegion_list() {
        return region_list;
    }

    /**
     * Shop entries live in a field named list, not shop_list as in DrugstoreListResponse and
     * ThemeShopListResponse.
     */
    public ArrayList<CommShopListItem> getList() {
        return list;
    }

    public ArrayList<StatisticsListItem> getStatic_list() {
        return static_list;
    }

    public ArrayList<GoodsItem> getRelation_list() {
        return relation_list;
    }

    public ArrayList<SetListItem> getSet_list() {
        return set_list;
    }

    public ArrayList<ShopCateListItem> getShop_cate_list() {
        return shop_cate_list;
    }

    public ArrayList<ShopBrandListItem> getShop_brand_list() {
        return shop_brand_list;
    }

    public String getShop_comment() {
        return shop_comment;
    }

    /**
     * Returns the live list; changes through it alter this response.
     */
    public ArrayList<CouponListItem> getCoupon_list() {
        return coupon_list;
    }
}
