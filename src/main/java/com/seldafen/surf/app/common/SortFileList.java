/*
 * Orders file list items by their numeric sort field, smallest first. Each value is parsed with
 * Integer.valueOf, so it must be an integer string.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.adapter.item.FileListItem;

import java.util.Comparator;

public class SortFileList implements Comparator<FileListItem> {

    @Override
    public int compare(FileListItem item1, FileListItem item2) {
        int s = Integer.valueOf(item1.getSort());
        int f = Integer.valueOf(item2.getSort());
        return s > f ? 1 : (s == f ? 0 : -1);
    }

}
