/*
 * Feeds an icon-only popup menu, binding each CommItem to a row_popup_window2 row that shows the
 * item's icon resource.
 */
package com.seldafen.surf.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;

import java.util.ArrayList;

/** PopupWindow 의 리스트형/그리드형 아이콘 메뉴 */
public class PopupWindowAdapter2 extends ArrayAdapter<CommItem> {

    public PopupWindowAdapter2(Context context, ArrayList<CommItem> list) {
        super(context, R.layout.row_popup_window2, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row is available to reuse, so one is inflated; otherwise the
        // recycled row is rebound.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.row_popup_window2, null);
        }
        CommItem item = getItem(position);

        ImageView ivIcon = convertView.findViewById(R.id.iv_popup_window_icon);
        ivIcon.setImageResource(item.getIcon());
        // The row has no visible text, so the item name becomes the content description and
        // accessibility services can still announce the icon.
        ivIcon.setContentDescription(item.getName());
        return convertView;
    }
}
