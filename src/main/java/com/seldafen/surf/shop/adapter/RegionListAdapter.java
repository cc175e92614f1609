/*
 * Lists regions as rows of a caller-chosen layout, each with a name and a button whose background
 * shows whether that item is selected. No click handling is done here, so the rows only reflect
 * each item's isSelect flag. Changing the selection means updating the items and then notifying
 * the adapter.
 */
package com.seldafen.surf.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.shop.adapter.item.RegionItem;

import java.util.ArrayList;

public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.CategoryListViewHolder> {

	private Context mContext;
	private int RES_ID_LAYOUT;
	private ArrayList<RegionItem> mList;

	public RegionListAdapter(Context ctx, int layoutId, ArrayList<RegionItem> list) {
		mContext = ctx;
		RES_ID_LAYOUT = layoutId;
		mList = list;
	}

	@Override
	public CategoryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = View.inflate(mContext, RES_ID_LAYOUT, null);
		return new CategoryListViewHolder(view);
	}

	@Override
	public void onBindViewHolder(CategoryListViewHolder holder, int position) {
		// No null check, so every entry in mList must be non-null.
		RegionItem item = mList.get(position);
		holder.mTv_Name.setText(item.getDe_name());
        // Both branches set a background because holders are reused; without the else, a
        // previously selected look would carry over to the next item.
        if(item.isSelect()) {
			holder.mBtn_Select.setBackgroundResource(R.drawable.bt_radio_select);
		} else {
			holder.mBtn_Select.setBackgroundResource(R.drawable.bt_radio_unselect);
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	class CategoryListViewHolder extends RecyclerView.ViewHolder {

        Button mBtn_Select;

        TextView mTv_Name;

        CategoryListViewHolder(View view) {
            super(view);

            mTv_Name = (TextView) view.findViewById(R.id.tv_category_list_name);
			mBtn_Select = (Button) view.findViewById(R.id.btn_category_list_select);
        }
    }
}
