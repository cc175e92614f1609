/*
 * Orders picture items by selectPos ascending. Each value is parsed with Integer.valueOf, so a
 * position of "10" follows "9" instead of preceding it.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.adapter.item.CustomPictureItem;

import java.util.Comparator;

public class SortSelectPos implements Comparator<CustomPictureItem> {

    @Override
    public int compare(CustomPictureItem item1, CustomPictureItem item2) {
        int s = Integer.valueOf(item1.getSelectPos());
        int f = Integer.valueOf(item2.getSelectPos());
        return s > f ? 1 : (s == f ? 0 : -1);
    }

}
