/*
 * Read-only holder for a WeChat user profile response. Its fields are filled by field name from
 * the snake_case JSON keys, since the class has no setters.
 */
package com.seldafen.surf.adapter.item;

/** 위챗 sns/userinfo 응답 */
public class WeChatUserInfoItem {
    private String openid;
    private String nickname;
    /**
     * Held as an int code, unlike the Weibo response, where gender is text.
     */
    private int sex;
    private String province;
    private String city;
    private String country;
    private String headimgurl;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }
}
