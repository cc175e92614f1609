package com.seldafen.surf.adapter.item;

import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

/**
 * Wraps a list of CommShopListItem that starts empty, not null, so getList can be iterated at
 * once.
 */
public class ShopSearchListResponse {
    ArrayList<CommShopListItem> list = new ArrayList<>();

    public ArrayList<CommShopListItem> getList(){
        return this.list;
    }

}
