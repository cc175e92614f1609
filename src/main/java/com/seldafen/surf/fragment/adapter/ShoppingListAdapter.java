/*
 * Binds a list of GoodsItem rows into a RecyclerView and opens ShopListByGoods for the tapped
 * goods. The adapter keeps the caller's list by reference and reads it both when binding a row and
 * when a row is clicked, so both see the same current contents. Each row is inflated from a layout
 * the caller supplies. The view holder looks up its views once and hides the bottom buttons and
 * the price-error block, and binding also hides price and ranking. A click passes the goods number
 * and the stored region number on as intent extras.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.ShopListByGoods;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListAdapter.GoodsListViewHolder> {
    private Context mContext;
    /**
     * Layout resource inflated for every row; it must contain every view id the holder looks up,
     * or findViewById returns null and later calls on those views fail.
     */
    private int RES_ID_LAYOUT;
    private ArrayList<GoodsItem> mList;
    /**
     * Region number passed unchanged to ShopListByGoods as the REGION_NO extra on every click.
     */
    private String strRegionNo;

    public ShoppingListAdapter(Context context, int RES_ID_LAYOUT, ArrayList<GoodsItem> mList, String strRegionNo) {
        mContext = context;
        this.RES_ID_LAYOUT = RES_ID_LAYOUT;
        this.mList = mList;
        this.strRegionNo = strRegionNo;
    }

    @NonNull
    @Override
    public GoodsListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent view; RecyclerView attaches the row itself when it lays it
        // out.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        GoodsListViewHolder goodsListViewHolder = new GoodsListViewHolder(view);

        return goodsListViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsListViewHolder holder, int position) {
        GoodsItem goodsItem = mList.get(position);

        holder.mTv_Name.setText(goodsItem.getGoods_name());
        holder.mTv_NameLocal.setText(goodsItem.getGoods_name_local());
        // The category name may carry HTML markup, which is rendered as styled text rather than
        // shown as tags.
        holder.mTv_Category.setText(Html.fromHtml(goodsItem.getCategory_name()));
        holder.mTv_Price.setVisibility(View.GONE);
        holder.mTv_Ranking.setVisibility(View.GONE);

        // 썸네일 URL이 있을 때만 이미지 로드
        if (!TextUtils.isEmpty(goodsItem.getThumb_url())) {
            Glide.with(mContext).load(goodsItem.getThumb_url()).into(holder.mIv_Thumbnail);
        } else {
            // Holders are recycled, so clearing cancels any load still pending for a previous row,
            // and the null drawable keeps the old thumbnail off an item with no URL.
            Glide.with(mContext).clear(holder.mIv_Thumbnail);
            holder.mIv_Thumbnail.setImageDrawable(null);
        }

        // 버튼에 Focus 제거
        holder.mBtn_RelationGoods.setFocusable(false);
        holder.mBtn_SellShop.setFocusable(false);

        // The label text is followed by the count in parentheses; a relation count of 3 gives the
        // label then "(3)".
        holder.mBtn_RelationGoods.setText(mContext.getResources().getText(R.string.s3953) + "(" + goodsItem.getQty_relation() + ")");
        holder.mBtn_SellShop.setText(mContext.getResources().getText(R.string.s5961) + "(" + goodsItem.getShopcnt() + ")");

        // The favourite icon is put in its selected state for every row, whatever the item holds.
        holder.mIv_TourFavor.setSelected(true);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class GoodsListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout mLl_TourFavor;
        private LinearLayout mLl_ReportPriceError;

        private ImageView mIv_Thumbnail;        // 썸네일
        private ImageView mIv_TourFavor;
        private ImageView mIv_ReportPriceError;

        private TextView mTv_Name;              // 상품명
        private TextView mTv_NameLocal;         // 상품현지명
        private TextView mTv_Price;             // 단가
        private TextView mTv_Category;          // 상품유형
        private TextView mTv_Ranking;           // 순위

        private Button mBtn_Info;               // Info 버튼
        private Button mBtn_RelationGoods;      // 관련상품 버튼
        private Button mBtn_SellShop;           // 판매 매장 버튼

        GoodsListViewHolder(View v) {
            super(v);

            mLl_TourFavor = v.findViewById(R.id.ll_goods_list_by_shop_tour_favor);
            mLl_ReportPriceError = v.findViewById(R.id.ll_goods_list_by_shop_report_price_error);

            mTv_Name = v.findViewById(R.id.tv_goods_list_by_shop_name);
            mTv_NameLocal = v.findViewById(R.id.tv_goods_list_by_shop_name_local);
            mTv_Price = v.findViewById(R.id.tv_goods_list_by_shop_price);
            mTv_Category = v.findViewById(R.id.tv_goods_list_by_shop_category);
            mTv_Ranking = v.findViewById(R.id.tv_goods_list_by_shop_ranking);

            mBtn_Info = v.findViewById(R.id.btn_custom_list_bottom_menu_goods_info);
            mBtn_RelationGoods = v.findViewById(R.id.btn_custom_list_bottom_menu_relation_goods);
            mBtn_SellShop = v.findViewById(R.id.btn_custom_list_bottom_menu_sell_shop);

            mIv_Thumbnail = v.findViewById(R.id.iv_goods_list_by_shop_thumbnail);
            mIv_TourFavor = v.findViewById(R.id.iv_goods_list_by_shop_tour_favor);
            mIv_ReportPriceError = v.findViewById(R.id.iv_goods_list_by_shop_report_price_error);

            // The whole row is the click target and goes to onClick below.
            v.setOnClickListener(this);

            mBtn_Info.setVisibility(View.GONE);
            mBtn_RelationGoods.setVisibility(View.GONE);
            mBtn_SellShop.setVisibility(View.GONE);

            mLl_ReportPriceError.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ShopListByGoods.class);
            // getLayoutPosition reads the row's position at click time, so the goods number comes
            // from the item currently shown even after the holder was rebound.
            intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
            intent.putExtra("REGION_NO", strRegionNo);
            // If a ShopListByGoods is already in the task, the activities above it are cleared so
            // it comes to the top instead of being stacked again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }
    }
}
