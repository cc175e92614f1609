/*
 * Binds GoodsItem entries into rows of a caller-supplied layout for a reduced preview that shows
 * only the two names and a thumbnail; the category and price views are hidden on every bind. There
 * is no injected RequestManager: each bind fetches one from Glide using the stored Context. The
 * second constructor also stores a click flag. Both constructors keep the caller's list by
 * reference, so the adapter must be notified after that list changes.
 */
package com.seldafen.surf.reservation_shopping.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class GoodsGrid3PreviewAdapter extends RecyclerView.Adapter<GoodsGrid3PreviewAdapter.GoodsGrid3ViewHolder> {

    private Context mContext;
    private ArrayList<GoodsItem> mList;
    private int RES_ID_LAYOUT;
    private boolean isClick = true;

    public GoodsGrid3PreviewAdapter(Context context, int layout, ArrayList<GoodsItem> list) {
        mContext = context;
        RES_ID_LAYOUT = layout;
        mList = list;
    }

    public GoodsGrid3PreviewAdapter(Context context, int layout, ArrayList<GoodsItem> list, boolean click) {
        mContext = context;
        RES_ID_LAYOUT = layout;
        mList = list;
        isClick = click;
    }

    @Override
    public GoodsGrid3ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new GoodsGrid3ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsGrid3ViewHolder holder, int position) {
        // Items are used without a null check, so the list must not contain null entries.
        GoodsItem item = mList.get(position);

        holder.mTv_Name.setText(Html.fromHtml(item.getGoods_name()));
        holder.mTv_NameLocal.setText(Html.fromHtml(item.getGoods_name_local()));
        holder.mTv_Category.setVisibility(View.GONE);
        holder.mTv_Price.setVisibility(View.GONE);

        // The else branch clears any pending Glide request on this recycled view before blanking
        // it, so a late image for a previous item cannot appear here.
        if (TextUtils.isEmpty(item.getThumb_url()) == false) {
            Glide.with(mContext).load(item.getThumb_url())
                    .into(holder.mIv_Thumbnail);
        } else {
            Glide.with(mContext).clear(holder.mIv_Thumbnail);
            holder.mIv_Thumbnail.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class GoodsGrid3ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mTv_Name, mTv_NameLocal, mTv_Category, mTv_Price, mTv_Ranking;
        private ImageView mIv_Thumbnail;

        GoodsGrid3ViewHolder(View view) {
            super(view);

            // Lookups happen once per holder. The layout must contain the name, name-local,
            // category, price and thumbnail IDs, because binding dereferences those views
            // directly.
            mTv_Name = view.findViewById(R.id.tv_rsv_available_goods_grid_name);
            mTv_NameLocal = view.findViewById(R.id.tv_rsv_available_goods_grid_name_local);
            mTv_Category = view.findViewById(R.id.tv_rsv_available_goods_grid_category);
            mTv_Price = view.findViewById(R.id.tv_rsv_available_goods_grid_price);
            mTv_Ranking = view.findViewById(R.id.tv_rsv_available_goods_grid_ranking);
            mIv_Thumbnail = view.findViewById(R.id.iv_rsv_available_goods_grid_thumbnail);
        }

        @Override
        public void onClick(View view) {
        }
    }
}
