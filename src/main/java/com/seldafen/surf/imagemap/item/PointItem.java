/*
 * Carries one map point as 41 plain string fields and lets it cross Android component boundaries
 * as a Parcelable. writeToParcel flattens the fields one string at a time, and the protected
 * constructor, reached through CREATOR, reads them back in exactly the same sequence. Because the
 * parcel carries no field names, the read and write orders form a single contract: any field
 * added, removed or moved must change both methods at the same position. Getters and setters
 * expose each field directly.
 */
package com.seldafen.surf.imagemap.item;

import android.os.Parcel;
import android.os.Parcelable;

public class PointItem implements Parcelable {
    /**
     * Identifiers are text; nothing here checks that they are numeric or unique.
     */
    private String goods_no;
    private String poi_no;
    /**
     * Coordinates stay as strings, so a caller drawing or measuring must parse them and handle
     * null or malformed values.
     */
    private String lat;
    private String lng;
    /**
     * The three category numbers are stored independently; nothing here checks that they form a
     * consistent hierarchy.
     */
    private String category_lg_no;
    private String category_md_no;
    private String category_sm_no;
    private String category_name;
    private String poi_group_name;
    private String poi_degree;
    /**
     * Localized names sit beside the plain name field; there is no fallback logic here, so a
     * missing translation comes back as null.
     */
    private String group_name_fr;
    private String name_fr;
    private String group_name_jp;
    private String name_jp;
    /**
     * Prices and currencies are text; no arithmetic or conversion happens in this class, so any
     * comparison needs parsing first.
     */
    private String currency;
    private String goods_price;
    private String goods_price_txt;
    private String tax_curprice;
    private String tax_price;
    private String refer_currency;
    private String refer_price;
    private String p_desc;
    /**
     * distance and distance_txt are separate values; updating one does not touch the other.
     */
    private String distance;
    private String distance_txt;
    private String phone;
    private String city_de;
    /**
     * Flag-like fields are strings, not booleans, so callers compare text and must treat null as
     * its own case.
     */
    private String use_card;
    private String use_tax;
    private String is_wish;
    private String is_show;
    private String rank;
    private String rank_total;
    private String update_date;
    private String use_alipay;
    private String use_wechatpay;
    private String is_tour_shop;
    private String reserve_price;
    private String benefit;
    private String point;
    private String name;
    /**
     * Last field in both parcel orders; a new field placed after it must also go last in the
     * constructor and in writeToParcel.
     */
    private String no;


