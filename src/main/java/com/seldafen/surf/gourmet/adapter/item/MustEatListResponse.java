/*
 * Wraps one list of shop entries, eat_list, which getEat_list returns as stored, null included.
 */
package com.seldafen.surf.gourmet.adapter.item;

import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class MustEatListResponse
{
    private ArrayList<CommShopListItem> eat_list;

    public ArrayList<CommShopListItem> getEat_list()
    {
        return eat_list;
    }
}
