/*
 * Orders shop items by reg_date string in descending lexicographic order, because the second
 * item's value is compared against the first's.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.Comparator;

public class SortMyFavorShopRegDateAsc implements Comparator<CommShopListItem> {

    @Override
    public int compare(CommShopListItem item1, CommShopListItem item2) {
        return item2.getReg_date().compareTo(item1.getReg_date());
    }

}
