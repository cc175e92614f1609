/*
 * Wraps a list of GoodsItem that starts empty, not null, and getList returns that same list.
 */
package com.seldafen.surf.adapter.item;

import com.seldafen.surf.goods.adapter.item.GoodsItem;

import java.util.ArrayList;

public class SearchGoodsResponse {
    private ArrayList<GoodsItem> list = new ArrayList<>();
    public ArrayList<GoodsItem> getList(){
        return this.list;
    }
}
