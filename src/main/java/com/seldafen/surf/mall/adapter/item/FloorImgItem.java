/*
 * Holds an image URL with integer width and height, readable through getters only; nothing here
 * sets them.
 */
package com.seldafen.surf.mall.adapter.item;

/** 층 지도 이미지 (FloorMapMetaItem.image) */
public class FloorImgItem {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
