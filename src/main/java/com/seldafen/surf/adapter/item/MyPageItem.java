/*
 * Holds page counters as strings, built by one of two constructors that fill different,
 * non-overlapping sets of fields.
 */
package com.seldafen.surf.adapter.item;

public class MyPageItem {

    private String travel_cnt;
    /**
     * old_travel_cnt and order_cnt are set by neither constructor and have no setters, so their
     * getters return null for objects built here.
     */
    private String old_travel_cnt;
    private String shop_cnt;
    private String goods_cnt;

    private String reserve_cnt;
    private String coupon_cnt;
    private String rest_cnt;
    private String rsv_cnt;

    private int no;
    private String name;
    private String cnt;
    private String order_cnt;


    /**
     * Builds a single named row: sets no, name and cnt and leaves every count field null.
     */
    public MyPageItem(int no, String name, String cnt){
        this.no = no;
        this.name = name;
        this.cnt = cnt;
    }

    /**
     * Sets seven count fields in the listed order; no stays 0, and name and cnt stay null.
     */
    public MyPageItem(String travel_cnt, String shop_cnt, String goods_cnt,String reserve_cnt, String coupon_cnt, String rest_cnt, String rsv_cnt){
        this.travel_cnt = travel_cnt;
        this.shop_cnt = shop_cnt;
        this.goods_cnt = goods_cnt;
        this.reserve_cnt = reserve_cnt;
        this.coupon_cnt = coupon_cnt;
        this.rest_cnt = rest_cnt;
        this.rsv_cnt = rsv_cnt;
    }


    public String getTravel_cnt() {
        return travel_cnt;
    }

    public String getOld_travel_cnt() {
        return old_travel_cnt;
    }

    public String getShop_cnt() {
        return shop_cnt;
    }

    public String getGoods_cnt() {
        return goods_cnt;
    }

    public String getReserve_cnt() {
        return reserve_cnt;
    }

    public String getCoupon_cnt() {
        return coupon_cnt;
    }

    public String getRest_cnt() {
        return rest_cnt;
    }

    public String getRsv_cnt() {return  rsv_cnt;}

    public String getOrder_cnt() {return  order_cnt;}

    public String getName(){return name;}

    public String getCnt(){return cnt;}

    public int getNo(){return no;}
}
