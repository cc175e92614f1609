/*
 * Orders shopping-tip items by reg_date, smallest first. The values are read as doubles, so
 * numeric strings compare by value rather than character by character.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;

import java.util.Comparator;

public class SortShoppingTipNowListRegDate implements Comparator<Object> {

    @Override
    public int compare(Object item1, Object item2) {
        // The casts require every element to be a ShoppingTipNowItem.
        double s = Double.valueOf(((ShoppingTipNowItem) item1).getReg_date());
        double f = Double.valueOf(((ShoppingTipNowItem) item2).getReg_date());
        return s > f ? 1 : (s == f ? 0 : -1);
    }

}
