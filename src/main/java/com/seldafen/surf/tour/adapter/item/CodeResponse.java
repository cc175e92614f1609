/*
 * Holds a MetaItem and a list of CodeItem, both created empty at construction; no setters exist
 * here, so the getters return those objects or whatever replaced them outside this class.
 */
package com.seldafen.surf.tour.adapter.item;

import com.seldafen.surf.adapter.item.MetaItem;

import java.util.ArrayList;

public class CodeResponse {
    private MetaItem item = new MetaItem();
    private ArrayList<CodeItem> list = new ArrayList<>();

    public MetaItem getItem() {
        return item;
    }

    public ArrayList<CodeItem> getList() {
        return list;
    }
}
