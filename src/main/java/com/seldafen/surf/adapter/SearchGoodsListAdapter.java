/*
 * Shows goods search results in a RecyclerView, one row per GoodsItem. Each row displays the
 * item's names and category parsed as HTML, and its thumbnail is loaded through Glide. Tapping a
 * row opens ShopListByGoods with that item's goods number and pick number, unless the second
 * constructor turned taps off. The adapter and its holders read the same list, and a tapped row is
 * mapped back to its entry by layout position.
 */
package com.seldafen.surf.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.ShopListByGoods;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class SearchGoodsListAdapter extends RecyclerView.Adapter<SearchGoodsListAdapter.GoodsListViewHolder>{

    private Context mContext;
    private int RES_ID_LAYOUT;
    private ArrayList<GoodsItem> mList;
    private RequestManager mRequestManager;
    /**
     * Only the second constructor can set this to false; otherwise rows respond to taps.
     */
    private boolean isClick = true;

    /**
     * Image loads follow the lifecycle of the caller's RequestManager, and taps stay enabled.
     */
    public SearchGoodsListAdapter(Context context, int id, ArrayList<GoodsItem> list, RequestManager requestManager){
        mContext = context;
        RES_ID_LAYOUT = id;
        mList = list;
        mRequestManager = requestManager;
    }
    public SearchGoodsListAdapter(Context context, int id, ArrayList<GoodsItem> list, boolean isClick){
        mContext = context;
        RES_ID_LAYOUT = id;
        mList = list;
        this.isClick = isClick;
        // Builds the RequestManager from the given context, so image loads follow that context's
        // lifecycle.
        mRequestManager = Glide.with(context);
    }

    @Override
    public GoodsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.row_search_goods_list, null);
        return new GoodsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsListViewHolder holder, int position) {
        GoodsItem item = mList.get(position);

        // A null entry binds nothing, so a recycled holder keeps the views of its previous item.
        if(item!=null){
            holder.mTv_Name.setText(Html.fromHtml(item.getGoods_name()));
            holder.mTv_NameLocal.setText(Html.fromHtml(item.getGoods_name_local()));
            holder.mTv_Category.setText(Html.fromHtml(item.getCategory_name()));
            if(!TextUtils.isEmpty(item.getThumb_url())) {
                mRequestManager.load(item.getThumb_url()).into(holder.mIv_Thumbnail);
            } else {
                mRequestManager.clear(holder.mIv_Thumbnail);
                holder.mIv_Thumbnail.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class GoodsListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView mIv_Thumbnail;
        private TextView mTv_Name;
        private TextView mTv_NameLocal;
        private TextView mTv_Category;

        GoodsListViewHolder(View itemView) {
            super(itemView);
            mTv_Name = itemView.findViewById(R.id.tv_search_goods_list_name);
            mTv_NameLocal = itemView.findViewById(R.id.tv_search_goods_list_name_local);
            mTv_Category = itemView.findViewById(R.id.tv_search_goods_list_category);
            mIv_Thumbnail = itemView.findViewById(R.id.iv_search_goods_list_thumbnail);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // When taps are disabled, the click is ignored and no activity starts.
            if (!isClick) return;
            Intent intent = new Intent(mContext, ShopListByGoods.class);
            // getLayoutPosition gives the row's position in the latest layout, which picks the
            // matching list entry.
            intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
            intent.putExtra("PICK_NO", mList.get(getLayoutPosition()).getPick_no());
            // If ShopListByGoods is already in the task, the activities above it are finished
            // first.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }
    }
}
