/*
 * Read-only pair of a category number and category name, both Strings with getters only.
 */
package com.seldafen.surf.shop.adapter.item;

public class ShopCateListItem {
    private String category_no;             // 카테고리 번호
    private String category_name;           // 카테고리 이름

    public String getCategory_no() {
        return category_no;
    }

    public String getCategory_name() {
        return category_name;
    }
}
