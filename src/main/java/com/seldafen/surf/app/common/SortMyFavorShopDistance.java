/*
 * Orders shop list items by distance, smallest first. Both values go through Double.valueOf, so
 * decimal strings compare by numeric value.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.Comparator;

public class SortMyFavorShopDistance implements Comparator<CommShopListItem> {

    @Override
    public int compare(CommShopListItem item1, CommShopListItem item2) {
        double s = Double.valueOf(item1.getDistance());
        double f = Double.valueOf(item2.getDistance());
        return s > f ? 1 : (s == f ? 0 : -1);
    }

}
