/*
 * Pairs a MenuPanReqItem2 request item with a list of menu entries, returning both as stored.
 */
package com.seldafen.surf.gourmet.adapter.item;

import java.util.ArrayList;

public class MenuPanResponse2
{
    private MenuPanReqItem2 req;
    private ArrayList<MenuPanItem> order;

    public MenuPanReqItem2 getReq()
    {
        return req;
    }

    public ArrayList<MenuPanItem> getOrder()
    {
        return order;
    }
}
