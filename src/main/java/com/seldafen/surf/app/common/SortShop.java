/*
 * Orders shop items by their sort string parsed as an int, smallest first.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.Comparator;

public class SortShop implements Comparator<CommShopListItem> {

    @Override
    public int compare(CommShopListItem bItem1, CommShopListItem bItem2) {

        String bItem1_val = bItem1.getSort();
        String bItem2_val = bItem2.getSort();
        // Two empty values compare equal right away, before any parsing.
        if (bItem1_val.equals("") && bItem2_val.equals("")) {
            return 0;
        }

        // Shops without a sort value go to the end
        int s = bItem1_val.equals("") ? 999 : Integer.valueOf(bItem1_val);
        // An empty value is treated as 999, so "" against "5" returns 1. A real value above 999
        // would sort after empty ones.
        int f = bItem2_val.equals("") ? 999 : Integer.valueOf(bItem2_val);

        if (s > f)
            return 1;
        else if (s == f)
            return 0;
        else
            return -1;

    }
}
