/*
 * Wraps a single CommItem list that starts empty, so getList returns a list rather than null.
 */
package com.seldafen.surf.adapter.item;

import java.util.ArrayList;

public class CountryListResponse {
    private ArrayList<CommItem> list = new ArrayList<>();

    public ArrayList<CommItem> getList() {
        return list;
    }
}
