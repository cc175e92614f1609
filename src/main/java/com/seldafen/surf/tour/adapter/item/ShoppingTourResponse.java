/*
 * Holds a MetaItem and a list of TourListItem; meta has no initial value, so getMeta returns null
 * until it is filled, while the list starts empty.
 */
package com.seldafen.surf.tour.adapter.item;

import com.seldafen.surf.adapter.item.MetaItem;
import com.seldafen.surf.fragment.adapter.item.TourListItem;

import java.util.ArrayList;

public class ShoppingTourResponse {
    private MetaItem meta;
    private ArrayList<TourListItem> list = new ArrayList<>();

    public MetaItem getMeta() {
        return meta;
    }

    public ArrayList<TourListItem> getList() {
        return list;
    }
}
