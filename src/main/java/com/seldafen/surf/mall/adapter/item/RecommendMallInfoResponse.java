/*
 * Groups one string and eleven typed lists, drawn from several item packages, behind getters only.
 * There are no setters, so the values are assigned by whatever constructs the object. Callers
 * receive the live lists, so a change made through one getter's result is seen by every other
 * holder of this response. BusinessHourWeekItem and TravellerServiceItem are the element types
 * that come from this package.
 */
package com.seldafen.surf.mall.adapter.item;

import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.EvalListItem;
import com.seldafen.surf.shop.adapter.item.RailListItem;
import com.seldafen.surf.shop.adapter.item.StatisticsListItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;

import java.util.ArrayList;

public class RecommendMallInfoResponse {
    /**
     * The only field without an initializer, so getHoliday_normal returns null until a value is
     * assigned, unlike the list getters.
     */
    private String holiday_normal;  // 휴무일/기타정보
    /**
     * Every list starts empty, so a list left unassigned reads as empty rather than null.
     * shop_list and recommend_shop_list share the CommShopListItem element type.
     */
    private ArrayList<CommShopListItem> shop_list = new ArrayList<>();
    private ArrayList<GoodsItem> best_item_list = new ArrayList<>();
    private ArrayList<CommShopListItem> recommend_shop_list = new ArrayList<>();
    private ArrayList<CouponListItem> coupon_list = new ArrayList<>();
    /**
     * Its elements, like those of traveller_service, are Parcelable, so entries taken from these
     * lists can be put into a Bundle or an Intent extra.
     */
    private ArrayList<BusinessHourWeekItem> business_hours_week = new ArrayList<>();
    private ArrayList<TravellerServiceItem> traveller_service = new ArrayList<>();
    private ArrayList<ShoppingTipNowItem> tip_list = new ArrayList<>();
    private ArrayList<RailListItem> rail_list = new ArrayList<>();
    private ArrayList<EvalListItem> eval_list = new ArrayList<>();
    private ArrayList<StatisticsListItem> static_list = new ArrayList<>();
    private ArrayList<FileListItem> photo_list = new ArrayList<>();  // 현장투척포토


    public String getHoliday_normal() {
        return holiday_normal;
    }

    public ArrayList<CommShopListItem> getShop_list() {
        return shop_list;
    }

    public ArrayList<GoodsItem> getBest_item_list() {
        return best_item_list;
    }

    public ArrayList<CommShopListItem> getRecommend_shop_list() {
        return recommend_shop_list;
    }

    public ArrayList<CouponListItem> getCoupon_list() {
        return coupon_list;
    }

    public ArrayList<BusinessHourWeekItem> getBusiness_hours_week() {
        return business_hours_week;
    }

    public ArrayList<TravellerServiceItem> getTraveller_service() {
        return traveller_service;
    }

    public ArrayList<ShoppingTipNowItem> getTip_list() {
        return tip_list;
    }

    public ArrayList<RailListItem> getRail_list() {
        return rail_list;
    }

    public ArrayList<EvalListItem> getEval_list() {
        return eval_list;
    }

    public ArrayList<StatisticsListItem> getStatic_list() {
        return static_list;
    }

    public ArrayList<FileListItem> getPhoto_list() {
        return photo_list;
    }
}
