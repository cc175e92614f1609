/*
 * Wraps a response holding a set list and a list of RsvPickupDateListItem; both start empty, and
 * their getters return the stored lists themselves.
 */
package com.seldafen.surf.reservation_shopping.adapter.item;

import java.util.ArrayList;

public class RsvPickupDateResponse {

    private ArrayList<RsvSetListItem> set_list = new ArrayList<>();
    private ArrayList<RsvPickupDateListItem> rsv_list = new ArrayList<>();

    public ArrayList<RsvSetListItem> getSet_list() {
        return set_list;
    }

    public ArrayList<RsvPickupDateListItem> getRsv_list() {
        return rsv_list;
    }
}
