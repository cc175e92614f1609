/*
 * Shows goods in a RecyclerView grid, one cell per list entry, using the caller's item layout.
 * onBindViewHolder skips null entries; otherwise it writes the names and HTML-parsed category,
 * hides price and ranking, loads or clears the thumbnail through Glide, and selects the favourite
 * icon from the item's wish flag. Holders hide the bottom-menu buttons and the price-error area
 * once at creation, and a tap on a cell starts ShopListByGoods with the goods number and the
 * stored region number.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.ShopListByGoods;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ShoppingGridAdapter extends RecyclerView.Adapter<ShoppingGridAdapter.GoodsGridViewHolder> {
    private Context mContext;
    private int RES_ID_LAYOUT;
    private ArrayList<GoodsItem> mList;

    /**
     * Sent unchanged as the "REGION_NO" extra on each cell tap.
     */
    private String strRegionNo;

    public ShoppingGridAdapter(Context mContext, int resId, ArrayList<GoodsItem> list, String regionNo) {
        this.mContext = mContext;
        this.RES_ID_LAYOUT = resId;
        this.mList = list;
        this.strRegionNo = regionNo;
    }

    @Override
    public GoodsGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout_ attributes are not applied;
        // viewType is ignored because every cell uses the same layout.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);

        return new GoodsGridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsGridViewHolder holder, int position) {
        final GoodsItem mItem = mList.get(position);

        // A null entry is skipped without touching the holder.
        if (mItem != null) {
            holder.mTv_Name.setText(mItem.getGoods_name());
            holder.mTv_NameLocal.setText(mItem.getGoods_name_local());
            holder.mTv_Category.setText(Html.fromHtml(mItem.getCategory_name()));

            holder.mTv_Price.setVisibility(View.GONE);
            holder.mTv_Ranking.setVisibility(View.GONE);

            // With no URL the pending Glide request is cleared and the image emptied, so a reused
            // cell does not keep the previous goods' thumbnail.
            if (!TextUtils.isEmpty(mItem.getThumb_url())) {
                Glide.with(mContext)
                        .load(mItem.getThumb_url())
                        .into(holder.mIv_Thumbnail);
            } else {
                Glide.with(mContext).clear(holder.mIv_Thumbnail);
                holder.mIv_Thumbnail.setImageDrawable(null);
            }

            // The wish flag must be non-null; only the exact string "1" selects the icon, and any
            // other value, such as "0" or an empty string, leaves it unselected.
            holder.mIv_TourFavor.setSelected(mItem.getIs_wish().equals("1"));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Views are looked up once; the layout must contain all these ids, including the bottom-menu
     * buttons hidden below.
     */
    class GoodsGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private LinearLayout mLl_TourFavor, mLl_ReportPriceError;
        private TextView mTv_Name, mTv_NameLocal, mTv_Category, mTv_Price, mTv_Ranking;
        private Button mBtn_Info, mBtn_RelationGoods, mBtn_SellShop;
        private ImageView mIv_Thumbnail, mIv_TourFavor, mIv_ReportPriceError;

        GoodsGridViewHolder(View view) {
            super(view);

            mLl_TourFavor = (LinearLayout) view.findViewById(R.id.ll_goods_grid_tour_favor);
            mLl_ReportPriceError = (LinearLayout) view.findViewById(R.id.ll_goods_grid_report_price_error);

            mTv_Name = (TextView) view.findViewById(R.id.tv_goods_grid_name);
            mTv_NameLocal = (TextView) view.findViewById(R.id.tv_goods_grid_name_local);
            mTv_Category = (TextView) view.findViewById(R.id.tv_goods_grid_category);
            mTv_Price = (TextView) view.findViewById(R.id.tv_goods_grid_price);
            mTv_Ranking = (TextView) view.findViewById(R.id.tv_goods_grid_ranking);

            mBtn_Info = (Button) view.findViewById(R.id.btn_custom_list_bottom_menu_goods_info);
            mBtn_RelationGoods = (Button) view.findViewById(R.id.btn_custom_list_bottom_menu_relation_goods);
            mBtn_SellShop = (Button) view.findViewById(R.id.btn_custom_list_bottom_menu_sell_shop);

            mIv_Thumbnail = (ImageView) view.findViewById(R.id.iv_goods_grid_thumbnail);
            mIv_TourFavor = (ImageView) view.findViewById(R.id.iv_goods_grid_tour_favor);
            mIv_ReportPriceError = (ImageView) view.findViewById(R.id.iv_goods_grid_report_price_error);

            view.setOnClickListener(this);

            mBtn_Info.setVisibility(View.GONE);
            mBtn_RelationGoods.setVisibility(View.GONE);
            mBtn_SellShop.setVisibility(View.GONE);
            // Here the whole price-error container is hidden, not just its icon.
            mLl_ReportPriceError.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ShopListByGoods.class);
            // getLayoutPosition indexes the shared list at tap time, so the entry must still be at
            // that position.
            intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
            intent.putExtra("REGION_NO", strRegionNo);
            // If ShopListByGoods is already in the task, the activities above it are closed
            // instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            mContext.startActivity(intent);
        }
    }
}
