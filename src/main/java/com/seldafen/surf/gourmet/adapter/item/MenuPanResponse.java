/*
 * Pairs a request item with a list of menu entries, returning both as stored.
 */
package com.seldafen.surf.gourmet.adapter.item;

import java.util.ArrayList;

public class MenuPanResponse
{
    private MenuPanReqItem req;
    private ArrayList<MenuPanItem> order;

    public MenuPanReqItem getReq()
    {
        return req;
    }

    public ArrayList<MenuPanItem> getOrder()
    {
        return order;
    }
}
