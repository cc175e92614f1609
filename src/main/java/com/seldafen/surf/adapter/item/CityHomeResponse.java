/*
 * Collects the lists behind a city home response: menus, special goods, coupons, banners, several
 * shop-type lists, counts, shopping tips, themes and notices. Every list is created empty when the
 * object is built, so a getter returns an empty list rather than null unless the field is replaced
 * later. The class declares only getters, and each returns the field itself, so a caller that adds
 * or removes items changes this object's own list.
 */
package com.seldafen.surf.adapter.item;

import com.seldafen.surf.fragment.adapter.item.MenuListItem;
import com.seldafen.surf.fragment.adapter.item.ThemeListItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;

import java.util.ArrayList;

public class CityHomeResponse {
    /** 메뉴 리스트 */
    private ArrayList<MenuListItem> menu_list = new ArrayList<>();
    /** 특가 제품 리스트 */
    private ArrayList<GoodsItem> list = new ArrayList<>();
    /** 쿠폰 리스트 */
    private ArrayList<CouponListItem> coupon_list = new ArrayList<>();
    /** 배너 리스트 */
    private ArrayList<CodeItem> banner_list = new ArrayList<>();
    /** 오프라인-추천 리스트 */
    private ArrayList<CommShopListItem> shop_list = new ArrayList<>();
    /** Mall 리스트 */
    private ArrayList<CommShopListItem> mall_list = new ArrayList<>();
    /** 지역 리스트 */
    private ArrayList<CommShopListItem> region_list = new ArrayList<>();
    /** 브랜드 리스트 */
    private ArrayList<CommShopListItem> brand_list = new ArrayList<>();
    /** 특가 / 예약상품 및 추천 매장 개수 */
    private ArrayList<CntListItem> cnt_list = new ArrayList<>();
    /** 쇼핑팁 */
    private ArrayList<ShoppingTipNowItem> tip_list = new ArrayList<>();
    /** 테마 아이템 */
    private ArrayList<ThemeListItem> theme_list = new ArrayList<>();
    /** 공지사항 아이템 */
    private ArrayList<BoardListItem> board_list = new ArrayList<>();
    /** 먹다 아이템 */
    private ArrayList<CommShopListItem> eat_list = new ArrayList<>();

    public ArrayList<MenuListItem> getMenu_list() {
        return menu_list;
    }

    /**
     * Returns the GoodsItem list of special products; the field behind it has the generic name
     * list.
     */
    public ArrayList<GoodsItem> getList() {
        return list;
    }

    public ArrayList<CouponListItem> getCoupon_list() {
        return coupon_list;
    }

    public ArrayList<CommShopListItem> getShop_list() {
        return shop_list;
    }

    public ArrayList<CommShopListItem> getMall_list() {
        return mall_list;
    }

    public ArrayList<CommShopListItem> getRegion_list() {
        return region_list;
    }

    /**
     * Holds CommShopListItem entries, the same type as the shop, mall, region and eat lists, not
     * BrandItem, so the same item accessors apply to all five lists.
     */
    public ArrayList<CommShopListItem> getBrand_list() {
        return brand_list;
    }

    /**
     * Each CntListItem in this list carries a goods count and a shop count as strings.
     */
    public ArrayList<CntListItem> getCnt_list() {
        return cnt_list;
    }

    public ArrayList<ShoppingTipNowItem> getTip_list() {
        return tip_list;
    }

    public ArrayList<ThemeListItem> getTheme_list() {
        return theme_list;
    }

    public ArrayList<CodeItem> getBanner_list() {
        return banner_list;
    }

    public ArrayList<BoardListItem> getBoard_list() {
        return board_list;
    }

    public ArrayList<CommShopListItem> getEat_list() {
        return eat_list;
    }
}
