/*
 * Holds the URL of one goods photo, readable only through its getter.
 */
package com.seldafen.surf.goods.adapter.item;

/** 등록된 상품 사진 */
public class PhotoItem {
    private String photo_url;

    public String getPhoto_url() {
        return photo_url;
    }
}
