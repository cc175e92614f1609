/*
 * Lists CodeItem entries as checkbox rows, each showing the item's name with the checkbox checked
 * from the item's select flag. The checkbox and the text are made non-clickable and the checkbox
 * and row layout non-focusable, so touches do not toggle the checkbox directly. The shown state
 * always comes from the item data. Each row layout is tagged with its bound position so code
 * reading the tag can map it back to an index in mList.
 */
package com.seldafen.surf.tour.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;

import java.util.ArrayList;

public class ShoppingTypeAdapter extends RecyclerView.Adapter<ShoppingTypeAdapter.ShoppingTypeHolder> {
    private TourListItem mTourListItem;

    private Context mContext;
    private ArrayList<CodeItem> mList;

    class ShoppingTypeHolder extends RecyclerView.ViewHolder {
        LinearLayout mLl_ShoppingType;

        CheckBox mCb_ShoppingType;

        TextView mTv_Name;

        ShoppingTypeHolder(View view) {
            super(view);

            mLl_ShoppingType = view.findViewById(R.id.ll_check);
            mCb_ShoppingType = view.findViewById(R.id.cb_check);
            mTv_Name = view.findViewById(R.id.tv_name);
        }
    }

    public ShoppingTypeAdapter(Context context, ArrayList<CodeItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ShoppingTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_checkbox_list, parent, false);

        return new ShoppingTypeHolder(view);
    }

    @Override
    public void onBindViewHolder(ShoppingTypeHolder holder, int position) {
        CodeItem item = mList.get(position);

        if (item != null) {
            // Without these calls the checkbox would toggle itself on touch and drift away from
            // the item's select flag.
            holder.mLl_ShoppingType.setFocusable(false);
            // The tag is the position at bind time, an Integer matching the index into mList.
            holder.mLl_ShoppingType.setTag(position);
            holder.mCb_ShoppingType.setFocusable(false);
            holder.mCb_ShoppingType.setClickable(false);
            holder.mTv_Name.setClickable(false);

            holder.mTv_Name.setText(item.getName());
            // Set on every bind so a recycled row never keeps the previous item's checked state.
            holder.mCb_ShoppingType.setChecked(item.isSelect());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
