/*
 * Shows a list of CommShopListItem rows in a RecyclerView. Each row is inflated from a layout
 * resource that the caller supplies, and its name and distance texts are filled from the item. A
 * tap on a row is passed on as the row's layout position to the hosting Context, which must
 * implement OnFragmentClickListener. The adapter keeps the caller's list reference rather than a
 * copy of it.
 */
package com.seldafen.surf.shopping_tip_now.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class TourShopListAdapter extends RecyclerView.Adapter<TourShopListAdapter.ShopListHolder> {

    private Context mContext;
    /**
     * Layout resource used for every row; it must contain the four view ids looked up in
     * ShopListHolder.
     */
    private int RES_ID_LAYOUT;
    private ArrayList<CommShopListItem> mList;
    private OnFragmentClickListener mListener;

    public TourShopListAdapter(Context mContext, int RES_ID_LAYOUT, ArrayList<CommShopListItem> list) {
        this.mContext = mContext;
        this.RES_ID_LAYOUT = RES_ID_LAYOUT;
        this.mList = list;

        // The context doubles as the click listener, so a Context that does not implement
        // OnFragmentClickListener throws ClassCastException here, at construction time.
        this.mListener = (OnFragmentClickListener) mContext;
    }

    @Override
    public ShopListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        ShopListHolder holder = new ShopListHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ShopListHolder holder, int position) {
        // A null entry skips binding, so a recycled row keeps whatever texts it showed last.
        CommShopListItem item = mList.get(position);
        if (item != null) {
            holder.mTv_Name.setText(item.getPoi_name());
            holder.mTv_Distance.setText(item.getDistance_txt());
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, because its size is read here on
        // every layout pass.
        return mList.size();
    }

    class ShopListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout mLl_Main;
        TextView mTv_Name;
        TextView mTv_Distance;
        CheckBox mCb_ShopSelect;

        ShopListHolder(View itemView) {
            super(itemView);

            // View 객체 매핑
            mLl_Main = (LinearLayout) itemView.findViewById(R.id.ll_shop_search_list_select);
            mTv_Name = (TextView) itemView.findViewById(R.id.tv_shop_search_list_name);
            mTv_Distance = (TextView) itemView.findViewById(R.id.tv_shop_search_list_distance);
            mCb_ShopSelect = (CheckBox) itemView.findViewById(R.id.cb_shop_search_list_select);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Only the position is reported, not the item, so the listener has to look the item up
            // in the same list this adapter shows.
            mListener.onFragmentClick(getLayoutPosition());
        }
    }
}
