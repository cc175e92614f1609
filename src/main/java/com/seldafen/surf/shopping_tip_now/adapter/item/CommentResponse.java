/*
 * Pairs a list of FileListItem with a list of CommentItem. Both lists are created empty in the
 * constructor, so a fresh instance returns empty lists rather than null, and the getters hand out
 * those same lists.
 */
package com.seldafen.surf.shopping_tip_now.adapter.item;

import com.seldafen.surf.adapter.item.FileListItem;

import java.util.ArrayList;

public class CommentResponse {
    ArrayList<FileListItem> file_list;
    ArrayList<CommentItem> comment_list;

    public CommentResponse() {
        file_list = new ArrayList<>();
        comment_list = new ArrayList<>();
    }

    public ArrayList<FileListItem> getFile_list() {
        return file_list;
    }

    public ArrayList<CommentItem> getComment_list() {
        return comment_list;
    }
}
