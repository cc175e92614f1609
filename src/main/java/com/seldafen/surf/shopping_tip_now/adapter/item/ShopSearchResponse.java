/*
 * Holds three separate lists of CommShopListItem: travel_list, list and shop_list. All three start
 * empty in the constructor, so a fresh instance returns empty lists rather than null. The getters
 * return the lists themselves, so adding to one changes the response.
 */
package com.seldafen.surf.shopping_tip_now.adapter.item;

import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class ShopSearchResponse {
    private ArrayList<CommShopListItem> travel_list;
    private ArrayList<CommShopListItem> list;
    private ArrayList<CommShopListItem> shop_list;

    public ShopSearchResponse() {
        travel_list = new ArrayList<>();
        list = new ArrayList<>();
        shop_list = new ArrayList<>();
    }

    public ArrayList<CommShopListItem> getTravel_list() {
        return travel_list;
    }

    public ArrayList<CommShopListItem> getList() {
        return list;
    }

    public ArrayList<CommShopListItem> getShop_list() {
        return shop_list;
    }
}
