/*
 * Carries one list response for shopping tips: a meta block plus four lists, each read back
 * through a getter that returns the stored list object itself. There are no setters, so the values
 * are assigned from outside the getters.
 */
package com.seldafen.surf.shopping_tip_now.adapter.item;

import com.seldafen.surf.adapter.item.MetaItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;

import java.util.ArrayList;

public class ShoppingTipNowListResponse {

    MetaItem meta;
    /**
     * The four lists start empty, so a getter returns an empty list rather than null unless
     * another value is assigned. meta has no default and stays null until set.
     */
    ArrayList<ShoppingTipNowItem> tip_list = new ArrayList<ShoppingTipNowItem>();
    ArrayList<RegionItem> region_list = new ArrayList<RegionItem>();
    /**
     * category_list uses RegionItem as its element type, the same as region_list.
     */
    ArrayList<RegionItem> category_list = new ArrayList<RegionItem>();
    ArrayList<TipCategoryItem> tip_category = new ArrayList<>();

    public MetaItem getMeta() {
        return meta;
    }

    public ArrayList<ShoppingTipNowItem> getTip_list() {
        return tip_list;
    }

    public ArrayList<RegionItem> getRegion_list() {
        return region_list;
    }

    public ArrayList<RegionItem> getCategory_list() {
        return category_list;
    }

    public ArrayList<TipCategoryItem> getTip_category() {
        return tip_category;
    }
}
