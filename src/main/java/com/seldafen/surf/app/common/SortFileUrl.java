/*
 * Comparator that orders FileListItem values by file URL using String.compareTo, so the order is
 * case-sensitive and goes by character code.
 */
package com.seldafen.surf.app.common;

import com.seldafen.surf.adapter.item.FileListItem;

import java.util.Comparator;

public class SortFileUrl implements Comparator<FileListItem> {

    @Override
    public int compare(FileListItem item1, FileListItem item2) {
        // A null URL counts as "", so such items sort first.
        String s = item1.getFile_url() == null ? "" : item1.getFile_url();
        String f = item2.getFile_url() == null ? "" : item2.getFile_url();
        return s.compareTo(f);
    }

}
