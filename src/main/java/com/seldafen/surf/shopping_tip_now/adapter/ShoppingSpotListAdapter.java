/*
 * Shows a RecyclerView list of shops with their name and distance, using a row layout chosen by
 * the caller. The constructor casts the Context to OnFragmentClickListener, so the adapter must be
 * built with a context that implements that interface or construction throws ClassCastException. A
 * tap on a row reports its position to that listener.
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

public class ShoppingSpotListAdapter extends RecyclerView.Adapter<ShoppingSpotListAdapter.ShopListHolder> {

    /**
     * Row layout resource; it must contain the view ids looked up in ShopListHolder.
     */
    private int                     RES_ID_LAYOUT;
    private Context                 mContext;
    private ArrayList<CommShopListItem> mList;
    private OnFragmentClickListener mListener;

    public ShoppingSpotListAdapter(Context context, int item_layout_id, ArrayList<CommShopListItem> list) {
        this.mContext = context;
        this.RES_ID_LAYOUT = item_layout_id;
        this.mList = list;

        // The cast happens once here, so a context without OnFragmentClickListener fails at
        // construction rather than on the first tap.
        mListener = (OnFragmentClickListener) this.mContext;
    }

    @Override
    public ShopListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row gets default layout params from RecyclerView
        // rather than from a parent.
        View view = View.inflate(this.mContext, RES_ID_LAYOUT,null);
        return new ShopListHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopListHolder holder, int position) {
        CommShopListItem item = mList.get(position);
        // A null entry skips binding, so a recycled row keeps the name and distance it showed
        // before.
        if( item != null ) {
            holder.mTv_Name.setText(item.getPoi_name());
            holder.mTv_Distance.setText(item.getDistance());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ShopListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout    mLl_Main;
        CheckBox        mCb_ShopSelect;
        TextView        mTv_Name, mTv_Distance;

        ShopListHolder(View itemView) {
            super(itemView);

            mLl_Main        = (LinearLayout) itemView.findViewById(R.id.ll_shop_search_list_select);
            mTv_Name        = (TextView)itemView.findViewById(R.id.tv_shop_search_list_name);
            mTv_Distance    = (TextView)itemView.findViewById(R.id.tv_shop_search_list_distance);
            mCb_ShopSelect  = (CheckBox)itemView.findViewById(R.id.cb_shop_search_list_select);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is the position as currently laid out, which can differ from the
            // adapter position while updates are pending.
            mListener.onFragmentClick(getLayoutPosition());
        }
    }
}
