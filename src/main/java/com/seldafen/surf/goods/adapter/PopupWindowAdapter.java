/*
 * Category popup menu adapter that reuses the dialog package's PopupWindowAdapter unchanged,
 * including its row layout and selected-item colouring.
 */
package com.seldafen.surf.goods.adapter;

import android.content.Context;

import com.seldafen.surf.adapter.item.CommItem;

import java.util.List;

/** PopupWindow 의 카테고리 메뉴 : dialog.adapter.PopupWindowAdapter 와 같다 */
public class PopupWindowAdapter extends com.seldafen.surf.dialog.adapter.PopupWindowAdapter {

    public PopupWindowAdapter(Context context, List<CommItem> list) {
        super(context, list);
    }
}
