/*
 * Shows goods items in a RecyclerView, using a row layout and a Glide RequestManager supplied by
 * the caller. onBindViewHolder makes the main layout non-focusable and tags it, fills the names
 * and category from HTML, and shows a crossed-out list price and a plain tax price only when each
 * is present. It loads the thumbnail or empties the image view, marks the cart icon from the wish
 * flag, and shows the bottom line only on the last row. The list is kept by reference, so the
 * caller must notify the adapter after changing it.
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

public class RsvGoodsGridAdapter extends RecyclerView.Adapter<RsvGoodsGridAdapter.GoodsGridViewHolder> {
    private Context mContext;
    /**
     * Inflated for every row; it must hold views with every ID the holder looks up, or binding
     * fails on a null view.
     */
    private int RES_ID_LAYOUT;
    private ArrayList<GoodsItem> mList;
    private RequestManager mRequestManager;

    private boolean isClick = true;

    //---------------------------------------------------------------------------------
    // Construct
    //---------------------------------------------------------------------------------
    public RsvGoodsGridAdapter(Context context, int resId, ArrayList<GoodsItem> list, RequestManager requestManager) {
        mContext = context;
        this.RES_ID_LAYOUT = resId;
        this.mList = list;
        mRequestManager = requestManager;
    }

    //---------------------------------------------------------------------------------
    // OVERRIDE
    //---------------------------------------------------------------------------------
    @Override
    public GoodsGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(mContext, RES_ID_LAYOUT, null);

        return new GoodsGridViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GoodsGridViewHolder holder, int position) {

        GoodsItem goodsItem = mList.get(position);
        // A null entry binds nothing, so the reused row keeps the previous item's content.
        if (goodsItem != null) {

            // Set on every bind because holders are reused.
            holder.mLl_Main.setFocusable(false);

            // tag
            LinearLayout[] linearLayouts = new LinearLayout[]{
                    holder.mLl_Main,
            };

            // Each layout in the array gets the bound position as its tag; the array holds only
            // the main layout.
            for (LinearLayout linearLayout : linearLayouts) {
                linearLayout.setTag(position);
            }

            // Html.fromHtml renders markup in the text, so "&amp;" in a name shows as "&".
            holder.mTv_Name.setText(Html.fromHtml(goodsItem.getGoods_name()));
            holder.mTv_NameLocal.setText(Html.fromHtml(goodsItem.getGoods_name_local()));
            holder.mTv_Category.setText(Html.fromHtml(goodsItem.getCategory_name()));

            // 정상가
            if (TextUtils.isEmpty(goodsItem.getGoods_price())) {
                // Visibility is set in both branches, because a reused holder may have been hidden
                // or shown by an earlier item.
                holder.mTv_Price.setVisibility(View.GONE);
            } else {
                holder.mTv_Price.setVisibility(View.VISIBLE);
                // 판매 단가, sales = sale price
                holder.mTv_Price.setText(goodsItem.getSymbol() + goodsItem.getGoods_price());
                // The list price is drawn crossed out. For example, symbol "$" and price "100"
                // show as a struck-through "$100" next to the tax price.
                holder.mTv_Price.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // 할인가
            if (TextUtils.isEmpty(goodsItem.getTax_price())) {
                holder.mTv_TaxPrice.setVisibility(View.GONE);
            } else {
                // Symbol and tax price are joined as text, with no separator or number formatting.
                holder.mTv_TaxPrice.setVisibility(View.VISIBLE);
                // 소비자가격
                holder.mTv_TaxPrice.setText(goodsItem.getSymbol() + goodsItem.getTax_price());
            }
            // 이미지
            if (!TextUtils.isEmpty(goodsItem.getThumb_url()))
                mRequestManager
                        .load(goodsItem.getThumb_url())
                        .into(holder.mIv_Thumbnail);
            else {
                // Cancels any request still loading into this reused view, so an earlier item's
                // picture cannot arrive after the bind.
                mRequestManager.clear(holder.mIv_Thumbnail);
                // Also empties the drawable, so the view is left blank rather than showing an
                // earlier image.
                holder.mIv_Thumbnail.setImageDrawable(null);
            }

            // Only the exact string "1" selects the icon. Any other value, including "", clears a
            // selection left by an earlier bind.
            holder.mIv_Cart.setSelected(goodsItem.getIs_wish().equals("1") ? true : false);

            // Only position size minus one shows the line, e.g. position 9 of 10 items.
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

    class GoodsGridViewHolder extends RecyclerView.ViewHolder {
        private View mView_BottomLine;
        private LinearLayout mLl_Main;
        private LinearLayout mLl_Cart;
        private TextView mTv_Name;
        private TextView mTv_NameLocal;
        private TextView mTv_Category;
        private TextView mTv_Price;
        private TextView mTv_TaxPrice;
        private ImageView mIv_Thumbnail;
        private ImageView mIv_Cart;

        /**
         * Each view is looked up once per holder and reused across every bind of that holder.
         */
        GoodsGridViewHolder(View view) {
            super(view);
            mView_BottomLine = view.findViewById(R.id.view_rsv_available_goods_grid_bottom_line);
            mLl_Main = view.findViewById(R.id.ll_rsv_available_goods_grid_main);
            mLl_Cart = view.findViewById(R.id.ll_rsv_available_goods_grid_cart);
            mTv_Name = view.findViewById(R.id.tv_rsv_available_goods_grid_name);
            mTv_NameLocal = view.findViewById(R.id.tv_rsv_available_goods_grid_name_local);
            mTv_Category = view.findViewById(R.id.tv_rsv_available_goods_grid_category);
            mTv_Price = view.findViewById(R.id.tv_rsv_available_goods_grid_price);
            mTv_TaxPrice = view.findViewById(R.id.tv_rsv_available_goods_grid_tax_price);
            mIv_Thumbnail = view.findViewById(R.id.iv_rsv_available_goods_grid_thumbnail);
            mIv_Cart = view.findViewById(R.id.iv_rsv_available_goods_grid_cart);
        }
    }

}
