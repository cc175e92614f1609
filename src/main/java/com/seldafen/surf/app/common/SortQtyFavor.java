/*
 * Orders tour list items by favourite count, largest first, by comparing the digit strings without
 * parsing them.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.fragment.adapter.item.TourListItem;

import java.util.Comparator;

public class SortQtyFavor implements Comparator<TourListItem> {

    @Override
    public int compare(TourListItem item1, TourListItem item2) {
        String s = item1.getQty_favo();
        String f = item2.getQty_favo();
        // A longer string counts as the bigger number, so "120" comes before "95"; strings of
        // equal length fall back to reversed text order.
        if (f.length() != s.length()) {
            return Integer.compare(f.length(), s.length());
        }
        return f.compareTo(s);
    }

}
