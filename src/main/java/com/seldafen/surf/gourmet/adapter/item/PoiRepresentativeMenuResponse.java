/*
 * Wraps one list of CommItem entries; getList returns that list as stored, possibly null.
 */
package com.seldafen.surf.gourmet.adapter.item;

import com.seldafen.surf.adapter.item.CommItem;

import java.util.ArrayList;

public class PoiRepresentativeMenuResponse
{
    private ArrayList<CommItem> list;

    public ArrayList<CommItem> getList()
    {
        return list;
    }
}
