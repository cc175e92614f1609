/*
 * Binds favorite goods to RecyclerView rows inflated from a layout resource chosen by the caller.
 * onCreateViewHolder inflates a row, the holder caches its views and listens for taps on the whole
 * row, and onBindViewHolder fills those views from the goods item at that position. A tap reads
 * the item at the holder's layout position and opens ShopListByGoods with its goods number.
 */
package com.seldafen.surf.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.ShopListByGoods;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class MyFavorGoodsGridAdapter extends RecyclerView.Adapter<MyFavorGoodsGridAdapter.GoodsGridViewHolder> {

    private Context mContext;
    /**
     * Layout resource supplied by the caller; it has to contain every view id the holder looks up.
     */
    private int RES_ID_LAYOUT;
    /**
     * Binding and click handling both index positions straight into this list.
     */
    private ArrayList<GoodsItem> mList;
    private RequestManager mRequestManager;

    public MyFavorGoodsGridAdapter(Context context, int res, ArrayList<GoodsItem> list, RequestManager requestManager){
        this.mContext = context;
        this.RES_ID_LAYOUT = res;
        this.mList = list;
        this.mRequestManager = requestManager;
    }

    @NonNull
    @Override
    public GoodsGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params on the XML root are not applied.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        MyFavorGoodsGridAdapter.GoodsGridViewHolder viewHolder = new MyFavorGoodsGridAdapter.GoodsGridViewHolder(view);
        return viewHolder;
    }

    class GoodsGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View mView_BottomLine;
        private LinearLayout mLl_Favor;
        private LinearLayout mLl_TourFavor;
        private TextView mTv_Name;
        private TextView mTv_NameLocal;
        private TextView mTv_BrandName;
        private TextView mTv_Category;
        private TextView mTv_Date;
        private TextView mTv_ShopName;
        private ImageView mIv_Thumbnail;
        private ImageView mIv_Favor;
        private ImageView mIv_TourFavor;

        GoodsGridViewHolder(@NonNull View itemView) {
            super(itemView);

            mView_BottomLine = itemView.findViewById(R.id.view_my_favor_goods_grid_bottom_line);
            mLl_Favor = itemView.findViewById(R.id.ll_my_favor_goods_grid_favor);
            mLl_TourFavor = itemView.findViewById(R.id.ll_my_favor_goods_grid_tour_favor);
            mTv_Name = itemView.findViewById(R.id.tv_my_favor_goods_grid_name);
            mTv_NameLocal = itemView.findViewById(R.id.tv_my_favor_goods_grid_name_local);
            mTv_BrandName = itemView.findViewById(R.id.tv_my_favor_goods_grid_brand_name);
            mTv_Category = itemView.findViewById(R.id.tv_my_favor_goods_grid_category);
            mTv_Date = itemView.findViewById(R.id.tv_my_favor_goods_grid_date);
            mTv_ShopName = itemView.findViewById(R.id.tv_my_favor_goods_grid_shop_name);
            mIv_Thumbnail = itemView.findViewById(R.id.iv_my_favor_goods_grid_thumbnail);
            mIv_Favor = itemView.findViewById(R.id.iv_my_favor_goods_grid_favor);
            mIv_TourFavor = itemView.findViewById(R.id.iv_my_favor_goods_grid_tour_favor);

            // The whole row is the click target; the favor areas get no listener in this class.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, ShopListByGoods.class);
            // getLayoutPosition gives the row's current place in the layout, so the goods number
            // matches the row that was tapped.
            intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyFavorGoodsGridAdapter.GoodsGridViewHolder holder, int position) {
        GoodsItem item = mList.get(position);
        // A null item returns early, so a recycled holder keeps whatever the previous item bound
        // into it.
        if(item == null) return;

        // Both favor areas get their position as a tag and are made non-focusable; no click
        // handling for them is set here.
        holder.mLl_Favor.setTag(position);
        holder.mLl_Favor.setFocusable(false);

        holder.mLl_TourFavor.setTag(position);
        holder.mLl_TourFavor.setFocusable(false);

        holder.mTv_Name.setText(Html.fromHtml(item.getGoods_name()));
        holder.mTv_NameLocal.setText(Html.fromHtml(item.getGoods_name_local()));

        if(TextUtils.isEmpty(item.getBrand_name())){
            holder.mTv_BrandName.setVisibility(View.GONE);
        }else{
            holder.mTv_BrandName.setVisibility(View.VISIBLE);
            holder.mTv_BrandName.setText(item.getBrand_name());
        }

        holder.mTv_Category.setText(Html.fromHtml(item.getCategory_name()));
        // The date field is hidden on every row.
        holder.mTv_Date.setVisibility(View.GONE);

        // Unlike the brand and shop names, the thumbnail is loaded with no empty check.
        mRequestManager.load(item.getThumb_url()).into(holder.mIv_Thumbnail);

        // Each icon is selected only when its flag is exactly "1"; any other value, such as "0",
        // leaves it unselected.
        holder.mIv_Favor.setSelected(item.getIs_wish().equals("1"));
        holder.mIv_TourFavor.setSelected(item.getIs_reg().equals("1"));

        // Optional fields are set to hidden or shown explicitly each time, so a recycled row never
        // keeps the visibility left by a previous item.
        if(TextUtils.isEmpty(item.getPoi_name())){
            holder.mTv_ShopName.setVisibility(View.GONE);
        }else{
            holder.mTv_ShopName.setVisibility(View.VISIBLE);
            holder.mTv_ShopName.setText(item.getPoi_name());
        }

        // Only the final row shows the bottom divider: with 5 items, that is position 4.
        if(position == mList.size() - 1){
            holder.mView_BottomLine.setVisibility(View.VISIBLE);
        }else{
            holder.mView_BottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
