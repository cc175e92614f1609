/*
 * Orders shopping-tip items by distance2, smallest first, converting each value with
 * Double.valueOf.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;

import java.util.Comparator;

public class SortShoppingTipNowListDistance implements Comparator<Object> {

    @Override
    public int compare(Object item1, Object item2) {
        // Elements are cast to ShoppingTipNowItem, so any other type throws ClassCastException.
        double s = Double.valueOf(((ShoppingTipNowItem) item1).getDistance2());
        double f = Double.valueOf(((ShoppingTipNowItem) item2).getDistance2());
        return s > f ? 1 : (s == f ? 0 : -1);
    }

}
