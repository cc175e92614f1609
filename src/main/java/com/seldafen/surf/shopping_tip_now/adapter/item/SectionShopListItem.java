/*
 * Groups a list of CommShopListItem under one category number and name, for example so that shops
 * can be shown in sections. Every field can be replaced through its setter.
 */
package com.seldafen.surf.shopping_tip_now.adapter.item;

import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class SectionShopListItem {

    private String category_md_no;
    private String category_md_name;
    private ArrayList<CommShopListItem> arrShop;

    /**
     * The list is stored as given, without a null check or a copy, so later changes to the
     * caller's list show through getArrShop.
     */
    public SectionShopListItem(String category_md_no, String category_md_name, ArrayList<CommShopListItem> list) {
        this.category_md_no = category_md_no;
        this.category_md_name = category_md_name;
        this.arrShop = list;
    }

    public String getCategory_md_no() {
        return category_md_no;
    }

    public String getCategory_md_name() {
        return category_md_name;
    }

    public ArrayList<CommShopListItem> getArrShop() {
        return arrShop;
    }

    public void setCategory_md_no(String category_md_no) {
        this.category_md_no = category_md_no;
    }

    public void setCategory_md_name(String category_md_name) {
        this.category_md_name = category_md_name;
    }

    public void setArrShop(ArrayList<CommShopListItem> arrShop) {
        // Null is swapped for a new empty list here, but the constructor does not do this, so
        // getArrShop returns non-null only if a list was passed in or this setter was used.
        if (arrShop == null)
            this.arrShop = new ArrayList<>();
        else
            this.arrShop = arrShop;
    }
}
