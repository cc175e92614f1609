/*
 * Bundles sign-up inputs (e-mail, password, user id, sex, birthday, country number, and an app id
 * and site) into one value built by a single constructor, with getters only.
 */
package com.seldafen.surf.adapter.item;

/** 회원가입 입력값 (SignUpFragment -> Login) */
public class SignUpItem {
    private String user_email;
    private String user_pwd;
    private String user_id;
    private String sex;
    private String birthday;
    private String country_no;
    private String appId;
    private String appSite;

    /**
     * Arguments are stored as given with no defaults, so unlike LoginItem, a null argument reads
     * back as null.
     */
    public SignUpItem(String user_email, String user_pwd, String user_id, String sex, String birthday, String country_no, String appId, String appSite) {
        this.user_email = user_email;
        this.user_pwd = user_pwd;
        this.user_id = user_id;
        this.sex = sex;
        this.birthday = birthday;
        this.country_no = country_no;
        this.appId = appId;
        this.appSite = appSite;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_pwd() {
        return user_pwd;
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

    public String getCountry_no() {
        return country_no;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSite() {
        return appSite;
    }
}
