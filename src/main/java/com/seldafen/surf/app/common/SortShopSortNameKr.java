/*
 * Orders shop items by their name_sort_kr string using String.compareTo, ascending by UTF-16 code
 * unit rather than by locale collation.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.Comparator;

public class SortShopSortNameKr implements Comparator<CommShopListItem> {

    @Override
    public int compare(CommShopListItem item1, CommShopListItem item2) {
        return item1.getName_sort_kr().compareTo(item2.getName_sort_kr());
    }

}
