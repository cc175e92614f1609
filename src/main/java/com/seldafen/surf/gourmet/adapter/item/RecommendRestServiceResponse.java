/*
 * Carries two separate CommItem lists, service_list and table_list. Each getter returns its list
 * as stored, so either may be null independently.
 */
package com.seldafen.surf.gourmet.adapter.item;

import com.seldafen.surf.adapter.item.CommItem;

import java.util.ArrayList;

public class RecommendRestServiceResponse
{
    private ArrayList<CommItem> service_list;
    private ArrayList<CommItem> table_list;

    public ArrayList<CommItem> getService_list()
    {
        return service_list;
    }

    public ArrayList<CommItem> getTable_list()
    {
        return table_list;
    }
}
