package com.seldafen.surf.dialog.adapter;

import android.content.Context;

import com.seldafen.surf.adapter.item.CommItem;

import java.util.ArrayList;

/** PopupWindow 의 국가 전화번호 목록 (선택된 국가는 강조) */
public class PopupWindowAdapter4 extends PopupWindowAdapter {

    public PopupWindowAdapter4(Context context, ArrayList<CommItem> list) {
        super(context, list);
    }
}
