/*
 * Orders goods by their numeric sort value, smallest first, and places items with an empty sort
 * value after all numbered items.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.goods.adapter.item.GoodsItem;

import java.util.Comparator;

public class SortGoodsSort implements Comparator<GoodsItem> {

    @Override
    public int compare(GoodsItem bItem1, GoodsItem bItem2) {

        // Empty values are handled before parsing, because Integer.valueOf throws
        // NumberFormatException on an empty string.
        if (bItem1.getSort().equals("") && bItem2.getSort().equals("")) {
            return 0;
        } else if (bItem1.getSort().equals("")) {
            return 1;
        } else if (bItem2.getSort().equals("")) {
            return -1;
        } else {
            String item1_sort = bItem1.getSort();
            String item2_sort = bItem2.getSort();
            // The values compare as numbers, not text, so "10" comes after "9".
            int s = Integer.valueOf(item1_sort);
            int f = Integer.valueOf(item2_sort);
            if ( s > f )
                return 1;
            else if ( s == f )
                return 0;
            else
                return -1;
        }
    }
}
