/*
 * Groups the results of a goods query: coupons, set products containing the goods, goods entries,
 * detail entries and a price note. Each list starts empty, and its getter returns that list
 * itself.
 */
package com.seldafen.surf.goods.adapter.item;

import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.fragment.adapter.item.SetListItem;

import java.util.ArrayList;

public class GoodsResponse {

    private ArrayList<CouponListItem> coupon_list = new ArrayList<>(); //쿠폰 목록
    private ArrayList<SetListItem> set_list = new ArrayList<>(); //이 상품을 포함하는 set 상품
    private ArrayList<GoodsItem> list = new ArrayList<>(); //상품 목록
    private ArrayList<GoodsItem> info_list = new ArrayList<>();  //상품상세 상품정보
    /**
     * Unlike the lists, price_comment has no initializer, so it reads as null until set.
     */
    private String price_comment; //상품가격 설명

    public ArrayList<CouponListItem> getCoupon_list() {
        return coupon_list;
    }

    public ArrayList<SetListItem> getSet_list() {
        return set_list;
    }

    public ArrayList<GoodsItem> getList() {
        return list;
    }

    public ArrayList<GoodsItem> getInfo_list() {
        return info_list;
    }

    public String getPrice_comment() {
        return price_comment;
    }
}