    /**
     * Restores a point from a parcel written by writeToParcel. Each readString consumes the next
     * string slot, so reading one field out of order shifts every later field into the wrong
     * member without any error.
     */
    protected PointItem(Parcel in) {
        // readString gives null back where writeString was handed null, so unset fields survive
        // the round trip as null.
        goods_no = in.readString();
        poi_no = in.readString();
        lat = in.readString();
        lng = in.readString();
        category_lg_no = in.readString();
        category_md_no = in.readString();
        category_sm_no = in.readString();
        category_name = in.readString();
        poi_group_name = in.readString();
        poi_degree = in.readString();
        group_name_fr = in.readString();
        name_fr = in.readString();
        group_name_jp = in.readString();
        name_jp = in.readString();
        currency = in.readString();
        goods_price = in.readString();
        goods_price_txt = in.readString();
        tax_curprice = in.readString();
        tax_price = in.readString();
        refer_currency = in.readString();
        refer_price = in.readString();
        p_desc = in.readString();
        distance = in.readString();
        distance_txt = in.readString();
        phone = in.readString();
        city_de = in.readString();
        use_card = in.readString();
        use_tax = in.readString();
        is_wish = in.readString();
        is_show = in.readString();
        rank = in.readString();
        rank_total = in.readString();
        update_date = in.readString();
        use_alipay = in.readString();
        use_wechatpay = in.readString();
        is_tour_shop = in.readString();
        reserve_price = in.readString();
        benefit = in.readString();
        point = in.readString();
        name = in.readString();
        no = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild points from parcels, including inside
     * typed lists or arrays; it must stay public static final and named CREATOR.
     */
    public static final Creator<PointItem> CREATOR = new Creator<PointItem>() {
        // Delegates to the protected constructor, so the read order lives in one place.
        @Override
        public PointItem createFromParcel(Parcel in) {
            return new PointItem(in);
        }

        // Returns an array of the requested size whose slots all start null; a size of zero gives
        // an empty array.
        @Override
        public PointItem[] newArray(int size) {
            return new PointItem[size];
        }
    };

    /**
     * Zero means the flattened form holds no file descriptors; it holds only strings.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the 41 fields one string each in the order the constructor reads them. The flags
     * argument is not consulted, since every field is written the same way.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order here must mirror the constructor: for example, swapping lat and lng on only one
        // side would silently exchange the coordinates on every restored point.
        parcel.writeString(goods_no);
        parcel.writeString(poi_no);
        parcel.writeString(lat);
        parcel.writeString(lng);
        parcel.writeString(category_lg_no);
        parcel.writeString(category_md_no);
        parcel.writeString(category_sm_no);
        parcel.writeString(category_name);
        parcel.writeString(poi_group_name);
        parcel.writeString(poi_degree);
        parcel.writeString(group_name_fr);
        parcel.writeString(name_fr);
        parcel.writeString(group_name_jp);
        parcel.writeString(name_jp);
        parcel.writeString(currency);
        parcel.writeString(goods_price);
        parcel.writeString(goods_price_txt);
        parcel.writeString(tax_curprice);
        parcel.writeString(tax_price);
        parcel.writeString(refer_currency);
        parcel.writeString(refer_price);
        parcel.writeString(p_desc);
        parcel.writeString(distance);
        parcel.writeString(distance_txt);
        parcel.writeString(phone);
        parcel.writeString(city_de);
        parcel.writeString(use_card);
        parcel.writeString(use_tax);
        parcel.writeString(is_wish);
        parcel.writeString(is_show);
        parcel.writeString(rank);
        parcel.writeString(rank_total);
        parcel.writeString(update_date);
        parcel.writeString(use_alipay);
        parcel.writeString(use_wechatpay);
        parcel.writeString(is_tour_shop);
        parcel.writeString(reserve_price);
        parcel.writeString(benefit);
        parcel.writeString(point);
        parcel.writeString(name);
        parcel.writeString(no);
    }

    /**
     * Getters return the stored reference directly; any field never set, or read back as null,
     * returns null.
     */
    public String getGoods_no() {
        return goods_no;
    }

    public String getPoi_no() {
        return poi_no;
    }

    /**
     * Returns the text as stored; parsing it to a number is the caller's job.
     */
    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getCategory_lg_no() {
        return category_lg_no;
    }

    public String getCategory_md_no() {
        return category_md_no;
    }

    public String getCategory_sm_no() {
        return category_sm_no;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getPoi_group_name() {
        return poi_group_name;
    }

    public String getPoi_degree() {
        return poi_degree;
    }

    public String getGroup_name_fr() {
        return group_name_fr;
    }

    public String getName_fr() {
        return name_fr;
    }

    public String getGroup_name_jp() {
        return group_name_jp;
    }

    public String getName_jp() {
        return name_jp;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * Price values are returned unparsed; the class keeps no numeric copy, so each caller does its
     * own parsing.
     */
    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_price_txt() {
        return goods_price_txt;
    }

    public String getTax_curprice() {
        return tax_curprice;
    }

    public String getTax_price() {
        return tax_price;
    }

    public String getRefer_currency() {
        return refer_currency;
    }

    public String getRefer_price() {
        return refer_price;
    }

    public String getP_desc() {
        return p_desc;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistance_txt() {
        return distance_txt;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity_de() {
        return city_de;
    }

    public String getUse_card() {
        return use_card;
    }

    public String getUse_tax() {
        return use_tax;
    }

    /**
     * Returns the raw flag text; its accepted values are not defined in this class.
     */
    public String getIs_wish() {
        return is_wish;
    }

    public String getIs_show() {
        return is_show;
    }

    public String getRank() {
        return rank;
    }

    public String getRank_total() {
        return rank_total;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public String getUse_alipay() {
        return use_alipay;
    }

    public String getUse_wechatpay() {
        return use_wechatpay;
    }

    public String getIs_tour_shop() {
        return is_tour_shop;
    }

    public String getReserve_price() {
        return reserve_price;
    }

    public String getBenefit() {
        return benefit;
    }

    public String getPoint() {
        return point;
    }

    public String getName() {
        return name;
    }

    public String getNo() {
        return no;
    }

    /**
     * Setters overwrite the field without validation; a changed value reaches another component
     * only once the object is written to a parcel again.
     */
    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public void setPoi_no(String poi_no) {
        this.poi_no = poi_no;
    }

    /**
     * Accepts any string, including null or non-numeric text, which later parsing must cope with.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setCategory_lg_no(String category_lg_no) {
        this.category_lg_no = category_lg_no;
    }

    public void setCategory_md_no(String category_md_no) {
        this.category_md_no = category_md_no;
    }

    public void setCategory_sm_no(String category_sm_no) {
        this.category_sm_no = category_sm_no;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setPoi_group_name(String poi_group_name) {
        this.poi_group_name = poi_group_name;
    }

    public void setPoi_degree(String poi_degree) {
        this.poi_degree = poi_degree;
    }

    public void setGroup_name_fr(String group_name_fr) {
        this.group_name_fr = group_name_fr;
    }

    public void setName_fr(String name_fr) {
        this.name_fr = name_fr;
    }

    public void setGroup_name_jp(String group_name_jp) {
        this.group_name_jp = group_name_jp;
    }

    public void setName_jp(String name_jp) {
        this.name_jp = name_jp;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * Setting a price does not update goods_price_txt or the tax fields; each must be set on its
     * own.
     */
    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_price_txt(String goods_price_txt) {
        this.goods_price_txt = goods_price_txt;
    }

    public void setTax_curprice(String tax_curprice) {
        this.tax_curprice = tax_curprice;
    }

    public void setTax_price(String tax_price) {
        this.tax_price = tax_price;
    }

    public void setRefer_currency(String refer_currency) {
        this.refer_currency = refer_currency;
    }

    public void setRefer_price(String refer_price) {
        this.refer_price = refer_price;
    }

    public void setP_desc(String p_desc) {
        this.p_desc = p_desc;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistance_txt(String distance_txt) {
        this.distance_txt = distance_txt;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCity_de(String city_de) {
        this.city_de = city_de;
    }

    public void setUse_card(String use_card) {
        this.use_card = use_card;
    }

    public void setUse_tax(String use_tax) {
        this.use_tax = use_tax;
    }

    public void setIs_wish(String is_wish) {
        this.is_wish = is_wish;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRank_total(String rank_total) {
        this.rank_total = rank_total;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }

    public void setUse_alipay(String use_alipay) {
        this.use_alipay = use_alipay;
    }

    public void setUse_wechatpay(String use_wechatpay) {
        this.use_wechatpay = use_wechatpay;
    }

    public void setIs_tour_shop(String is_tour_shop) {
        this.is_tour_shop = is_tour_shop;
    }

    public void setReserve_price(String reserve_price) {
        this.reserve_price = reserve_price;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Like every field here, no is carried by the parcel, so a value set here survives
     * writeToParcel followed by CREATOR.
     */
    public void setNo(String no) {
        this.no = no;
    }
}
