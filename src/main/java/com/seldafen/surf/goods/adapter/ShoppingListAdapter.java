/*
 * Binds shopping-list GoodsItem rows, showing names, unit price, computed total, shop name,
 * quantity, thumbnail, wish marker and a bought/not-bought radio pair. The total is derived from
 * the quantity and either the bought price or the minimum price, depending on the buy flag. Each
 * bind writes the row position into the tags of seven layouts; no listener is attached in this
 * adapter, so clicks on those layouts are handled elsewhere, where the tag tells which row was
 * hit.
 */
package com.seldafen.surf.goods.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.util.helper.MoneyHelper;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListAdapter.ShoppingListAdapterHolder> {

    private Context mContext;
    private ArrayList<GoodsItem> mList;
    private RequestManager mRequestManager;


    public ShoppingListAdapter(Context context, ArrayList<GoodsItem> mList, RequestManager requestManager) {
        this.mContext = context;
        this.mList = mList;
        mRequestManager = requestManager;
    }


    @Override
    public ShoppingListAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout_* attributes are not applied as
        // RecyclerView layout params.
        View view = View.inflate(mContext, R.layout.row_shopping_list, null);
        return new ShoppingListAdapterHolder(view);
    }


    @Override
    public void onBindViewHolder(ShoppingListAdapterHolder holder, int position) {

        GoodsItem item = mList.get(position);

        if (item != null) {
            holder.mLl_Buy_N.setFocusable(false);
            holder.mLl_Buy_Y.setFocusable(false);
            holder.mLl_Edit.setFocusable(false);
            holder.mLl_TourFavor.setFocusable(false);
            holder.mLl_Minus.setFocusable(false);
            holder.mLl_Plus.setFocusable(false);
            holder.mLl_PoiName.setFocusable(false);

            // The tags are rewritten on every bind because holders are reused for different
            // positions.
            holder.mLl_Buy_N.setTag(position);
            holder.mLl_Buy_Y.setTag(position);
            holder.mLl_Edit.setTag(position);
            holder.mLl_TourFavor.setTag(position);
            holder.mLl_Minus.setTag(position);
            holder.mLl_Plus.setTag(position);
            holder.mLl_PoiName.setTag(position);

            holder.mTv_Name.setText(Html.fromHtml(item.getGoods_name()));

            // The local name is hidden when it is empty or exactly "[] " (with a trailing space).
            if (item.getGoods_name_local().equals("[] ") || TextUtils.isEmpty(item.getGoods_name_local())) {
                holder.mTv_NameLocal.setVisibility(View.GONE);
            } else {
                holder.mTv_NameLocal.setVisibility(View.VISIBLE);
                holder.mTv_NameLocal.setText(item.getGoods_name_local());
            }

            // The unit price prefers a buy price that is non-empty and not "0", else the minimum
            // price. If both are unusable, this text view is not touched.
            if (!TextUtils.isEmpty(item.getBuy_price()) && !item.getBuy_price().equals("0")) {
                holder.mTv_Price.setText("1" + mContext.getString(R.string.s6915) + " " + item.getCurrency() + item.getBuy_price());
            } else if (!TextUtils.isEmpty(item.getMin_price())) {
                holder.mTv_Price.setText("1" + mContext.getString(R.string.s6915) + " " + item.getCurrency() + item.getMin_price());
            }

            // When both quantity and buy price are "0", a bare "0" is shown with no currency
            // prefix.
            if (item.getBuy_qty().equals("0") && item.getBuy_price().equals("0")) {
                holder.mTv_TotalPrice.setText("0");
            } else {
                int total_price = 0;

                // 구매 여부가 Y이고, 사용자가 구매한 가격으로 표시할 때
                if (item.getBuy_yn().equals("1") && !item.getBuy_price().equals("0")) {

                    // With buy_yn "1", the total uses the bought price. For example, qty "3" and
                    // price "1,500" gives 3 * 1500 = 4500.
                    if (item.getBuy_qty().equals("0")) {
                        total_price = 0;
                    } else {
                        int qty = Integer.valueOf(item.getBuy_qty());
                        // Commas are stripped before parsing. Integer.valueOf throws
                        // NumberFormatException on anything else that is not an integer, such as a
                        // decimal point, and qty * price wraps around past Integer.MAX_VALUE.
                        int price = Integer.valueOf(item.getBuy_price().replace(",", ""));
                        total_price = qty * price;
                    }

                } else {

                    // Otherwise the total uses the minimum price, and is 0 when the quantity is
                    // "0" or the minimum price is empty or "0".
                    if (item.getBuy_qty().equals("0") || TextUtils.isEmpty(item.getMin_price()) || item.getMin_price().equals("0")) {
                        total_price = 0;
                    } else {
                        int qty = Integer.valueOf(item.getBuy_qty());
                        int price = Integer.valueOf(item.getMin_price().replace(",", ""));
                        total_price = qty * price;
                    }
                }

                // The currency string is prefixed to the amount formatted by MoneyHelper.getKor.
                holder.mTv_TotalPrice.setText(item.getCurrency() + MoneyHelper.getKor(total_price));
            }

            if (!TextUtils.isEmpty(item.getPoi_name())) {
                holder.mTv_PoiName.setText(item.getPoi_name());
            } else {
                // Without a shop name, a fixed label is shown in its place.
                holder.mTv_PoiName.setText("구입예정 숍 등록");
            }

            if (!TextUtils.isEmpty(item.getBuy_qty())) {
                holder.mEt_Amount.setText(item.getBuy_qty());
                // Moves the cursor to the end of the quantity text; an empty quantity leaves the
                // field as it was.
                holder.mEt_Amount.setSelection(holder.mEt_Amount.length());
            }

            if (!TextUtils.isEmpty(item.getThumb_url())) {
                mRequestManager
                        .load(item.getThumb_url())
                        .into(holder.mIv_Thumbnail);
            } else {
                mRequestManager.clear(holder.mIv_Thumbnail);
                holder.mIv_Thumbnail.setImageDrawable(null);
            }

            // The wish marker is selected only when is_wish is exactly "1".
            holder.mIv_TourFavor.setSelected(item.getIs_wish().equals("1"));

            // Exactly one of the two radio buttons is checked, and buy_yn "1" picks the bought
            // one.
            if (item.getBuy_yn().equals("1")) {
                holder.mRb_Buy_Y.setChecked(true);
                holder.mRb_Buy_N.setChecked(false);
            } else {
                holder.mRb_Buy_Y.setChecked(false);
                holder.mRb_Buy_N.setChecked(true);
            }

            // Items with a goods number show the wish area; items without one show the edit area
            // instead.
            if (!TextUtils.isEmpty(item.getGoods_no())) {
                holder.mLl_TourFavor.setVisibility(View.VISIBLE);
                holder.mLl_Edit.setVisibility(View.GONE);
            } else {
                holder.mLl_Edit.setVisibility(View.VISIBLE);
                holder.mLl_TourFavor.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Only caches view references; all data and state are set in onBindViewHolder.
     */
    class ShoppingListAdapterHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLl_Buy_N, mLl_Buy_Y, mLl_Edit, mLl_TourFavor, mLl_Minus, mLl_Plus, mLl_PoiName;
        private TextView mTv_Name, mTv_NameLocal, mTv_Price, mTv_TotalPrice, mTv_PoiName;
        private ImageView mIv_Thumbnail, mIv_TourFavor;
        private EditText mEt_Amount;
        private RadioButton mRb_Buy_N, mRb_Buy_Y;


        private ShoppingListAdapterHolder(View view) {
            super(view);

            mLl_TourFavor = (LinearLayout) view.findViewById(R.id.ll_shopping_list_tour_favor);
            mLl_Edit = (LinearLayout) view.findViewById(R.id.ll_shopping_list_edit);
            mLl_Minus = (LinearLayout) view.findViewById(R.id.ll_shopping_list_minus);
            mLl_Plus = (LinearLayout) view.findViewById(R.id.ll_shopping_list_plus);
            mLl_PoiName = (LinearLayout) view.findViewById(R.id.ll_shopping_list_poi_name);

            mLl_Buy_N = (LinearLayout) view.findViewById(R.id.ll_shopping_list_buy_n);
            mLl_Buy_Y = (LinearLayout) view.findViewById(R.id.ll_shopping_list_buy_y);
            mIv_Thumbnail = (ImageView) view.findViewById(R.id.iv_shopping_list_thumbnail);
            mIv_TourFavor = (ImageView) view.findViewById(R.id.iv_shopping_list_tour_favor);
            mTv_Name = (TextView) view.findViewById(R.id.tv_shopping_list_name);
            mTv_NameLocal = (TextView) view.findViewById(R.id.tv_shopping_list_name_local);
            mTv_Price = (TextView) view.findViewById(R.id.tv_shopping_list_price);
            mTv_TotalPrice = (TextView) view.findViewById(R.id.tv_shopping_list_total_price);
            mTv_PoiName = (TextView) view.findViewById(R.id.tv_shopping_list_poi_name);
            mEt_Amount = (EditText) view.findViewById(R.id.et_shopping_list_amount);
            mRb_Buy_N = (RadioButton) view.findViewById(R.id.rb_shopping_list_buy_n);
            mRb_Buy_Y = (RadioButton) view.findViewById(R.id.rb_shopping_list_buy_y);
        }
    }
}
