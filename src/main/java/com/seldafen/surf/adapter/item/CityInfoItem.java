/*
 * Holds one city's identifier, its names in several languages, a country id, a tax refund rate, a
 * currency id, an image URL and a MenuSetItem. It implements Serializable, so Java serialization
 * can write the whole object; this succeeds only if the held MenuSetItem is serializable too, or
 * is null. Every string field starts as an empty string, so the no-argument constructor yields ""
 * for each string and null for menuSet.
 */
package com.seldafen.surf.adapter.item;

import java.io.Serializable;

public class CityInfoItem implements Serializable {

    /**
     * The one field without an initializer, so it is null after the no-argument constructor.
     */
    private MenuSetItem menuSet;
    /** 도시키 */
    private String city_no = "";
    /** 도시명(한국어) */
    private String city_name = "";
    /** 도시명(영어) */
    private String city_name_en  = "";
    /** 도시명(일본어) */
    private String city_name_jp  = "";
    /** 도시명(중국어 - 보통) */
    private String city_name_cn  = "";
    /** 도시명(중국어 - 번체) */
    private String city_name_cn2  = "";
    /** 나라 ID */
    private String nara_no  = "";
    /** 택스 리펀드 %율 */
    private String tax  = "";
    /** 도시 대표 통화 id */
    private String city_curr  = "";
    /** 대표 이미지 */
    private String img_url  = "";

    /**
     * Takes menuSet as its last parameter although the field is declared first. Arguments are
     * stored as given, so passing null replaces the "" default with null.
     */
    public CityInfoItem(String city_no, String city_name, String city_name_en, String city_name_jp, String city_name_cn, String city_name_cn2, String nara_no, String tax, String city_curr, String img_url, MenuSetItem menuSet) {
        this.city_no = city_no;
        this.city_name = city_name;
        this.city_name_en = city_name_en;
        this.city_name_jp = city_name_jp;
        this.city_name_cn = city_name_cn;
        this.city_name_cn2 = city_name_cn2;
        this.nara_no = nara_no;
        this.tax = tax;
        this.city_curr = city_curr;
        this.img_url = img_url;
        this.menuSet = menuSet;
    }

    public CityInfoItem(){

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

    public String getNara_no() {
        return nara_no;
    }

    /**
     * Returned as a string exactly as stored; converting it to a rate is left to callers.
     */
    public String getTax() {
        return tax;
    }

    public String getCity_curr() {
        return city_curr;
    }

    public String getImg_url() {
        return img_url;
    }

    public MenuSetItem getMenuSet() {
        return menuSet;
    }
}
