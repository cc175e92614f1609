/*
 * Coupon detail data that can be passed between Android components as a Parcelable. writeToParcel
 * writes thirteen strings and then two string lists, and the Parcel constructor reads them back in
 * exactly that order. CREATOR is what the platform calls to rebuild an instance, delegating to
 * that constructor. The fields are set through plain setters and read through plain getters, with
 * no checks or conversion.
 */
package com.seldafen.surf.coupon.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CouponViewItem implements Parcelable {


    /**
     * Required by Parcelable; createFromParcel hands the parcel to the protected constructor, and
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<CouponViewItem> CREATOR = new Creator<CouponViewItem>() {
        @Override
        public CouponViewItem createFromParcel(Parcel in) {

            CouponViewItem item = new CouponViewItem(in);
            return item;
        }

        @Override
        public CouponViewItem[] newArray(int size) {
            return new CouponViewItem[size];
        }

    };
    /**
     * All values, including height, are kept as strings exactly as received; nothing here parses
     * or validates them.
     */
    private String top_file_url;
    private String logo_url;
    private String logo_title;
    private String logo_title_local;
    private String expiration_date;
    private String coupon_img;
    private String c_desc;
    private String view_manager_yn;
    private String clink;
    private String barcode;
    private String coupon_title;
    private String is_wish_coupon;
    private String height;

    private ArrayList<String> benefit;
    private ArrayList<String> caution_arr;

    /**
     * Each read must match the write at the same position in writeToParcel; adding, removing or
     * reordering one field on only one side shifts every value after it into the wrong field.
     */
    protected CouponViewItem(Parcel in) {
        this.top_file_url = in.readString();
        this.logo_url = in.readString();
        this.logo_title = in.readString();
        this.logo_title_local = in.readString();
        this.expiration_date = in.readString();
        this.coupon_img = in.readString();
        this.c_desc = in.readString();
        this.view_manager_yn = in.readString();
        this.clink = in.readString();
        this.barcode = in.readString();
        this.coupon_title = in.readString();
        this.is_wish_coupon = in.readString();
        this.height = in.readString();
        // A list written as null comes back as null here, not as an empty list, so callers of
        // getBenefit and getCaution_arr should expect null.
        this.benefit = in.createStringArrayList();
        this.caution_arr = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order the constructor depends on; the two lists are
        // always written last.
        dest.writeString(top_file_url);
        dest.writeString(logo_url);
        dest.writeString(logo_title);
        dest.writeString(logo_title_local);
        dest.writeString(expiration_date);
        dest.writeString(coupon_img);
        dest.writeString(c_desc);
        dest.writeString(view_manager_yn);
        dest.writeString(clink);
        dest.writeString(barcode);
        dest.writeString(coupon_title);
        dest.writeString(is_wish_coupon);
        dest.writeString(height);
        dest.writeStringList(benefit);
        dest.writeStringList(caution_arr);
    }

    public String getTop_file_url() {
        return top_file_url;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getLogo_title() {
        return logo_title;
    }

    public String getLogo_title_local() {
        return logo_title_local;
    }

    public String getExpiration_date() {
        return expiration_date;
    }

    public String getCoupon_img() {
        return coupon_img;
    }

    public String getC_desc() {
        return c_desc;
    }

    public String getView_manager_yn() {
        return view_manager_yn;
    }

    public String getClink() {
        return clink;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public String getIs_wish_coupon() {
        return is_wish_coupon;
    }

    public String getHeight() {
        return height;
    }

    public ArrayList<String> getBenefit() {
        return benefit;
    }

    public ArrayList<String> getCaution_arr() {
        return caution_arr;
    }

    public void setTop_file_url(String top_file_url) {
        this.top_file_url = top_file_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setLogo_title(String logo_title) {
        this.logo_title = logo_title;
    }

    public void setLogo_title_local(String logo_title_local) {
        this.logo_title_local = logo_title_local;
    }

    public void setExpiration_date(String expiration_date) {
        this.expiration_date = expiration_date;
    }

    public void setCoupon_img(String coupon_img) {
        this.coupon_img = coupon_img;
    }

    public void setC_desc(String c_desc) {
        this.c_desc = c_desc;
    }

    public void setView_manager_yn(String view_manager_yn) {
        this.view_manager_yn = view_manager_yn;
    }

    public void setClink(String clink) {
        this.clink = clink;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public void setIs_wish_coupon(String is_wish_coupon) {
        this.is_wish_coupon = is_wish_coupon;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes to that
     * list show up here.
     */
    public void setBenefit(ArrayList<String> benefit) {
        this.benefit = benefit;
    }

    public void setCaution_arr(ArrayList<String> caution_arr) {
        this.caution_arr = caution_arr;
    }
}
