/*
 * Read-only view of a brand list row: number, image address, name in two forms, business category
 * and branch count. All of these are Strings with getters and no setters.
 */
package com.seldafen.surf.shop.adapter.item;

public class ShopBrandListItem {
    private String brand_no;                // 브랜드 번호
    private String file_url;                // 브랜드 이미지
    private String brand_name;              // 브랜드 이름
    private String brand_name_local;        // 브랜드 현지명 이름
    private String category_md_no;          // 업종 번호
    private String category_md_name;        // 업종 이름
    /**
     * Branch count kept as a String; parse it before comparing or adding.
     */
    private String shop_cnt;                // 브랜드 지점수

    public String getBrand_no() {
        return brand_no;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getBrand_name_local() {
        return brand_name_local;
    }

    public String getCategory_md_no() {
        return category_md_no;
    }

    public String getCategory_md_name() {
        return category_md_name;
    }

    public String getShop_cnt() {
        return shop_cnt;
    }

    public String getFile_url() {
        return file_url;
    }
}
