/*
 * Wraps one list of RsvShoppingListItem, which starts empty; the getter returns the stored list,
 * not a copy.
 */
package com.seldafen.surf.reservation_shopping.adapter.item;

import java.util.ArrayList;

public class RsvShoppingResponse {

    private ArrayList<RsvShoppingListItem> rsv_list = new ArrayList<>();

    public ArrayList<RsvShoppingListItem> getRsv_list() {
        return rsv_list;
    }
}
