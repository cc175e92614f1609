/*
 * Binds GoodsItem entries into list-style rows, using the list variants of the view IDs, for a
 * read-only goods preview. Rows show the names and category as parsed HTML and a struck-through
 * price and a tax price, each only when present. Each row also shows a thumbnail loaded through
 * the injected Glide RequestManager; the cart icon is hidden, and only the last row draws a bottom
 * divider. The two constructors differ only in that one also stores a click flag. The caller's
 * list is kept by reference, so the adapter must be notified when it changes.
 */
package com.seldafen.surf.reservation_shopping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class GoodsListPreviewAdapter extends RecyclerView.Adapter<GoodsListPreviewAdapter.GoodsListViewHolder> {

    private Context mContext;
    private RequestManager mRequestManager;
    private ArrayList<GoodsItem> mList;
    private int RES_ID_LAYOUT;
    private boolean isClick = true;

    public GoodsListPreviewAdapter(Context context, int layout, ArrayList<GoodsItem> list,  RequestManager requestManager) {
        mContext = context;
        RES_ID_LAYOUT = layout;
        mList = list;
        mRequestManager = requestManager;
    }

    public GoodsListPreviewAdapter(Context context, int layout, ArrayList<GoodsItem> list, boolean click, RequestManager requestManager) {
        mContext = context;
        RES_ID_LAYOUT = layout;
        mList = list;
        isClick = click;
        mRequestManager = requestManager;
    }

    @Override
    public GoodsListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new GoodsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsListViewHolder holder, int position) {
        GoodsItem item = mList.get(position);

        if (item != null) {

            // Only the tag is set per bind. Focusability of the cart container is turned off once,
            // in the holder's constructor.
            holder.mLl_Cart.setTag(position);

            holder.mTv_Name.setText(Html.fromHtml(item.getGoods_name()));
            holder.mTv_NameLocal.setText(Html.fromHtml(item.getGoods_name_local()));
            holder.mTv_Category.setText(Html.fromHtml( item.getCategory_name()));

            // Both branches set visibility because the holder may come back from recycling with
            // the previous item's state. For example, symbol "$" with price "50" shows "$50"
            // struck through.
            if (TextUtils.isEmpty(item.getGoods_price()))
                holder.mTv_Price.setVisibility(View.GONE);
            else {
                holder.mTv_Price.setVisibility(View.VISIBLE);
                holder.mTv_Price.setText(item.getSymbol() + item.getGoods_price());
                holder.mTv_Price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // The tax price follows the same pattern but is never given the strike-through flag.
            if (TextUtils.isEmpty(item.getTax_price()))
                holder.mTv_TaxPrice.setVisibility(View.GONE);
            else {
                holder.mTv_TaxPrice.setVisibility(View.VISIBLE);
                holder.mTv_TaxPrice.setText(item.getSymbol() + item.getTax_price());
            }

            // On the empty-URL path, clearing through the RequestManager cancels any load still in
            // flight for this reused ImageView before the drawable is removed.
            if (TextUtils.isEmpty(item.getThumb_url()) == false) {
                mRequestManager.load(item.getThumb_url())
                        .into(holder.mIv_Thumbnail);
            } else {
                mRequestManager.clear(holder.mIv_Thumbnail);
                holder.mIv_Thumbnail.setImageDrawable(null);
            }

            holder.mIv_Cart.setVisibility(View.GONE);

            // With four items, position 3 is the only one whose divider is VISIBLE.
            if (position == mList.size() - 1) {
                holder.mView_BottomLine.setVisibility(View.VISIBLE);
            }
            else {
                holder.mView_BottomLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() { return mList.size(); }

    class GoodsListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout mLl_Cart;
        private TextView mTv_Name, mTv_NameLocal, mTv_Category, mTv_Price, mTv_TaxPrice;
        private ImageView mIv_Thumbnail, mIv_Cart;
        private View mView_BottomLine;

        GoodsListViewHolder(View view) {
            super(view);

            // These are the list layout's IDs, so the layout passed in must define each of them,
            // because binding uses the views without null checks.
            mView_BottomLine = view.findViewById(R.id.view_rsv_available_goods_list_bottom_line);

            mLl_Cart = view.findViewById(R.id.ll_rsv_available_goods_list_cart);

            mTv_Name = view.findViewById(R.id.tv_rsv_available_goods_list_name);
            mTv_NameLocal = view.findViewById(R.id.tv_rsv_available_goods_list_name_local);
            mTv_Category = view.findViewById(R.id.tv_rsv_available_goods_list_category);
            mTv_Price = view.findViewById(R.id.tv_rsv_available_goods_list_price);
            mTv_TaxPrice = view.findViewById(R.id.tv_rsv_available_goods_list_tax_price);
            mIv_Thumbnail = view.findViewById(R.id.iv_rsv_available_goods_list_thumbnail);
            mIv_Cart = view.findViewById(R.id.iv_rsv_available_goods_list_cart);

            // This is done once per holder, since the flag stays on the view across binds.
            mLl_Cart.setFocusable(false);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
