/*
 * Orders shopping tip items by like count, highest first, comparing the count strings by length
 * and then by text.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;

import java.util.Comparator;

public class SortShoppingTipNowListLike implements Comparator<ShoppingTipNowItem> {

    @Override
    public int compare(ShoppingTipNowItem item1, ShoppingTipNowItem item2) {
        String s = item1.getLike_cnt();
        String f = item2.getLike_cnt();
        // "100" has more digits than "99", so it comes first without any integer parsing.
        return f.length() != s.length() ? Integer.compare(f.length(), s.length()) : f.compareTo(s);
    }

}
