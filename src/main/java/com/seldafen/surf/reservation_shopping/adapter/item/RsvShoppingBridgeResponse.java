/*
 * Groups six lists from one response: the set list, shop info, a travel list of TourListItem,
 * reservations, and rsv_faq and rsv_process entries as RsvIntroItem. Each list starts empty, so an
 * instance made with the no-argument constructor returns empty lists instead of null. Every getter
 * returns the stored list itself rather than a copy.
 */
package com.seldafen.surf.reservation_shopping.adapter.item;

import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class RsvShoppingBridgeResponse {

    private ArrayList<RsvSetListItem> set_list = new ArrayList<>();
    private ArrayList<CommShopListItem> shop_info = new ArrayList<>();
    private ArrayList<TourListItem> travel_list = new ArrayList<>();
    private ArrayList<RsvShoppingListItem> rsv_list = new ArrayList<>();

    private ArrayList<RsvIntroItem> rsv_faq = new ArrayList<>();
    private ArrayList<RsvIntroItem> rsv_process = new ArrayList<>();

    public ArrayList<RsvSetListItem> getSet_list() {
        return set_list;
    }

    public ArrayList<CommShopListItem> getShop_info() {
        return shop_info;
    }

    public ArrayList<TourListItem> getTravel_list() {
        return travel_list;
    }

    public ArrayList<RsvShoppingListItem> getRsv_list() {
        return rsv_list;
    }

    public ArrayList<RsvIntroItem> getRsv_faq() {
        return rsv_faq;
    }

    public ArrayList<RsvIntroItem> getRsv_process() {
        return rsv_process;
    }
}
