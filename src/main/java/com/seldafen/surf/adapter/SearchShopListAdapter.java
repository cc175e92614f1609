/*
 * Shows search results as a RecyclerView list of shop rows, each row showing a name and a distance
 * from a CommShopListItem. The adapter keeps the list it was given and reads it when counting
 * rows, binding them and handling clicks, so all three work from the same list object. Tapping a
 * row opens one of two shop detail screens and passes the shop's poi_no under the extra key "NO".
 */
package com.seldafen.surf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class SearchShopListAdapter extends RecyclerView.Adapter<SearchShopListAdapter.ShopSearchListHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied, so changes the caller makes to this list are what
     * getItemCount, binding and onClick see.
     */
    private ArrayList<CommShopListItem> mList;

    public SearchShopListAdapter(Context context, ArrayList<CommShopListItem> list){
        mContext = context;
        mList = list;
    }

    @Override
    public SearchShopListAdapter.ShopSearchListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.row_search_shop_list, null);
        SearchShopListAdapter.ShopSearchListHolder vh = new ShopSearchListHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(ShopSearchListHolder holder, int position) {
        CommShopListItem item = mList.get(position);

        // A null entry skips binding, so a recycled holder keeps the text it showed for its
        // previous position.
        if(item != null){
            // Html.fromHtml parses the name as HTML, so tags and entities inside poi_name are
            // rendered instead of shown as raw text.
            holder.mTv_Name.setText(Html.fromHtml(item.getPoi_name()));
            holder.mTv_Distance.setText(item.getDistance());
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ShopSearchListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        LinearLayout mLl_Line;
        TextView mTv_Name, mTv_Distance;

        ShopSearchListHolder(View itemView) {
            super(itemView);

            mLl_Line = itemView.findViewById(R.id.ll_search_shop_list_line);
            mTv_Name = itemView.findViewById(R.id.tv_search_shop_list_name);
            mTv_Distance = itemView.findViewById(R.id.tv_search_shop_list_distance);

            // The separator line is made visible once per holder, so every row shows it.
            mLl_Line.setVisibility(View.VISIBLE);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The item is looked up by the row's current layout position at click time. A
            // recomm_yn of exactly "1" opens RecommendShopInfo, and any other value opens
            // ShopInfo, with the same "NO" extra in both cases.
            if(mList.get(getLayoutPosition()).getRecomm_yn().equals("1")){
                Intent intent = new Intent(mContext, RecommendShopInfo.class);
                intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                mContext.startActivity(intent);
            }
            else{
                Intent intent = new Intent(mContext, ShopInfo.class);
                intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                mContext.startActivity(intent);
            }
        }
    }
}
