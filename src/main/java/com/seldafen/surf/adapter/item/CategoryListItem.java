/*
 * Holds one brand category's number and name as strings, exposed through getters only.
 */
package com.seldafen.surf.adapter.item;

/** 브랜드 카테고리 (BrandResponse.category_list) */
public class CategoryListItem {
    private String category_no;
    private String category_name;

    public String getCategory_no() {
        return category_no;
    }

    public String getCategory_name() {
        return category_name;
    }
}
