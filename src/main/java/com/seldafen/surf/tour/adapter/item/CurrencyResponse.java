/*
 * Holds a MetaItem and a list of CurrencyItem, both created empty at construction. The setters
 * replace either value outright, and a null passed in is stored as is.
 */
package com.seldafen.surf.tour.adapter.item;

import com.seldafen.surf.adapter.item.MetaItem;
import com.seldafen.surf.dialog.adapter.item.CurrencyItem;

import java.util.ArrayList;

public class CurrencyResponse {
    private MetaItem item = new MetaItem();
    private ArrayList<CurrencyItem> list = new ArrayList<>();

    public MetaItem getItem() {
        return item;
    }

    public ArrayList<CurrencyItem> getList() {
        return list;
    }

    public void setItem(MetaItem item) {
        this.item = item;
    }

    public void setList(ArrayList<CurrencyItem> list) {
        this.list = list;
    }
}
