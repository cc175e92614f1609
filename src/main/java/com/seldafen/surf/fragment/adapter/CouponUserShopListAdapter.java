/*
 * Binds shop items to a RecyclerView, optionally followed by one loading-footer row.
 * getItemViewType returns 1 for shop rows and 0 for the footer position, which equals the list
 * size while the footer flag is on. onCreateViewHolder inflates row_shop_list or custom_footer to
 * match, and onBindViewHolder fills only shop holders. Tapping a shop opens one of three
 * activities, chosen from the item's category number and recommendation flag, and passes its poi
 * number as "NO". hideFooter clears the flag read by both getItemCount and getItemViewType, so the
 * caller must notify the adapter before the RecyclerView re-queries the count.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.shop.GoodsListByShop;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class CouponUserShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<CommShopListItem> mList;
    /**
     * When true, one extra row after the last shop holds the progress footer.
     */
    private boolean isShow_Footer;

    public CouponUserShopListAdapter(Context context, int layout_id, ArrayList<CommShopListItem> list, boolean isShow_Footer) {
        this.mContext = context;
        // The list is held by reference, so later changes to it show up only after the adapter is
        // notified.
        this.mList = list;
        this.isShow_Footer = isShow_Footer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 1 comes from getItemViewType for shop rows; any other type gets the footer layout.
        if (viewType == 1) {
            View view = View.inflate(mContext, R.layout.row_shop_list, null);
            holder = new CouponUserShopListHolder(view);
        } else {
            View view = View.inflate(mContext, R.layout.custom_footer, null);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no data, so only shop holders are bound.
        if (holder instanceof CouponUserShopListHolder) {
            CommShopListItem item = mList.get(position);
            if (item != null) {
                CouponUserShopListHolder shop_holder = (CouponUserShopListHolder) holder;
                shop_holder.mLl_TourFavor.setFocusable(false);
                // The tag is refreshed on every bind because a reused holder would otherwise carry
                // the position it showed before.
                shop_holder.mLl_TourFavor.setTag(Integer.valueOf(position));

                // The name is parsed as HTML, so markup in poi_name is rendered; an empty name
                // hides the view.
                if (TextUtils.isEmpty(item.getPoi_name())) {
                    shop_holder.mTv_Name.setVisibility(View.GONE);
                } else {
                    shop_holder.mTv_Name.setVisibility(View.VISIBLE);
                    shop_holder.mTv_Name.setText(Html.fromHtml(item.getPoi_name()));
                }

                if (TextUtils.isEmpty(item.getLocal_poi_name())) {
                    shop_holder.mTv_NameLocal.setVisibility(View.GONE);
                } else {
                    shop_holder.mTv_NameLocal.setVisibility(View.VISIBLE);
                    shop_holder.mTv_NameLocal.setText(item.getLocal_poi_name());
                }

                // The price is hidden when it is null, empty or exactly "0". Otherwise the
                // currency is prefixed, so currency "¥" with text "1200" shows "¥1200".
                if (item.getGoods_price_txt() != null) {
                    if (item.getGoods_price_txt().equals("0") || item.getGoods_price_txt().length() == 0) {
                        shop_holder.mTv_Price.setVisibility(View.GONE);
                    } else {
                        shop_holder.mTv_Price.setVisibility(View.VISIBLE);
                        shop_holder.mTv_Price.setText(item.getCurrency() + item.getGoods_price_txt());
                    }
                } else {
                    shop_holder.mTv_Price.setVisibility(View.GONE);
                }

                // Visibility depends on tax_price, but the text comes from p_desc, refer_currency
                // and tax_curprice. For example, "Tax", "¥" and "1100" give " (Tax:¥1100)".
                if (TextUtils.isEmpty(item.getTax_price())) {
                    shop_holder.mTv_TaxPrice.setVisibility(View.GONE);
                } else {
                    shop_holder.mTv_TaxPrice.setVisibility(View.VISIBLE);
                    shop_holder.mTv_TaxPrice.setText(" (" + item.getP_desc() + ":" + item.getRefer_currency() + item.getTax_curprice() + ")");
                }

                // The region line prefers the category name and falls back to the region name;
                // with neither, it is hidden.
                if (TextUtils.isEmpty(item.getCategory_name())) {
                    if (TextUtils.isEmpty(item.getRegion_name())) {
                        shop_holder.mTv_RegionName.setVisibility(View.GONE);
                    } else {
                        shop_holder.mTv_RegionName.setVisibility(View.VISIBLE);
                        shop_holder.mTv_RegionName.setText(Html.fromHtml(item.getRegion_name()));
                    }
                } else {
                    shop_holder.mTv_RegionName.setVisibility(View.VISIBLE);
                    shop_holder.mTv_RegionName.setText(Html.fromHtml(item.getCategory_name()));
                }

                // Distance is blanked rather than hidden, so a recycled row keeps its layout and
                // shows no stale value.
                if (!TextUtils.isEmpty(item.getDistance_txt())) {
                    shop_holder.mTv_Distance.setText(item.getDistance_txt());
                } else {
                    shop_holder.mTv_Distance.setText("");
                }

                if (!TextUtils.isEmpty(item.getUpdate_date())) {
                    shop_holder.mTv_Date.setVisibility(View.VISIBLE);
                    shop_holder.mTv_Date.setText("Update " + item.getUpdate_date());
                } else {
                    shop_holder.mTv_Date.setVisibility(View.GONE);
                }

                // Each badge uses the selected state, which is true only when the field is exactly
                // "1"; any other value leaves it unselected.
                shop_holder.mIv_TourFavor.setSelected(item.getIs_tour_shop().equals("1"));
                shop_holder.mIv_Tax.setSelected(item.getUse_tax().equals("1"));
                shop_holder.mIv_Card.setSelected(item.getUse_card().equals("1"));
                shop_holder.mIv_AliPay.setSelected(item.getUse_alipay().equals("1"));
                shop_holder.mIv_WeChatPay.setSelected(item.getUse_wechatpay().equals("1"));

                // Only the last shop row shows the bottom line, because the footer row has no such
                // view.
                if (position == mList.size() - 1) {
                    shop_holder.mView_BottomLine.setVisibility(View.VISIBLE);
                } else {
                    shop_holder.mView_BottomLine.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds the footer row only while the flag is set.
        if (isShow_Footer)
            return mList.size() + 1;
        else
            return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is recognised only while the flag is on, so after hideFooter every position
        // is treated as a shop row.
        if (isShow_Footer && isPositionFooter(position))
            return 0;
        return 1;
    }

    /**
     * Caches the row's child views once per inflated row so binding avoids repeated lookups. The
     * holder is also the click handler for the whole row.
     */
    private class CouponUserShopListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mView_BottomLine;
        LinearLayout mLl_TourFavor;
        LinearLayout mLl_ReportPriceError;
        TextView mTv_Name;
        TextView mTv_NameLocal;
        TextView mTv_Price;
        TextView mTv_TaxPrice;
        TextView mTv_Category;
        TextView mTv_RegionName;
        TextView mTv_Distance;
        TextView mTv_Date;
        ImageView mIv_Tax;
        ImageView mIv_Card;
        ImageView mIv_AliPay;
        ImageView mIv_WeChatPay;
        ImageView mIv_TourFavor;
        ImageView mIv_ReportPriceError;

        private CouponUserShopListHolder(View view) {
            super(view);
            mView_BottomLine = view.findViewById(R.id.view_shop_list_bottom_line);
            mLl_TourFavor = (LinearLayout) view.findViewById(R.id.ll_shop_list_tour_favor);
            mLl_ReportPriceError = (LinearLayout) view.findViewById(R.id.ll_shop_report_price_error);
            mTv_Name = (TextView) view.findViewById(R.id.tv_shop_list_name);
            mTv_NameLocal = (TextView) view.findViewById(R.id.tv_shop_list_name_local);
            mTv_Price = (TextView) view.findViewById(R.id.tv_shop_list_price);
            mTv_TaxPrice = (TextView) view.findViewById(R.id.tv_shop_list_tax_price);
            mTv_Category = (TextView) view.findViewById(R.id.tv_shop_list_category);
            mTv_RegionName = (TextView) view.findViewById(R.id.tv_shop_list_region_name);
            mTv_Distance = (TextView) view.findViewById(R.id.tv_shop_list_distance);
            mTv_Date = (TextView) view.findViewById(R.id.tv_shop_list_date);
            mIv_Tax = (ImageView) view.findViewById(R.id.iv_shop_list_tax);
            mIv_Card = (ImageView) view.findViewById(R.id.iv_shop_list_card);
            mIv_AliPay = (ImageView) view.findViewById(R.id.iv_shop_list_alipay);
            mIv_WeChatPay = (ImageView) view.findViewById(R.id.iv_shop_list_wechatpay);
            mIv_TourFavor = (ImageView) view.findViewById(R.id.iv_shop_list_tour_favor);
            mIv_ReportPriceError = (ImageView) view.findViewById(R.id.iv_shop_list_report_price_err);
            // The report-price-error area and category label are hidden once here, and binding
            // never shows them again.
            mLl_ReportPriceError.setVisibility(View.GONE);
            mTv_Category.setVisibility(View.GONE);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition indexes mList directly, which works because shop rows occupy
            // positions 0 to size-1. Category "50230" goes to GoodsListByShop before recomm_yn is
            // checked.
            if(mList.get(getLayoutPosition()).getCategory_md_no().equals("50230")) {
                Intent intent = new Intent(mContext, GoodsListByShop.class);
                intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                // If the target activity is already in the task, CLEAR_TOP closes the activities
                // above it and hands it this intent.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
            else {
                // Recommended shops ("1") open RecommendShopInfo; any other value opens ShopInfo.
                if (mList.get(getLayoutPosition()).getRecomm_yn().equals("1")) {
                    Intent intent = new Intent(mContext, RecommendShopInfo.class);
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ShopInfo.class);
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * Holder for the footer row; binding leaves it untouched.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        }
    }

    private boolean isPositionFooter(int position) {
        // The footer sits one past the last shop, at index mList.size().
        return position == mList.size();
    }

    public void hideFooter() {
        isShow_Footer = false;
    }
}
