/*
 * Holds one tip record: place, author, counters, category, goods, price fields and a list of
 * attached FileListItem entries. It can cross process or component boundaries as a Parcelable. All
 * scalar values are Strings, including coordinates, distances, counts and prices, so any numeric
 * use needs parsing by the caller. The only declared constructor reads from a Parcel, and
 * writeToParcel must emit the same 28 strings followed by the typed list in the same order.
 * Everything else is plain getters and setters.
 */
package com.seldafen.surf.shopping_tip_now.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.seldafen.surf.adapter.item.FileListItem;

import java.util.ArrayList;

public class ShoppingTipNowItem
        implements Parcelable {
    private String tip_no;
    private String poi_name;
    private String poi_no;
    private String de_name;
    private String comment;
    private String hour_format;
    /**
     * Coordinates are Strings, so a missing or malformed value surfaces only when a caller parses
     * it.
     */
    private String lat;
    private String lng;
    private String reg_date;
    /**
     * Two separate distance values, both stored as given, with no conversion between them in this
     * class.
     */
    private String distance;
    private String distance2;
    /**
     * Counters are Strings too, so incrementing a like or comment count means parsing, adding and
     * writing the value back through the setter.
     */
    private String like_cnt;
    private String comment_cnt;
    private String user_no;
    private String user_name;
    private String user_file;
    private String country_name;
    private String like_ok;
    private String category_md_no;
    private String category_md_name;
    private String tip_category;
    private String tip_category_name;
    private String goods_no;
    private String goods_name;
    private String price;
    private String tax_price;
    private String currecy;
    private String symbol;
    /**
     * Starts as an empty list for instances that are not read from a Parcel, but the parcel
     * constructor and setFile_url can both replace it with null.
     */
    private ArrayList<FileListItem> file_url = new ArrayList<>();



    /**
     * The only declared constructor, so the class has no no-argument constructor. Each readString
     * must match the writeString at the same position in writeToParcel; inserting a field in one
     * place only shifts every later value into the wrong field.
     */
    protected ShoppingTipNowItem(Parcel in) {
        tip_no = in.readString();
        poi_name = in.readString();
        poi_no = in.readString();
        de_name = in.readString();
        comment = in.readString();
        hour_format = in.readString();
        lat = in.readString();
        lng = in.readString();
        reg_date = in.readString();
        distance = in.readString();
        distance2 = in.readString();
        like_cnt = in.readString();
        comment_cnt = in.readString();
        user_no = in.readString();
        user_name = in.readString();
        user_file = in.readString();
        country_name = in.readString();
        like_ok = in.readString();
        category_md_no = in.readString();
        category_md_name = in.readString();
        tip_category = in.readString();
        tip_category_name = in.readString();
        goods_no = in.readString();
        goods_name = in.readString();
        price = in.readString();
        tax_price = in.readString();
        currecy = in.readString();
        symbol = in.readString();
        // Rebuilds the list with FileListItem.CREATOR. If a null list was written, this yields
        // null rather than an empty list.
        file_url = in.createTypedArrayList(FileListItem.CREATOR);
    }

    /**
     * Writes the fields in the order the parcel constructor reads them: 28 strings from tip_no to
     * symbol, then the file list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tip_no);
        dest.writeString(poi_name);
        dest.writeString(poi_no);
        dest.writeString(de_name);
        dest.writeString(comment);
        dest.writeString(hour_format);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(reg_date);
        dest.writeString(distance);
        dest.writeString(distance2);
        dest.writeString(like_cnt);
        dest.writeString(comment_cnt);
        dest.writeString(user_no);
        dest.writeString(user_name);
        dest.writeString(user_file);
        dest.writeString(country_name);
        dest.writeString(like_ok);
        dest.writeString(category_md_no);
        dest.writeString(category_md_name);
        dest.writeString(tip_category);
        dest.writeString(tip_category_name);
        dest.writeString(goods_no);
        dest.writeString(goods_name);
        dest.writeString(price);
        dest.writeString(tax_price);
        dest.writeString(currecy);
        dest.writeString(symbol);
        // An empty list is written as a count of 0 and read back as an empty list. A null list is
        // written as -1 and read back as null.
        dest.writeTypedList(file_url);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * Required by the Parcelable contract to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ShoppingTipNowItem> CREATOR = new Creator<ShoppingTipNowItem>() {
        @Override
        public ShoppingTipNowItem createFromParcel(Parcel in) {
            return new ShoppingTipNowItem(in);
        }

        @Override
        public ShoppingTipNowItem[] newArray(int size) {
            return new ShoppingTipNowItem[size];
        }
    };

    public String getTip_no() {
        return tip_no;
    }

    public String getPoi_name() {
        return poi_name;
    }

    public String getPoi_no() {
        return poi_no;
    }

    public String getDe_name() {
        return de_name;
    }

    public String getComment() {
        return comment;
    }

    public String getHour_format() {
        return hour_format;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getReg_date() {
        return reg_date;
    }

    public String getDistance() {
        return distance;
    }

    public String getDistance2() {
        return distance2;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public String getComment_cnt() {
        return comment_cnt;
    }

    public String getUser_no() {
        return user_no;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_file() {
        return user_file;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getLike_ok() {
        return like_ok;
    }

    public String getCategory_md_no() {
        return category_md_no;
    }

    public String getCategory_md_name() {
        return category_md_name;
    }

    public String getTip_category() {
        return tip_category;
    }

    public String getTip_category_name() {
        return tip_category_name;
    }

    public String getGoods_no() {
        return goods_no;
    }

    public String getGoods_name() {
        return goods_name;
    }

    /**
     * Price values come back as the stored Strings, so any arithmetic needs parsing by the caller,
     * which must handle null or non-numeric text.
     */
    public String getPrice() {
        return price;
    }

    public String getTax_price() {
        return tax_price;
    }

    public String getCurrecy() {
        return currecy;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * Returns the live list, so changes made by a caller alter this item and what is written to
     * the next Parcel.
     */
    public ArrayList<FileListItem> getFile_url() {
        return file_url;
    }

    public void setTip_no(String tip_no) {
        this.tip_no = tip_no;
    }

    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public void setPoi_no(String poi_no) {
        this.poi_no = poi_no;
    }

    public void setDe_name(String de_name) {
        this.de_name = de_name;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHour_format(String hour_format) {
        this.hour_format = hour_format;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistance2(String distance2) {
        this.distance2 = distance2;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }

    public void setComment_cnt(String comment_cnt) {
        this.comment_cnt = comment_cnt;
    }

    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_file(String user_file) {
        this.user_file = user_file;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setLike_ok(String like_ok) {
        this.like_ok = like_ok;
    }

    public void setCategory_md_no(String category_md_no) {
        this.category_md_no = category_md_no;
    }

    public void setCategory_md_name(String category_md_name) {
        this.category_md_name = category_md_name;
    }

    public void setTip_category(String tip_category) {
        this.tip_category = tip_category;
    }

    public void setTip_category_name(String tip_category_name) {
        this.tip_category_name = tip_category_name;
    }

    public void setGoods_no(String goods_no) {
        this.goods_no = goods_no;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTax_price(String tax_price) {
        this.tax_price = tax_price;
    }

    public void setCurrecy(String currecy) {
        this.currecy = currecy;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * The list is stored as passed, with no null check, so passing null replaces the empty default
     * and getFile_url will then return null.
     */
    public void setFile_url(ArrayList<FileListItem> file_url) {
        this.file_url = file_url;
    }
}
