/*
 * Feeds a text-only popup menu. Each CommItem becomes one row_popup_window row showing its name,
 * coloured color_ff7200 when the item is selected and color_333333 otherwise.
 */
package com.seldafen.surf.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;

import java.util.List;

/** PopupWindow 의 글자 메뉴 (선택된 항목은 강조) */
public class PopupWindowAdapter extends ArrayAdapter<CommItem> {

    public PopupWindowAdapter(Context context, List<CommItem> list) {
        super(context, R.layout.row_popup_window, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A null convertView means a fresh row must be inflated; otherwise the
        // old row is rebound with this position's item.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.row_popup_window, null);
        }
        CommItem item = getItem(position);

        TextView tvName = convertView.findViewById(R.id.tv_popup_window_name);
        tvName.setText(item.getName());
        // Both colours are set on every bind, so a recycled row never keeps the highlight from the
        // item it showed before.
        tvName.setTextColor(ContextCompat.getColor(getContext(), item.isSelect() ? R.color.color_ff7200 : R.color.color_333333));
        return convertView;
    }
}
