/*
 * Carries one coupon's display data, its shop, category and language details, expiry values, view
 * count, wish and registration flags, and links to a city and a tour, all stored as strings. It
 * implements Parcelable so that it can be passed between Android components. writeToParcel writes
 * the twenty fields in one fixed order, the Parcel constructor reads them back in that same order,
 * and CREATOR connects the two when the platform rebuilds an instance.
 */
package com.seldafen.surf.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponListItem implements Parcelable {
    /** 쿠폰 대표명 */
    private String title_name;
    /** 쿠폰 구분명 */
    private String category_name;
    /** 구분번호 */
    private String category_no;
    /** 쿠폰 적용 매장 수 */
    private String shop_cnt;
    /** 쿠폰 적용 혜택 설명 */
    private String benefit;
    /** 쿠폰 첨부 대표이미지 */
    private String file_url;
    /** 쿠폰 만료일 */
    private String expiration_date;
    /** 쿠폰 번호 */
    private String coupon_no;
    /** 쿠폰 로고 */
    private String logo_url;
    // 상점명 (다중 상점 일경우 , 로 표시됨)
    private String poi_name;
    // 쇼핑언어 (다중 상점 일경우 , 로 표시됨)
    private String shop_lang_name;
    // 브랜드TYPE 클래스 값
    private String class_color;
    // 쿠폰 만료 출력일자
    private String ex_date;
    // 쿠폰 조회수
    private String hit;
    // 쿠폰 설명
    private String desc;
    // 찜한 쿠폰 여부
    private String is_wish_coupon;
    /** 추천매장유무 */
    private String recomm_yn;
    /** tour_no(관광지번호) */
    private String tour_no;
    /** 도시 번호 */
    private String city_no;
    /** 쿠폰 등록 여부 */
    private String is_reg;

    public String getTitle_name() {
        return title_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_no() {
        return category_no;
    }

    public String getShop_cnt() {
        return shop_cnt;
    }

    public String getBenefit() {
        return benefit;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getExpiration_date() {
        return expiration_date;
    }

    public String getCoupon_no() {
        return coupon_no;
    }

    public String getLogo_url() {
        return logo_url;
    }

    /**
     * Returned as one string even when it lists several shops, so callers split it themselves when
     * they need single names.
     */
    public String getPoi_name() {
        return poi_name;
    }

    public String getShop_lang_name() {
        return shop_lang_name;
    }

    public String getClass_color() {
        return class_color;
    }

    public String getEx_date() {
        return ex_date;
    }

    public String getHit() {
        return hit;
    }

    public String getDesc() {
        return desc;
    }

    public String getIs_wish_coupon() {
        return is_wish_coupon;
    }

    /**
     * A string flag passed through as received; nothing in this class compares it with any value.
     */
    public String getRecomm_yn() {
        return recomm_yn;
    }

    public String getTour_no() {
        return tour_no;
    }

    public String getCity_no() {
        return city_no;
    }

    public String getIs_reg() {
        return is_reg;
    }

    /**
     * Setters overwrite one field each with no checks. A change only reaches another component
     * through the next writeToParcel call.
     */
    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_no(String category_no) {
        this.category_no = category_no;
    }

    public void setShop_cnt(String shop_cnt) {
        this.shop_cnt = shop_cnt;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setExpiration_date(String expiration_date) {
        this.expiration_date = expiration_date;
    }

    public void setCoupon_no(String coupon_no) {
        this.coupon_no = coupon_no;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public void setShop_lang_name(String shop_lang_name) {
        this.shop_lang_name = shop_lang_name;
    }

    public void setClass_color(String class_color) {
        this.class_color = class_color;
    }

    public void setEx_date(String ex_date) {
        this.ex_date = ex_date;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIs_wish_coupon(String is_wish_coupon) {
        this.is_wish_coupon = is_wish_coupon;
    }

    public void setRecomm_yn(String recomm_yn) {
        this.recomm_yn = recomm_yn;
    }

    public void setTour_no(String tour_no) {
        this.tour_no = tour_no;
    }

    public void setCity_no(String city_no) {
        this.city_no = city_no;
    }

    public void setIs_reg(String is_reg) {
        this.is_reg = is_reg;
    }

    /**
     * Reads the twenty strings in exactly the order writeToParcel writes them. Parcel values carry
     * no names, so adding, removing or moving a field on only one side shifts every later value
     * into the wrong field. Because this constructor exists and is protected, the class has no
     * implicit public no-argument constructor.
     */
    protected CouponListItem(Parcel in) {
        title_name = in.readString();
        category_name = in.readString();
        category_no = in.readString();
        shop_cnt = in.readString();
        benefit = in.readString();
        file_url = in.readString();
        expiration_date = in.readString();
        coupon_no = in.readString();
        logo_url = in.readString();
        poi_name = in.readString();
        shop_lang_name = in.readString();
        class_color = in.readString();
        ex_date = in.readString();
        hit = in.readString();
        desc = in.readString();
        is_wish_coupon = in.readString();
        recomm_yn = in.readString();
        tour_no = in.readString();
        city_no = in.readString();
        is_reg = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title_name);
        dest.writeString(category_name);
        dest.writeString(category_no);
        dest.writeString(shop_cnt);
        dest.writeString(benefit);
        dest.writeString(file_url);
        dest.writeString(expiration_date);
        dest.writeString(coupon_no);
        dest.writeString(logo_url);
        dest.writeString(poi_name);
        dest.writeString(shop_lang_name);
        dest.writeString(class_color);
        dest.writeString(ex_date);
        dest.writeString(hit);
        dest.writeString(desc);
        dest.writeString(is_wish_coupon);
        dest.writeString(recomm_yn);
        dest.writeString(tour_no);
        dest.writeString(city_no);
        dest.writeString(is_reg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR field; the platform finds it by name when it
     * unmarshals a CouponListItem.
     */
    public static final Creator<CouponListItem> CREATOR = new Creator<CouponListItem>() {
        @Override
        public CouponListItem createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, so the read order is defined in a single place.
            return new CouponListItem(in);
        }

        @Override
        public CouponListItem[] newArray(int size) {
            // Used when a Parcel holds an array of coupons; the new array's slots start as null.
            return new CouponListItem[size];
        }
    };
}
