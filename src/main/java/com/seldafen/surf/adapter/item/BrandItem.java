/*
 * Holds one brand entry: its identifiers, names, visit and schedule flags, image URLs, review and
 * shop counts, category, and banner data. Values come in through one of two constructors or
 * through the setters, one field per setter. Counts and yes/no flags are kept as strings and are
 * neither parsed nor checked here, so any conversion is left to the code that reads them.
 */
package com.seldafen.surf.adapter.item;

public class BrandItem {
    /** 아이템 키 */
    private String brand_no; //	브랜드 NO
    private String island_no; //	island NO
    private String name; //	브랜드명
    private String name_lang; //	국가별 브랜드명
    private String surf_yn; //	SURF방문
    private String banner_img; //	배너 이미지 URL
    private String small_img; //	소형 이미지 URL
    /**
     * Like surf_yn, this flag is a string. The class compares it with nothing and passes it
     * through as received.
     */
    private String trip_schedule_yn; //	여행일정여부
    /**
     * Counts are strings, so sorting or adding them needs parsing first; a value such as "12"
     * compares below "9" as text.
     */
    private String review_cnt; //	리뷰 총합
    private String shop_cnt; //	매장 총합
    private String category;
    /**
     * An int, unlike the string fields. It is 0 whenever the shorter constructor is used, because
     * only the longer one assigns it.
     */
    private int isBanner;
    /**
     * Null under the shorter constructor until setDescription runs.
     */
    private String description;



    public String getBrand_no() {
        return brand_no;
    }

    public String getIsland_no() {
        return island_no;
    }

    public String getName() {
        return name;
    }

    public String getName_lang() {
        return name_lang;
    }

    public String getSurf_yn() {
        return surf_yn;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public String getSmall_img() {
        return small_img;
    }

    public String getTrip_schedule_yn() {
        return trip_schedule_yn;
    }

    public String getReview_cnt() {
        return review_cnt;
    }

    public String getShop_cnt() {
        return shop_cnt;
    }

    /**
     * Sets the eleven shared fields in parameter order and leaves isBanner at 0 and description at
     * null. Because both constructors take arguments, the class has no implicit no-argument
     * constructor.
     */
    public BrandItem(String brand_no, String island_no, String name, String name_lang, String surf_yn, String banner_img, String small_img, String trip_schedule_yn, String review_cnt, String shop_cnt, String category) {
        this.brand_no = brand_no;
        this.island_no = island_no;
        this.name = name;
        this.name_lang = name_lang;
        this.surf_yn = surf_yn;
        this.banner_img = banner_img;
        this.small_img = small_img;
        this.trip_schedule_yn = trip_schedule_yn;
        this.review_cnt = review_cnt;
        this.shop_cnt = shop_cnt;
        this.category = category;
    }

    /**
     * Same assignments as the shorter constructor, plus isBanner and description. Callers pass all
     * thirteen values positionally, so swapping two adjacent strings compiles silently and stores
     * them in the wrong fields.
     */
    public BrandItem(String brand_no, String island_no, String name, String name_lang, String surf_yn, String banner_img, String small_img, String trip_schedule_yn, String review_cnt, String shop_cnt, String category, int isBanner, String description) {
        this.brand_no = brand_no;
        this.island_no = island_no;
        this.name = name;
        this.name_lang = name_lang;
        this.surf_yn = surf_yn;
        this.banner_img = banner_img;
        this.small_img = small_img;
        this.trip_schedule_yn = trip_schedule_yn;
        this.review_cnt = review_cnt;
        this.shop_cnt = shop_cnt;
        this.category = category;
        this.isBanner = isBanner;
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns the raw int; callers decide what 0 and other values mean.
     */
    public int getIsBanner() {
        return isBanner;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Each setter overwrites one field and accepts any value, including null, without touching the
     * others.
     */
    public void setBrand_no(String brand_no) {
        this.brand_no = brand_no;
    }

    public void setIsland_no(String island_no) {
        this.island_no = island_no;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName_lang(String name_lang) {
        this.name_lang = name_lang;
    }

    public void setSurf_yn(String surf_yn) {
        this.surf_yn = surf_yn;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public void setSmall_img(String small_img) {
        this.small_img = small_img;
    }

    public void setTrip_schedule_yn(String trip_schedule_yn) {
        this.trip_schedule_yn = trip_schedule_yn;
    }

    public void setReview_cnt(String review_cnt) {
        this.review_cnt = review_cnt;
    }

    public void setShop_cnt(String shop_cnt) {
        this.shop_cnt = shop_cnt;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setIsBanner(int isBanner) {
        this.isBanner = isBanner;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
