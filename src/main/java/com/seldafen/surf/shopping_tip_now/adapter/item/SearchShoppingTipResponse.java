/*
 * Pairs a list of MetaItem with a list of ShoppingTipNowItem. Both are created empty in the
 * constructor, so a fresh instance returns empty lists, and the getters return those same mutable
 * lists.
 */
package com.seldafen.surf.shopping_tip_now.adapter.item;

import com.seldafen.surf.adapter.item.MetaItem;

import java.util.ArrayList;

public class SearchShoppingTipResponse {

    private ArrayList<MetaItem> meta;
    private ArrayList<ShoppingTipNowItem> list;

    public SearchShoppingTipResponse() {
        meta = new ArrayList<>();
        list = new ArrayList<>();
    }

    public ArrayList<MetaItem> getMeta() {
        return meta;
    }

    public ArrayList<ShoppingTipNowItem> getList() {
        return list;
    }
}
