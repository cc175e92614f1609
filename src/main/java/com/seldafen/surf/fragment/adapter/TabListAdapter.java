/*
 * Shows a list of menu tabs, one row per MenuListItem, with the item's name; a selected item gets
 * a visible indicator and a different text color. Rows are reused through a MenuHolder that caches
 * the child views in each row's tag.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldafen.surf.R;
import com.seldafen.surf.fragment.adapter.item.MenuListItem;

import java.util.List;

public class TabListAdapter extends ArrayAdapter<MenuListItem> {
    private Context mContext;
    private int RES_ID_LAYOUT;
    private List<MenuListItem> mList;

    public TabListAdapter(Context context, int RES_ID_LAYOUT, List<MenuListItem> mList) {
        super(context, RES_ID_LAYOUT, mList);
        mContext = context;
        this.RES_ID_LAYOUT = RES_ID_LAYOUT;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // The count is read from the list held in mList, so it follows any change made to that
        // same list object.
        return mList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuHolder menuHolder;

        // A new row is inflated only when no recycled view is passed in; its child views are
        // looked up once and stored in a MenuHolder set as the tag, so later calls just read the
        // tag back.
        if (convertView == null) {
            convertView = View.inflate(mContext, RES_ID_LAYOUT, null);

            menuHolder = new MenuHolder();

            menuHolder.mLl_Main = convertView.findViewById(R.id.ll_list_menu_main);
            menuHolder.mLl_Indicator = convertView.findViewById(R.id.ll_list_menu_indicator);

            menuHolder.mTv_Name = convertView.findViewById(R.id.tv_list_menu_name);

            convertView.setTag(menuHolder);
        } else {
            menuHolder = (MenuHolder)convertView.getTag();
        }

        MenuListItem MenuListItem = mList.get(position);
        // A null entry skips binding, so a recycled row keeps whatever name, indicator and color
        // it showed before.
        if (MenuListItem != null) {
            menuHolder.mTv_Name.setText(MenuListItem.getMenu_name());

            // Both branches set the indicator visibility and the text color, because a recycled
            // row may still carry the other state.
            if (MenuListItem.isSelect()) {
                menuHolder.mLl_Indicator.setVisibility(View.VISIBLE);
                menuHolder.mTv_Name.setTextColor(mContext.getResources().getColor(R.color.color_ff7200));
            } else {
                menuHolder.mLl_Indicator.setVisibility(View.GONE);
                menuHolder.mTv_Name.setTextColor(mContext.getResources().getColor(R.color.color_4e4e4e));
            }
		}

        return convertView;
    }

    /**
     * Holds the row's child views so that getView does not repeat findViewById on reused rows.
     */
    private class MenuHolder {
        LinearLayout mLl_Main;
        LinearLayout mLl_Indicator;
        TextView mTv_Name;
    }
}
