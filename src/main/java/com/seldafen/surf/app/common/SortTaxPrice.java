/*
 * Orders shop items by tax_price as whole numbers, smallest first. Thousands commas are stripped
 * from each price. An empty result then counts as 0, and anything else is parsed with
 * Integer.valueOf, so "1,500" against "900" compares 1500 with 900 and returns 1.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.Comparator;

public class SortTaxPrice implements Comparator<CommShopListItem> {

    @Override
    public int compare(CommShopListItem bItem1, CommShopListItem bItem2) {

        String bItem1_val = bItem1.getTax_price();
        String bItem2_val = bItem2.getTax_price();
        String bItem1_val_tmp = bItem1.getTax_price();
        String bItem2_val_tmp = bItem2.getTax_price();
        // The commas must be removed before parsing, because Integer.valueOf rejects them.
        if (bItem1_val.contains(",")) {
            bItem1_val_tmp = bItem1_val.replace(",", "");
        }
        if (bItem2_val.contains(",")) {
            bItem2_val_tmp = bItem2_val.replace(",", "");
        }

        int s;
        int f;

        if (bItem1_val_tmp.equals("")) {
            s = 0;
        } else {
            s = Integer.valueOf(bItem1_val_tmp);
        }
        if (bItem2_val_tmp.equals("")) {
            f = 0;
        } else {
            f = Integer.valueOf(bItem2_val_tmp);
        }
        if (s > f)
            return 1;
        else if (s == f)
            return 0;
        else
            return -1;

    }
}
