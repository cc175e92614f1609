/*
 * Groups three lists from one tip-info result: tips, files and comments. The constructor starts
 * each list empty, so getters return an empty list rather than null, and they hand out the list
 * itself, so adding to it changes this response.
 */
package com.seldafen.surf.shopping_tip_now.adapter.item;

import com.seldafen.surf.adapter.item.FileListItem;

import java.util.ArrayList;

public class ShoppingTipNowInfoResponse {
    ArrayList<ShoppingTipNowItem> tip_list;
    ArrayList<FileListItem> file_list;
    ArrayList<CommentItem> comment_list;

    public ShoppingTipNowInfoResponse() {
        tip_list = new ArrayList<>();
        file_list = new ArrayList<>();
        comment_list = new ArrayList<>();
    }

    public ArrayList<ShoppingTipNowItem> getTip_list() {
        return tip_list;
    }

    public ArrayList<FileListItem> getFile_list() {
        return file_list;
    }

    public ArrayList<CommentItem> getComment_list() {
        return comment_list;
    }
}
