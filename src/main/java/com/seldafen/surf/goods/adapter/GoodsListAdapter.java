/*
 * Binds a list of GoodsItem rows into a RecyclerView using a row layout chosen by the caller,
 * filling in names, category, price, thumbnail, relation and shop counts, and a wish marker. Each
 * holder looks up its views once and wires click handlers. The handlers start ShopListByGoods or
 * GoodsByRelation with the goods number of the item the holder shows at click time. The isClick
 * flag, read when each holder is built, decides whether the row is clickable and whether its three
 * buttons are shown. The pick number from the first constructor is forwarded to ShopListByGoods.
 */
package com.seldafen.surf.goods.adapter;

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
import com.seldafen.surf.goods.GoodsByRelation;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.ShopListByGoods;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.GoodsListViewHolder> {

    private Context mContext;
    /**
     * Layout resource inflated for every row; it must contain every view id the holder looks up,
     * or the casts and calls in the holder fail.
     */
    private int RES_ID_LAYOUT;
    private ArrayList<GoodsItem> mList;
    /**
     * Defaults to true, and only the second constructor can change it; holders read it once, when
     * they are created.
     */
    private boolean isClick = true;
    /**
     * Stays null when the second constructor is used, so the PICK_NO extra is then put as null.
     */
    private String strPickNo;
    private RequestManager mRequestManager;


    /**
     * Leaves isClick at true, so rows are clickable and all three buttons are visible.
     */
    public GoodsListAdapter(Context context, int RES_ID_LAYOUT, ArrayList<GoodsItem> mList, String PICKS_NO, RequestManager requestManager) {
        this.mContext = context;
        this.RES_ID_LAYOUT = RES_ID_LAYOUT;
        this.mList = mList;
        this.strPickNo = PICKS_NO;
        this.mRequestManager = requestManager;
    }


    /**
     * Leaves strPickNo unset (null).
     */
    public GoodsListAdapter(Context context, int RES_ID_LAYOUT, ArrayList<GoodsItem> mList, boolean isClick, RequestManager requestManager) {
        this.mContext = context;
        this.RES_ID_LAYOUT = RES_ID_LAYOUT;
        this.mList = mList;
        this.isClick = isClick;
        this.mRequestManager = requestManager;
    }


    @Override
    public GoodsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_* attributes in the XML are not turned
        // into RecyclerView layout params.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new GoodsListViewHolder(view);
    }


    @Override
    public void onBindViewHolder(GoodsListViewHolder holder, int position) {

        GoodsItem item = mList.get(position);

        // A null entry is skipped, so its holder keeps whatever the previous bind put into it.
        if (item != null) {
            // The tag carries the bound position and is rewritten on every bind because holders
            // are reused for other rows.
            holder.mLl_TourFavor.setTag(position);

            // Html.fromHtml renders any markup or entities in the names, so they do not show as
            // raw text.
            holder.mTv_Name.setText(Html.fromHtml(item.getGoods_name()));
            holder.mTv_NameLocal.setText(Html.fromHtml(item.getGoods_name_local()));

            holder.mTv_Category.setText(Html.fromHtml(item.getCategory_name()));

            // Both branches set visibility explicitly: a recycled holder may arrive hidden or
            // shown from an earlier row.
            if (!TextUtils.isEmpty(item.getGoods_price_txt())) {
                holder.mTv_Price.setVisibility(View.VISIBLE);
                holder.mTv_Price.setText(item.getDesc());
            } else {
                holder.mTv_Price.setVisibility(View.GONE);
            }

            // Glide loads asynchronously into the thumbnail view.
            if (!TextUtils.isEmpty(item.getThumb_url())) {
                mRequestManager
                        .load(item.getThumb_url())
                        .into(holder.mIv_Thumbnail);
            } else {
                // Clearing cancels any pending load on this view, so a recycled holder does not
                // later receive the previous row's image.
                mRequestManager.clear(holder.mIv_Thumbnail);
                holder.mIv_Thumbnail.setImageDrawable(null);
            }

            holder.mBtn_RelationGoods.setFocusable(false);
            holder.mBtn_SellShop.setFocusable(false);

            // The label is a string resource followed by the relation count in parentheses; a
            // count of 4 gives "<label>(4)".
            holder.mBtn_RelationGoods.setText(mContext.getResources().getText(R.string.s3953) + "(" + item.getQty_relation() + ")");

            String shopCnt = "";
            // An empty shop count is shown as 0. For example, "" becomes "<label>(0)" and "7"
            // becomes "<label>(7)".
            if (item.getShopcnt().toString().toString().equals("")) shopCnt = "0";
            else shopCnt = item.getShopcnt().toString().toString();

            holder.mBtn_SellShop.setText(mContext.getResources().getText(R.string.s5961) + "(" + shopCnt + ")");

            // The wish marker is selected only when is_wish is exactly "1"; any other value clears
            // it.
            holder.mIv_TourFavor.setSelected(item.getIs_wish().equals("1"));

            // The bottom line is visible only on the final row; with 5 items, only position 4
            // shows it.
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
     * Holds the row's views; its click handlers resolve the item through getLayoutPosition() when
     * tapped, not when bound.
     */
    class GoodsListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout mLl_TourFavor;
        private TextView mTv_Name, mTv_NameLocal, mTv_Category, mTv_Price;
        private ImageView mIv_Thumbnail, mIv_TourFavor;
        private Button mBtn_Info, mBtn_RelationGoods, mBtn_SellShop;
        private View mView_BottomLine;


        GoodsListViewHolder(final View itemView) {
            super(itemView);

            mView_BottomLine = itemView.findViewById(R.id.view_goods_list_bottom_line);
            mLl_TourFavor = (LinearLayout) itemView.findViewById(R.id.ll_goods_list_tour_favor);
            mTv_Name = (TextView) itemView.findViewById(R.id.tv_goods_list_name);
            mTv_NameLocal = (TextView) itemView.findViewById(R.id.tv_goods_list_name_local);
            mTv_Category = (TextView) itemView.findViewById(R.id.tv_goods_list_category);
            mTv_Price = (TextView) itemView.findViewById(R.id.tv_goods_list_price);
            mBtn_Info = (Button) itemView.findViewById(R.id.btn_custom_list_bottom_menu_goods_info);
            mBtn_RelationGoods = (Button) itemView.findViewById(R.id.btn_custom_list_bottom_menu_relation_goods);
            mBtn_SellShop = (Button) itemView.findViewById(R.id.btn_custom_list_bottom_menu_sell_shop);
            mIv_Thumbnail = (ImageView) itemView.findViewById(R.id.iv_goods_list_thumbnail);
            mIv_TourFavor = (ImageView) itemView.findViewById(R.id.iv_goods_list_tour_favor);

            mLl_TourFavor.setFocusable(false);

            // All three buttons are forced visible first, so the isClick branch below is the only
            // thing that hides them.
            mBtn_Info.setVisibility(View.VISIBLE);
            mBtn_RelationGoods.setVisibility(View.VISIBLE);
            mBtn_SellShop.setVisibility(View.VISIBLE);


            // With isClick false, the row gets no click listener and the buttons are hidden,
            // although their listeners are still attached below.
            if (isClick) {
                itemView.setOnClickListener(this);
            } else {
                mBtn_Info.setVisibility(View.GONE);
                mBtn_RelationGoods.setVisibility(View.GONE);
                mBtn_SellShop.setVisibility(View.GONE);
            }

            mBtn_Info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShopListByGoods.class);
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
                    intent.putExtra("PICK_NO", strPickNo);
                    // Only this path adds FLAG_ACTIVITY_CLEAR_TOP: if ShopListByGoods is already
                    // in the task, the activities above it are finished and that instance is
                    // reused.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });

            mBtn_RelationGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The relation screen gets only the goods number, with no pick number.
                    Intent intent = new Intent(mContext, GoodsByRelation.class);
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
                    mContext.startActivity(intent);
                }
            });

            mBtn_SellShop.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ShopListByGoods.class);
                            intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
                            intent.putExtra("PICK_NO", strPickNo);
                            mContext.startActivity(intent);
                        }
                    }
            );
        }


        /**
         * A row tap opens the same screen with the same extras as the sell-shop button, without
         * any intent flag.
         */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ShopListByGoods.class);
            intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
            intent.putExtra("PICK_NO", strPickNo);
            mContext.startActivity(intent);
        }
    }
}
