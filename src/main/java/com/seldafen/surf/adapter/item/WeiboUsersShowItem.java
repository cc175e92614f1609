/*
 * Read-only holder for a Weibo users/show response, filled by field name from its JSON keys since
 * the class has no setters. Every field, including gender, is a String.
 */
package com.seldafen.surf.adapter.item;

/** 웨이보 users/show 응답 */
public class WeiboUsersShowItem {
    private String idstr;
    private String screen_name;
    private String name;
    private String gender;
    private String profile_image_url;

    public String getIdstr() {
        return idstr;
    }

    public String getScreen_name() {
        return screen_name;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getProfile_image_url() {
        return profile_image_url;
    }
}
