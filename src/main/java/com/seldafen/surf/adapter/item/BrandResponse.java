/*
 * Groups one response's meta block, brand category list and brand list. No field has an
 * initializer, so each getter returns null until its value is assigned, and callers should expect
 * null for any missing part.
 */
package com.seldafen.surf.adapter.item;

import java.util.ArrayList;

public class BrandResponse {
    /** 메타 */
    private MetaItem meta;
    /** 브랜드 카테고리 */
    private ArrayList<CategoryListItem> category_list;
    /** 브랜드 리스트 */
    private ArrayList<BrandItem> list;

    public MetaItem getMeta() {
        return meta;
    }

    public ArrayList<CategoryListItem> getCategory_list() {
        return category_list;
    }

    public ArrayList<BrandItem> getList() {
        return list;
    }

    public void setMeta(MetaItem meta) {
        this.meta = meta;
    }

    public void setCategory_list(ArrayList<CategoryListItem> category_list) {
        this.category_list = category_list;
    }

    public void setList(ArrayList<BrandItem> list) {
        this.list = list;
    }
}
