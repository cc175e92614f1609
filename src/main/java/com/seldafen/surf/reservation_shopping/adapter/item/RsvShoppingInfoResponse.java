/*
 * Groups a set list, a tour goods list and a reservation list from one response; all three start
 * empty, and each getter returns the stored list, not a copy.
 */
package com.seldafen.surf.reservation_shopping.adapter.item;

import com.seldafen.surf.tour.adapter.item.TourGoodsListItem;

import java.util.ArrayList;

public class RsvShoppingInfoResponse {

    private ArrayList<RsvSetListItem> set_list = new ArrayList<>();
    private ArrayList<TourGoodsListItem> goods_list = new ArrayList<>();
    private ArrayList<RsvShoppingListItem> rsv_list = new ArrayList<>();

    public ArrayList<RsvSetListItem> getSet_list() {
        return set_list;
    }

    public ArrayList<TourGoodsListItem> getGoods_list() {
        return goods_list;
    }

    public ArrayList<RsvShoppingListItem> getRsv_list() {
        return rsv_list;
    }
}
