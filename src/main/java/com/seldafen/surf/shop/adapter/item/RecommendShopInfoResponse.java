/*
 * Gathers in one response everything a shop detail can show: photos, holiday and opening-hour
 * text, per-weekday hours, sibling branches, nearby places, brands, best goods, coupons, rail
 * access, statistics, shopping tips, evaluations, extra service and table information, and liquor
 * information. Most lists start empty, so an absent section reads as size zero, but two lists have
 * no initializer. The class declares no setters or constructor, and each getter returns the stored
 * object itself.
 */
package com.seldafen.surf.shop.adapter.item;

import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.gourmet.adapter.item.LiquorInfoItem;
import com.seldafen.surf.mall.adapter.item.BusinessHourWeekItem;
import com.seldafen.surf.mall.adapter.item.TravellerServiceItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;

import java.util.ArrayList;

public class RecommendShopInfoResponse {
    private ArrayList<FileListItem> photo_list = new ArrayList<>();                         // 업장 사진 리스트
    private String holiday_normal;                                                          // 정기 휴일
    private String holiday_special;                                                         // 임시 휴일
    /**
     * Opening hours appear in three String forms here and again per weekday in
     * business_hours_week; nothing in this class keeps them consistent.
     */
    private String business_hours;                                                          // 영업 시간
    private String business_hours_all;                                                      // 전체 영업 시간
    private String business_hours_all_s;                                                    // 전체 영업 시간 약어
    /**
     * shop_list and mall_info share the CommShopListItem type, so only the field, not the element
     * type, separates branches of the brand from adjacent places.
     */
    private ArrayList<CommShopListItem> shop_list = new ArrayList<>();                      // 브랜드내 지점 리스트
    private ArrayList<TravellerServiceItem> traveller_service = new ArrayList<>();          // 여행자 편의 서비스 리스트
    private ArrayList<GoodsItem> best_item_list = new ArrayList<>();                       // 상품 리스트
    private ArrayList<BrandInfoItem> brand_info = new ArrayList<>();                        // 브랜드 리스트
    private ArrayList<CommShopListItem> mall_info = new ArrayList<>();                      // 인접 상세 업장 리스트
    private ArrayList<BusinessHourWeekItem> business_hours_week = new ArrayList<>();        // 요일별 영업 시간 리스트
    private ArrayList<CouponListItem> coupon_list = new ArrayList<>();                      // 쿠폰 리스트
    private ArrayList<RailListItem> rail_list = new ArrayList<>();                          // 교통편 리스트
    /**
     * Named static_list but holds StatisticsListItem entries; getStatic_list is its accessor.
     */
    private ArrayList<StatisticsListItem> static_list = new ArrayList<>();                  // 통계 리스트
    private ArrayList<ShoppingTipNowItem> tip_list   = new ArrayList<>();                   // 쇼핑 팁 나우 리스트
    /**
     * Uses the same EvalListItem type as PoiEvalListResponse, so one evaluation row can be shown
     * from either response.
     */
    private ArrayList<EvalListItem> eval_list = new ArrayList<>();                          // 평가 리스트
    /**
     * service_list and table_list have no initializer, so their getters return null until a value
     * is assigned; check for null before iterating.
     */
    private ArrayList<CommItem> service_list;                                               // 부가 정보 리스트
    private ArrayList<CommItem> table_list;                                                 // 테이블 정보 리스트
    /**
     * Holds LiquorInfoItem entries and, like most lists here, starts empty.
     */
    private ArrayList<LiquorInfoItem> liquor_info = new ArrayList<>();


    public String getHoliday_normal() {
        return holiday_normal;
    }

    public String getBusiness_hours() {
        return business_hours;
    }

    public String getHoliday_special() {
        return holiday_special;
    }

    public String getBusiness_hours_all() {
        return business_hours_all;
    }

    public String getBusiness_hours_all_s() {
        return business_hours_all_s;
    }

    public ArrayList<CommShopListItem> getShop_list() {
        return shop_list;
    }

    public ArrayList<BusinessHourWeekItem> getBusiness_hours_week() {
        return business_hours_week;
    }

    public ArrayList<GoodsItem> getBest_item_list() {
        return best_item_list;
    }

    public ArrayList<CouponListItem> getCoupon_list() {
        return coupon_list;
    }

    public ArrayList<BrandInfoItem> getBrand_info() {
        return brand_info;
    }

    public ArrayList<CommShopListItem> getMall_info() {
        return mall_info;
    }

    public ArrayList<ShoppingTipNowItem> getTip_list() {
        return tip_list;
    }

    public ArrayList<FileListItem> getPhoto_list() {
        return photo_list;
    }

    public ArrayList<TravellerServiceItem> getTraveller_service() {
        return traveller_service;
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

    public ArrayList<CommItem> getService_list() {
        return service_list;
    }

    public ArrayList<CommItem> getTable_list() {
        return table_list;
    }

    public ArrayList<LiquorInfoItem> getLiquor_info() {
        return liquor_info;
    }
}
