/*
 * Binds GoodsItem records to RecyclerView rows with names, category, price text, thumbnail, wish
 * state and bottom buttons, and also gives those buttons their own destinations. A tap on the row
 * or on the sell-shop button opens ShopListByGoods with the goods number and pick number. The
 * related-goods button opens GoodsByRelation with only the goods number. Each holder finds its
 * views and attaches listeners once when it is created. onBindViewHolder then resets each child
 * for the current position, because holders are reused. There are two constructors: one sets the
 * pick number, and the other sets whether rows are clickable.
 */
package com.seldafen.surf.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.GoodsByRelation;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.ShopListByGoods;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class GoodsGridAdapter extends RecyclerView.Adapter<GoodsGridAdapter.GoodsGridViewHolder> {
    private Context mContext;
    private int RES_ID_LAYOUT = 0;
    /**
     * This is the caller's list reference. Changes made there must be followed by a notify call,
     * since binding, counting and every click handler read it.
     */
    private ArrayList<GoodsItem> mList;
    /**
     * This stays null under the boolean constructor, so ShopListByGoods then receives a null
     * PICK_NO.
     */
    private String strPickNo;
    /**
     * It defaults to true, so rows built with the pick-number constructor are always clickable.
     * Each holder reads it in its constructor.
     */
    private boolean isClick = true;
    private RequestManager mRequestManager;

    public GoodsGridAdapter(Context context, int resource, ArrayList<GoodsItem> list, String pick_no, RequestManager requestManager) {
        mContext = context;
        RES_ID_LAYOUT = resource;
        mList = list;
        strPickNo = pick_no;
        mRequestManager = requestManager;
    }

    public GoodsGridAdapter(Context context, int resource, ArrayList<GoodsItem> list, boolean isClick, RequestManager requestManager) {
        mContext = context;
        RES_ID_LAYOUT = resource;
        mList = list;
        this.isClick = isClick;
        mRequestManager = requestManager;
    }

    @NonNull
    @Override
    public GoodsGridAdapter.GoodsGridViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(mContext).inflate(RES_ID_LAYOUT, null);
        return new GoodsGridViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsGridAdapter.GoodsGridViewHolder holder, final int position) {
        GoodsItem item = mList.get(position);

        if(item != null) {
            holder.mLl_TourFavor.setFocusable(false);
            // The position is stored as a tag for code that reads it. It is set on each bind
            // because a reused holder would otherwise keep an earlier item's position.
            holder.mLl_TourFavor.setTag(Integer.valueOf(position));
            // Html.fromHtml renders any markup in the names and category as styled text.
            holder.mTv_Name.setText(Html.fromHtml(item.getGoods_name()));
            holder.mTv_NameLocal.setText(Html.fromHtml(item.getGoods_name_local()));
            holder.mTv_Category.setText(Html.fromHtml(item.getCategory_name()));

            // The price view is shown only when the price text is non-empty, and the text
            // displayed comes from the description field.
            if(!TextUtils.isEmpty(item.getGoods_price_txt())) {
                holder.mTv_Price.setVisibility(View.VISIBLE);
                holder.mTv_Price.setText(item.getDesc());
            } else {
                holder.mTv_Price.setVisibility(View.GONE);
            }

            holder.mTv_Ranking.setVisibility(View.GONE);

            // With no URL, clear cancels any Glide load still pending for this reused view, so an
            // earlier item's image cannot fill it, and the drawable is then emptied.
            if (!TextUtils.isEmpty(item.getThumb_url())) {
                mRequestManager
                        .load(item.getThumb_url())
                        .into(holder.mIv_Thumbnail);
            } else {
                mRequestManager.clear(holder.mIv_Thumbnail);
                holder.mIv_Thumbnail.setImageDrawable(null);
            }

            holder.mBtn_RelationGoods.setFocusable(false);
            holder.mBtn_SellShop.setFocusable(false);

            // Each label is the resource string followed by the count in parentheses. For example,
            // a shop count of 12 gives the string followed by "(12)".
            holder.mBtn_RelationGoods.setText(mContext.getResources().getText(R.string.s3953) + "(" + item.getQty_relation() + ")");
            holder.mBtn_SellShop.setText(mContext.getResources().getText(R.string.s5961) + "(" + item.getShopcnt() + ")");

            // The wish heart is selected only when the flag is exactly the string "1".
            holder.mIv_TourFavor.setSelected(item.getIs_wish().equals("1"));

            // Only the final item shows the bottom line. The GONE branch matters because a
            // recycled holder may still show the line from an earlier bind. With 3 items, only
            // position 2 shows it.
            if (position == mList.size() - 1) {
                holder.mView_BottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.mView_BottomLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * An inner class that reads the adapter's list, pick number and click flag. Its listeners are
     * attached once per inflated row and find their item at tap time, not at bind time.
     */
    class GoodsGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View mView_BottomLine;
        private LinearLayout mLl_TourFavor;
        private LinearLayout mLl_ReportPriceError;
        private TextView mTv_Name;
        private TextView mTv_NameLocal;
        private TextView mTv_Category;
        private TextView mTv_Price;
        private TextView mTv_Ranking;
        private ImageView mIv_Thumbnail;

        private Button mBtn_Info;
        private Button mBtn_RelationGoods;
        private Button mBtn_SellShop;

        private ImageView mIv_TourFavor;
        private ImageView mIv_ReportPriceError;

        GoodsGridViewHolder(@NonNull View itemView) {
            super(itemView);

            mView_BottomLine = itemView.findViewById(R.id.view_goods_grid_bottom_line);
            mLl_TourFavor = itemView.findViewById(R.id.ll_goods_grid_tour_favor);
            mLl_ReportPriceError = itemView.findViewById(R.id.ll_goods_grid_report_price_error);
            mTv_Name = itemView.findViewById(R.id.tv_goods_grid_name);
            mTv_NameLocal = itemView.findViewById(R.id.tv_goods_grid_name_local);
            mTv_Category = itemView.findViewById(R.id.tv_goods_grid_category);
            mTv_Price = itemView.findViewById(R.id.tv_goods_grid_price);
            mTv_Ranking = itemView.findViewById(R.id.tv_goods_grid_ranking);

            mIv_Thumbnail = itemView.findViewById(R.id.iv_goods_grid_thumbnail);

            mBtn_Info = itemView.findViewById(R.id.btn_custom_list_bottom_menu_goods_info);
            mBtn_RelationGoods = itemView.findViewById(R.id.btn_custom_list_bottom_menu_relation_goods);
            mBtn_SellShop = itemView.findViewById(R.id.btn_custom_list_bottom_menu_sell_shop);

            mIv_TourFavor = itemView.findViewById(R.id.iv_goods_grid_tour_favor);
            mIv_ReportPriceError = itemView.findViewById(R.id.iv_goods_grid_report_price_error);

            //가격 오류 신고 영역은 숨김
            mLl_ReportPriceError.setVisibility(View.GONE);

            // Non-clickable rows get no row listener and have their three buttons hidden. The
            // button listeners below are still attached, but hidden buttons receive no taps.
            if(isClick) {
                itemView.setOnClickListener(this);
            } else {
                mBtn_Info.setVisibility(View.GONE);
                mBtn_RelationGoods.setVisibility(View.GONE);
                mBtn_SellShop.setVisibility(View.GONE);
            }

            mBtn_Info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            mBtn_RelationGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the goods number is sent to GoodsByRelation; no pick number goes with
                    // it.
                    Intent intent = new Intent(mContext, GoodsByRelation.class);
                    // getLayoutPosition picks the item this holder shows in the latest layout, so
                    // the tap matches what the user sees.
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });

            // Sends the same destination and extras as a tap on the row itself.
            mBtn_SellShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ShopListByGoods.class);
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
                    intent.putExtra("PICK_NO", strPickNo);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public void onClick(View view) {
            // Looks up the item by the holder's latest layout position and sends its goods number
            // with the pick number. CLEAR_TOP reuses an existing ShopListByGoods in the task
            // instead of stacking a new one above it.
            Intent intent = new Intent(mContext, ShopListByGoods.class);
            intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
            intent.putExtra("PICK_NO", strPickNo);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }
    }
}
