/*
 * Pairs MetaItem entries with GoodsItem entries. Both lists start empty, and the getters return
 * the lists themselves, not copies.
 */
package com.seldafen.surf.goods.adapter.item;

import com.seldafen.surf.adapter.item.MetaItem;

import java.util.ArrayList;

public class ShoppingListResponse {


    private ArrayList<MetaItem> meta = new ArrayList<>();
    private ArrayList<GoodsItem> list = new ArrayList<>();

    public ArrayList<MetaItem> getMeta() {
        return meta;
    }

    public ArrayList<GoodsItem> getList() {
        return list;
    }
}
