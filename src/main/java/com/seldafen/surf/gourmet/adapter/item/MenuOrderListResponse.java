/*
 * Wraps one list of order rows; getList returns it as stored, null included.
 */
package com.seldafen.surf.gourmet.adapter.item;

import java.util.ArrayList;

public class MenuOrderListResponse
{
    private ArrayList<MenuOrderListItem> list;

    public ArrayList<MenuOrderListItem> getList()
    {
        return list;
    }
}
