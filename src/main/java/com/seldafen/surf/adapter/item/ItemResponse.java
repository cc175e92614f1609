/*
 * Wraps a list of SpecialPickItem entries, reachable directly or through getList.
 */
package com.seldafen.surf.adapter.item;

import java.util.List;

public class ItemResponse {

    public List<SpecialPickItem> list;

    public List<SpecialPickItem> getList() {
        return list;
    }
}
