/*
 * Lists goods items in a RecyclerView, using a row layout and a Glide RequestManager supplied by
 * the caller, and shows only names, a thumbnail and a bottom line on the last row.
 * onBindViewHolder hides the category and price views on every bind, so a layout that also
 * contains them shows only names and image. A missing thumbnail URL clears the image view through
 * the RequestManager, so a reused holder does not keep another item's picture. The list is kept by
 * reference, so the caller must notify the adapter after changing it.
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
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class RsvGoodsGrid3Adapter extends RecyclerView.Adapter<RsvGoodsGrid3Adapter.GoodsGrid3ViewHolder> {
    private Context mContext;
    /**
     * Inflated for every row; it must contain views with every ID the holder looks up.
     */
    private int RES_ID_LAYOUT;
    private ArrayList<GoodsItem> mList;
    private RequestManager mRequestManager;

    private boolean isClick = true;

    //---------------------------------------------------------------------------------
    // Construct
    //---------------------------------------------------------------------------------
    public RsvGoodsGrid3Adapter(Context context, int resId, ArrayList<GoodsItem> list, RequestManager requestManager) {
        mContext = context;
        this.RES_ID_LAYOUT = resId;
        this.mList = list;
        mRequestManager = requestManager;
    }
    /**
     * Same as the four-argument constructor, but also stores the given isClick, which otherwise
     * stays true.
     */
    public RsvGoodsGrid3Adapter(Context context, int resId, ArrayList<GoodsItem> list, boolean isClick, RequestManager requestManager) {
        mContext = context;
        this.RES_ID_LAYOUT = resId;
        this.mList = list;
        this.isClick = isClick;
        mRequestManager = requestManager;
    }
    //---------------------------------------------------------------------------------
    // OVERRIDE
    //---------------------------------------------------------------------------------
    @Override
    public GoodsGrid3ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, RES_ID_LAYOUT, null);

        return new GoodsGrid3ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GoodsGrid3ViewHolder holder, int position) {

        GoodsItem goodsItem = mList.get(position);
        // A null entry binds nothing, so the reused row keeps the previous item's content.
        if (goodsItem != null) {
            // Names go through Html.fromHtml, so markup in them is rendered instead of shown
            // literally.
            holder.mTv_Name.setText(Html.fromHtml(goodsItem.getGoods_name()));
            holder.mTv_NameLocal.setText(Html.fromHtml(goodsItem.getGoods_name_local()));
            // Hidden on each bind rather than once, because every reused holder passes through
            // here.
            holder.mTv_Category.setVisibility(View.GONE);
            holder.mTv_Price.setVisibility(View.GONE);


            // 이미지
            if (!TextUtils.isEmpty(goodsItem.getThumb_url()))
                mRequestManager
                        .load(goodsItem.getThumb_url())
                        .into(holder.mIv_Thumbnail);
            else
                mRequestManager.clear(holder.mIv_Thumbnail);

            // Only position size minus one shows the line; with one item, position 0 shows it.
            if (position == mList.size() - 1)
                holder.mView_BottomLine.setVisibility(View.VISIBLE);
            else
                holder.mView_BottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    //---------------------------------------------------------------------------------
    // Holder
    //---------------------------------------------------------------------------------

    class GoodsGrid3ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View mView_BottomLine;
        private TextView mTv_Name;
        private TextView mTv_NameLocal;
        private TextView mTv_Category;
        private TextView mTv_Price;
        private TextView mTv_Ranking;
        private ImageView mIv_Thumbnail;

        /**
         * Each view is found once per holder and reused across binds.
         */
        GoodsGrid3ViewHolder(View view) {
            super(view);
            mView_BottomLine = view.findViewById(R.id.view_rsv_available_goods_grid_bottom_line);
            mTv_Name = view.findViewById(R.id.tv_rsv_available_goods_grid_name);
            mTv_NameLocal = view.findViewById(R.id.tv_rsv_available_goods_grid_name_local);
            mTv_Category = view.findViewById(R.id.tv_rsv_available_goods_grid_category);
            mTv_Price = view.findViewById(R.id.tv_rsv_available_goods_grid_price);
            mTv_Ranking = view.findViewById(R.id.tv_rsv_available_goods_grid_ranking);
            mIv_Thumbnail = view.findViewById(R.id.iv_rsv_available_goods_grid_thumbnail);
        }

        @Override
        public void onClick(View v) {
        }
    }

}
