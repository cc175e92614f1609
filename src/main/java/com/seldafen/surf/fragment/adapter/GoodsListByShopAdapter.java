/*
 * Adapts a list of goods items into RecyclerView rows inflated from a layout id chosen by the
 * caller, loading thumbnails through a Glide RequestManager. The view holder finds its row views
 * once and wires its click handlers. Each handler reads the item at the holder's current position
 * from the shared list and starts an activity with that item's goods number under the extra "NO".
 * onBindViewHolder fills the texts and shows or hides views based on which item fields are empty.
 * The list is kept by reference, not copied, so a caller that changes it must notify the adapter.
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
import com.seldafen.surf.goods.GoodsByRelation;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.ShopListByGoods;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class GoodsListByShopAdapter extends RecyclerView.Adapter<GoodsListByShopAdapter.GoodsListViewHolder> {

    private Context mContext;
    /**
     * Layout resource inflated for every row; it must contain all the view ids the holder looks
     * up.
     */
    private int RES_ID_LAYOUT;
    private ArrayList<GoodsItem> mList;
    /**
     * Glide request manager from the caller, used both to load thumbnails and to clear them.
     */
    private RequestManager mRequestManager;

    /**
     * Non-static inner class, so its listeners can use the adapter's mContext and mList directly.
     */
    class GoodsListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout mLl_TourFavor;
        private LinearLayout mLl_ReportPriceError;
        private TextView mTv_Name;
        private TextView mTv_NameLocal;
        private TextView mTv_Price;
        private TextView mTv_Category;
        private TextView mTv_Ranking;
        private TextView mTv_Date;
        private Button mBtn_Info;
        private Button mBtn_RelationGoods;
        private Button mBtn_SellShop;
        private ImageView mIv_Thumbnail;
        private ImageView mIv_TourFavor;
        private ImageView mIv_ReportPriceError;

        GoodsListViewHolder(View view) {
            super(view);

            mLl_TourFavor = view.findViewById(R.id.ll_goods_list_by_shop_tour_favor);
            mLl_ReportPriceError = view.findViewById(R.id.ll_goods_list_by_shop_report_price_error);
            mTv_Name = view.findViewById(R.id.tv_goods_list_by_shop_name);
            mTv_NameLocal = view.findViewById(R.id.tv_goods_list_by_shop_name_local);
            mTv_Price = view.findViewById(R.id.tv_goods_list_by_shop_price);
            mTv_Category = view.findViewById(R.id.tv_goods_list_by_shop_category);
            mTv_Ranking = view.findViewById(R.id.tv_goods_list_by_shop_ranking);
            mTv_Date = view.findViewById(R.id.tv_goods_list_by_shop_date);
            mBtn_Info = view.findViewById(R.id.btn_custom_list_bottom_menu_goods_info);
            mBtn_RelationGoods = view.findViewById(R.id.btn_custom_list_bottom_menu_relation_goods);
            mBtn_SellShop = view.findViewById(R.id.btn_custom_list_bottom_menu_sell_shop);
            mIv_Thumbnail = view.findViewById(R.id.iv_goods_list_by_shop_thumbnail);
            mIv_TourFavor = view.findViewById(R.id.iv_goods_list_by_shop_tour_favor);
            mIv_ReportPriceError = view.findViewById(R.id.iv_goods_list_by_shop_report_price_error);

            // These two containers are set not to take focus.
            mLl_TourFavor.setFocusable(false);
            mLl_ReportPriceError.setFocusable(false);

            // A tap anywhere on the row is handled by this holder's onClick below.
            view.setOnClickListener(this);

            mBtn_Info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShopListByGoods.class);
                    // getLayoutPosition is read at click time, not at bind time, so a recycled
                    // holder opens the item it currently shows.
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
                    // With CLEAR_TOP, if the target activity is already in the task, the
                    // activities above it are finished instead of stacking another copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });

            // Opens the related-goods screen for the same goods number.
            mBtn_RelationGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, GoodsByRelation.class);
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });

            mBtn_SellShop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ShopListByGoods.class);
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            });
        }

        /**
         * Row tap goes to ShopListByGoods, the same screen as the info and sell-shop buttons.
         */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, ShopListByGoods.class);
            intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }
    }

    public GoodsListByShopAdapter(Context context, int resID, ArrayList<GoodsItem> arrList, RequestManager glide) {
        mContext = context;
        RES_ID_LAYOUT = resID;
        mList = arrList;
        mRequestManager = glide;
    }

    @Override
    public GoodsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout_ attributes on the row's root element are
        // not applied.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new GoodsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsListViewHolder holder, int position) {
        GoodsItem item = mList.get(position);

        // The tags record the position this row was last bound to.
        holder.mLl_TourFavor.setTag(position);
        holder.mLl_ReportPriceError.setTag(position);
        // Html.fromHtml renders any markup or entities in the name fields instead of showing them
        // literally.
        holder.mTv_Name.setText(Html.fromHtml(item.getGoods_name()));
        holder.mTv_NameLocal.setText(Html.fromHtml(item.getGoods_name_local()));
        holder.mTv_Category.setText(Html.fromHtml(item.getCategory_name()));

        if(!TextUtils.isEmpty(item.getGoods_price_txt())){
            holder.mTv_Price.setVisibility(View.VISIBLE);
            String strPrice;

            // When a tax price exists, it is appended in parentheses; e.g. currency "$", price
            // "10", tax desc "VAT", tax price "11" gives "$10 (VAT: $11)".
            if(!TextUtils.isEmpty(item.getTax_curprice()))
                strPrice = item.getCurrency() + item.getGoods_price_txt() + " (" + item.getTax_desc() + ": " + item.getCurrency() + item.getTax_curprice() + ")";
            else
                strPrice = item.getCurrency() + item.getGoods_price_txt();

            holder.mTv_Price.setText(strPrice);

        } else {
            // GONE rather than INVISIBLE, so an item without a price leaves no blank gap.
            holder.mTv_Price.setVisibility(View.GONE);
        }

        // A non-empty desc is shown in the ranking view; an empty one hides it.
        if(item.getDesc().length() > 0) {
            holder.mTv_Ranking.setVisibility(View.VISIBLE);
            holder.mTv_Ranking.setText(Html.fromHtml(item.getDesc()));
        } else {
            holder.mTv_Ranking.setVisibility(View.GONE);
        }

        if(TextUtils.isEmpty(item.getUpdate_date())){
            holder.mTv_Date.setVisibility(View.GONE);
        }else{
            holder.mTv_Date.setVisibility(View.VISIBLE);
            // The date text is shown as stored, with only the prefix "Update " added.
            String strDate = "Update " + item.getUpdate_date();
            holder.mTv_Date.setText(strDate);
        }

        if(!TextUtils.isEmpty(item.getThumb_url()))
            mRequestManager.load(item.getThumb_url()).into(holder.mIv_Thumbnail);
        else {
            // Clearing cancels any pending load for this recycled view, so an earlier item's image
            // cannot arrive late; the drawable is then blanked.
            mRequestManager.clear(holder.mIv_Thumbnail);
            holder.mIv_Thumbnail.setImageDrawable(null);
        }

        // The favourite icon is selected only when is_wish is exactly "1"; any other value leaves
        // it unselected.
        holder.mIv_TourFavor.setSelected(item.getIs_wish().equals("1") ? true : false);
        holder.mBtn_RelationGoods.setFocusable(false);
        holder.mBtn_SellShop.setFocusable(false);
        // The label comes from a string resource, followed by the count in parentheses, e.g. a
        // count of 3 appends "(3)".
        holder.mBtn_RelationGoods.setText(mContext.getResources().getText(R.string.s3953) + "(" + item.getQty_relation() + ")");
        holder.mBtn_SellShop.setText(mContext.getResources().getText(R.string.s5961) + "(" + item.getShopcnt() + ")");
    }

    @Override
    public int getItemCount() {
        // The count follows the live size of the shared list.
        return mList.size();
    }
}
