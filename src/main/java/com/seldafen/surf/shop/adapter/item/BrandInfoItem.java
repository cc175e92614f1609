/*
 * Mutable holder for one brand's number, name and image address. All three are Strings that stay
 * null until a setter assigns them, and RecommendShopInfoResponse carries a list of these.
 */
package com.seldafen.surf.shop.adapter.item;

public class BrandInfoItem {
    private String brand_no;        // 브랜드 번호
    private String brand_name;      // 브랜드 이름
    private String file_url;        // 브랜드 이미지

    public String getBrand_no() {
        return brand_no;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setBrand_no(String brand_no) {
        this.brand_no = brand_no;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
