/*
 * Holds one theme's number, name, shop count, file URL and description as strings, each with a
 * getter and setter and null until set.
 */
package com.seldafen.surf.fragment.adapter.item;

public class ThemeListItem {
    private String theme_no;
    private String theme_name;
    /**
     * The count is a String, so numeric use needs parsing, and the caller must handle a null or
     * non-numeric value.
     */
    private String shop_cnt;
    private String file_url;
    private String desc;

    public String getTheme_no() {
        return theme_no;
    }

    public String getTheme_name() {
        return theme_name;
    }

    public String getShop_cnt() {
        return shop_cnt;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getDesc() {
        return desc;
    }

    public void setTheme_no(String theme_no) {
        this.theme_no = theme_no;
    }

    public void setTheme_name(String theme_name) {
        this.theme_name = theme_name;
    }

    public void setShop_cnt(String shop_cnt) {
        this.shop_cnt = shop_cnt;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
