/*
 * Wraps a list of RsvStatusServiceItem that starts empty, not null, when constructed.
 */
package com.seldafen.surf.adapter.item;

import java.util.ArrayList;

public class RsvStatusServiceResponse {
    private ArrayList<RsvStatusServiceItem> list = new ArrayList<>();
    public ArrayList<RsvStatusServiceItem> getList(){
        return this.list;
    }
}
