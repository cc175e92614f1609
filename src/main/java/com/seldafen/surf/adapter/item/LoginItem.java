/*
 * Holds the profile of a signed-in member: identifiers, e-mail, user id, sex, birthday, photo
 * URLs, country, passport number, names, session values and SNS fields. It can be built directly
 * or restored from a Parcel. Four setters let the photo URLs and SNS fields change after creation,
 * while the other fields stay as built.
 */
package com.seldafen.surf.adapter.item;

import android.os.Parcel;
import android.os.Parcelable;

/** 로그인한 회원 정보 (서버 JSON, CSharedPreferencesHelper "Login_Info") */
public class LoginItem implements Parcelable {
    /**
     * Every field starts as an empty string, so any field a constructor does not set reads as ""
     * rather than null.
     */
    private String no = "";
    private String user_email = "";
    private String user_id = "";
    private String sex = "";
    private String birthday = "";
    private String thumb_url = "";
    private String photo_url = "";
    private String country_no = "";
    private String country_name = "";
    private String passport_no = "";
    private String first_name = "";
    private String last_name = "";
    private String ssid = "";
    private String cookie = "";
    private String sns_id = "";
    private String sns_site = "";
    private String phone = "";

    /**
     * Sets the fourteen core fields; sns_id, sns_site and phone keep their empty defaults, and
     * setSns_id and setSns_site can fill the SNS pair later.
     */
    public LoginItem(String no, String user_email, String user_id, String sex, String birthday, String thumb_url, String photo_url, String country_no, String country_name, String passport_no, String first_name, String last_name, String ssid, String cookie) {
        this.no = no;
        this.user_email = user_email;
        this.user_id = user_id;
        this.sex = sex;
        this.birthday = birthday;
        this.thumb_url = thumb_url;
        this.photo_url = photo_url;
        this.country_no = country_no;
        this.country_name = country_name;
        this.passport_no = passport_no;
        this.first_name = first_name;
        this.last_name = last_name;
        this.ssid = ssid;
        this.cookie = cookie;
    }

    /**
     * Full form that takes all seventeen fields in declaration order; arguments are stored as
     * given, so a null argument stays null.
     */
    public LoginItem(String no, String user_email, String user_id, String sex, String birthday, String thumb_url, String photo_url, String country_no, String country_name, String passport_no, String first_name, String last_name, String ssid, String cookie, String sns_id, String sns_site, String phone) {
        this.no = no;
        this.user_email = user_email;
        this.user_id = user_id;
        this.sex = sex;
        this.birthday = birthday;
        this.thumb_url = thumb_url;
        this.photo_url = photo_url;
        this.country_no = country_no;
        this.country_name = country_name;
        this.passport_no = passport_no;
        this.first_name = first_name;
        this.last_name = last_name;
        this.ssid = ssid;
        this.cookie = cookie;
        this.sns_id = sns_id;
        this.sns_site = sns_site;
        this.phone = phone;
    }

    /**
     * Reads all seventeen strings in exactly the order writeToParcel writes them; a mismatch would
     * shift every later value into the wrong field.
     */
    protected LoginItem(Parcel in) {
        no = in.readString();
        user_email = in.readString();
        user_id = in.readString();
        sex = in.readString();
        birthday = in.readString();
        thumb_url = in.readString();
        photo_url = in.readString();
        country_no = in.readString();
        country_name = in.readString();
        passport_no = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        ssid = in.readString();
        cookie = in.readString();
        sns_id = in.readString();
        sns_site = in.readString();
        phone = in.readString();
    }

    /**
     * Writes the fields in declaration order and ignores flags; keep this in step with the Parcel
     * constructor when adding a field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(no);
        dest.writeString(user_email);
        dest.writeString(user_id);
        dest.writeString(sex);
        dest.writeString(birthday);
        dest.writeString(thumb_url);
        dest.writeString(photo_url);
        dest.writeString(country_no);
        dest.writeString(country_name);
        dest.writeString(passport_no);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(ssid);
        dest.writeString(cookie);
        dest.writeString(sns_id);
        dest.writeString(sns_site);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds items through the protected Parcel constructor and sizes arrays for bulk reads.
     */
    public static final Creator<LoginItem> CREATOR = new Creator<LoginItem>() {
        @Override
        public LoginItem createFromParcel(Parcel in) {
            return new LoginItem(in);
        }

        @Override
        public LoginItem[] newArray(int size) {
            return new LoginItem[size];
        }
    };

    public String getNo() {
        return no;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public String getCountry_no() {
        return country_no;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getPassport_no() {
        return passport_no;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getSsid() {
        return ssid;
    }

    public String getCookie() {
        return cookie;
    }

    public String getSns_id() {
        return sns_id;
    }

    public String getSns_site() {
        return sns_site;
    }

    public String getPhone() {
        return phone;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    /**
     * The SNS id and site have separate setters, so a caller must set both to keep the pair
     * consistent.
     */
    public void setSns_id(String sns_id) {
        this.sns_id = sns_id;
    }

    public void setSns_site(String sns_site) {
        this.sns_site = sns_site;
    }
}
