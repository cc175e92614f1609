/*
 * Holds one city entry: country and city numbers, names in several languages, sort keys, tax,
 * currency, image URL, on/off values, a menu set and Must Buy numbers, plus a selection flag. The
 * constructor fills only the numbers, the local names, the name resource id, the sort keys and the
 * Must Buy numbers. The other string fields and menu_set have no setters here, so they stay null
 * on objects built through it. Only the city name, its resource id and the selection flag can
 * change after construction.
 */
package com.seldafen.surf.dialog.adapter.item;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seldafen.surf.adapter.item.MenuSetItem;
import com.seldafen.surf.adapter.item.MustBuyNoItem;

/** 도시 (get_city_list.php) */
public class CityItem {
    private String nara_no;
    private String nara_name;
    private String nara_name_en;
    private String nara_name_jp;
    private String nara_name_cn;
    private String nara_name_cn2;
    private String city_no;
    private String city_name;
    private String city_name_en;
    private String city_name_jp;
    private String city_name_cn;
    private String city_name_cn2;
    private String nara_sort;
    private String city_sort;
    private String tax;
    private String city_curr;
    private String img_url;
    private String on_off_yn;
    private String on_off_name;
    /** 도시명 문자열 리소스 id */
    private int city_name_code;
    /**
     * Only a getter exists, and neither the constructor nor any setter here assigns it.
     */
    private MenuSetItem menu_set;
    /** 언어별 Must Buy 번호 */
    private MustBuyNoItem mustbuy_no;
    /**
     * Display state changed through setSelect; it is not a constructor argument, so it starts
     * false.
     */
    private boolean select;

    /** @param mustbuy_no 서버 JSON 의 mustbuy_no 객체 문자열 */
    public CityItem(String nara_no, String city_no, String nara_name, String city_name, int city_name_code, String nara_sort, String city_sort, String mustbuy_no) {
        this.nara_no = nara_no;
        this.city_no = city_no;
        this.nara_name = nara_name;
        this.city_name = city_name;
        this.city_name_code = city_name_code;
        this.nara_sort = nara_sort;
        this.city_sort = city_sort;
        // A null or empty string leaves mustbuy_no null, so callers of getMustbuy_no must handle
        // null. A non-empty string that is not valid JSON makes Gson throw out of this
        // constructor.
        if (!TextUtils.isEmpty(mustbuy_no)) {
            this.mustbuy_no = new Gson().fromJson(mustbuy_no, MustBuyNoItem.class);
        }
    }

    public String getNara_no() {
        return nara_no;
    }

    public String getNara_name() {
        return nara_name;
    }

    public String getNara_name_en() {
        return nara_name_en;
    }

    public String getNara_name_jp() {
        return nara_name_jp;
    }

    public String getNara_name_cn() {
        return nara_name_cn;
    }

    public String getNara_name_cn2() {
        return nara_name_cn2;
    }

    public String getCity_no() {
        return city_no;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCity_name_en() {
        return city_name_en;
    }

    public String getCity_name_jp() {
        return city_name_jp;
    }

    public String getCity_name_cn() {
        return city_name_cn;
    }

    public String getCity_name_cn2() {
        return city_name_cn2;
    }

    public String getTax() {
        return tax;
    }

    public String getCity_curr() {
        return city_curr;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getOn_off_yn() {
        return on_off_yn;
    }

    public String getOn_off_name() {
        return on_off_name;
    }

    public MenuSetItem getMenu_set() {
        return menu_set;
    }

    public MustBuyNoItem getMustbuy_no() {
        return mustbuy_no;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The name text and city_name_code are set separately, and nothing here keeps the two in step.
     */
    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCity_name_code(int city_name_code) {
        this.city_name_code = city_name_code;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
