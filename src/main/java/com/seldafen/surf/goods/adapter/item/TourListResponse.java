/*
 * Wraps one list of TourListItem entries that starts empty. The getter returns that list itself.
 */
package com.seldafen.surf.goods.adapter.item;

import com.seldafen.surf.fragment.adapter.item.TourListItem;

import java.util.ArrayList;

public class TourListResponse {
    ArrayList<TourListItem> travel_list = new ArrayList<TourListItem>(); //여행상품목록

    public ArrayList<TourListItem> getTravel_list() {
        return travel_list;
    }
}
