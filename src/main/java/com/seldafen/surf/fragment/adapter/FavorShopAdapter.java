/*
 * A RecyclerView adapter that shows a list of shops as cards, inflated from a layout the caller
 * passes in, and can add a progress footer as the last row. Binding fills each card from a
 * CommShopListItem. It hides any text view whose source field is empty and marks payment and tour
 * icons as selected when their flag is "1". Tapping a card opens GoodsListByShop with that shop's
 * poi number and the adapter's region number. The footer is shown only while isShow_Footer is
 * true, and hideFooter turns it off.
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
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class FavorShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Layout resource for shop rows; it must contain every view id that FavorShopHolder looks up,
     * or those fields stay null and binding throws.
     */
    private int RES_ID_LAYOUT;
    private ArrayList<CommShopListItem> mList;
    /**
     * When true, getItemCount reports one extra row at index mList.size(), and that row is bound
     * as the footer.
     */
    private boolean isShow_Footer = false;
    private final int TYPE_ITEM = 1;
    private final int TYPE_FOOTER = 0;
    /**
     * Region number passed on to the shop detail screen; it stays null when the four-argument
     * constructor is used.
     */
    private String strRegionNo;
    /**
     * When true, every card hides its report-price-error container.
     */
    private boolean isInVisTour = false;

    /**
     * The list is stored by reference, so items the caller adds to it appear after the
     * RecyclerView is notified.
     */
    public FavorShopAdapter(Context context, int res_id, ArrayList<CommShopListItem> list, String regionNo,
                            boolean isShow_Footer, boolean isInVisTour){
        this.mContext = context;
        RES_ID_LAYOUT = res_id;
        mList = list;
        strRegionNo = regionNo;
        this.isShow_Footer = isShow_Footer;
        this.isInVisTour = isInVisTour;
    }

    /**
     * Leaves isInVisTour false, so the report container is shown, and sends a null REGION_NO extra
     * on click.
     */
    public FavorShopAdapter(Context context, int res_id, ArrayList<CommShopListItem> list, boolean isShow_Footer){
        this.mContext = context;
        RES_ID_LAYOUT = res_id;
        this.mList = list;
        this.isShow_Footer = isShow_Footer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_ITEM) {
            // The view is inflated with no parent, so the root's layout_ parameters are not
            // resolved against the RecyclerView.
            View layout = View.inflate(mContext, RES_ID_LAYOUT, null);
            holder = new FavorShopHolder(layout);
        } else {
            View layout = View.inflate(mContext, R.layout.custom_footer, null);
            holder = new ProgressViewHolder(layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped, because their position equals mList.size() and mList.get
        // would throw there.
        if (holder instanceof FavorShopHolder) {
            CommShopListItem item = mList.get(position);
            FavorShopHolder favorShopHolder = (FavorShopHolder)holder;
            // Tags are reset on every bind because holders are recycled and would otherwise keep
            // the position of an earlier row.
            favorShopHolder.mLl_TourFavor.setTag(position);
            favorShopHolder.mLl_ReportPriceError.setTag(position);

            // The name goes through Html.fromHtml so any markup in it is rendered, while the local
            // name is shown as plain text.
            if (TextUtils.isEmpty(item.getPoi_name())) {
                favorShopHolder.mTv_Name.setVisibility(View.GONE);
            } else {
                favorShopHolder.mTv_Name.setVisibility(View.VISIBLE);
                favorShopHolder.mTv_Name.setText(Html.fromHtml(item.getPoi_name()));
            }

            if (TextUtils.isEmpty(item.getLocal_poi_name())) {
                favorShopHolder.mTv_NameLocal.setVisibility(View.GONE);
            } else {
                favorShopHolder.mTv_NameLocal.setVisibility(View.VISIBLE);
                favorShopHolder.mTv_NameLocal.setText(item.getLocal_poi_name());
            }

            // The price is hidden when it is null, empty, or exactly "0"; "0.00" is still shown.
            // The currency is prefixed with no separator, so currency "¥" and "1200" give "¥1200".
            if (item.getGoods_price_txt() != null) {
                if (item.getGoods_price_txt().equals("0") || item.getGoods_price_txt().length() == 0) {
                    favorShopHolder.mTv_Price.setVisibility(View.GONE);
                } else {
                    favorShopHolder.mTv_Price.setVisibility(View.VISIBLE);
                    favorShopHolder.mTv_Price.setText(item.getCurrency() + item.getGoods_price_txt());
                }
            } else {
                favorShopHolder.mTv_Price.setVisibility(View.GONE);
            }

            // Visibility depends on getTax_price, but the text uses p_desc, refer_currency and
            // tax_curprice; for example "Tax", "USD" and "12" give " (Tax:USD12)".
            if (TextUtils.isEmpty(item.getTax_price())) {
                favorShopHolder.mTv_TaxPrice.setVisibility(View.GONE);
            } else {
                favorShopHolder.mTv_TaxPrice.setVisibility(View.VISIBLE);
                favorShopHolder.mTv_TaxPrice.setText(" (" + item.getP_desc() + ":" + item.getRefer_currency() + item.getTax_curprice() + ")");
            }

            if (TextUtils.isEmpty(item.getPoi_group_name())) {
                favorShopHolder.mTv_Category.setVisibility(View.GONE);
            } else {
                favorShopHolder.mTv_Category.setVisibility(View.VISIBLE);
                favorShopHolder.mTv_Category.setText(item.getPoi_group_name());
            }

            // One view shows both values: the category name wins, the region name is the fallback,
            // and the view is hidden only when both are empty.
            if (TextUtils.isEmpty(item.getCategory_name())) {
                if (TextUtils.isEmpty(item.getRegion_name())) {
                    favorShopHolder.mTv_RegionName.setVisibility(View.GONE);
                } else {
                    favorShopHolder.mTv_RegionName.setVisibility(View.VISIBLE);
                    favorShopHolder.mTv_RegionName.setText(Html.fromHtml(item.getRegion_name()));
                }
            } else {
                favorShopHolder.mTv_RegionName.setVisibility(View.VISIBLE);
                favorShopHolder.mTv_RegionName.setText(Html.fromHtml(item.getCategory_name()));
            }

            // The distance view is never hidden; an empty string clears text left over from a
            // recycled row.
            if (!TextUtils.isEmpty(item.getDistance_txt())) {
                favorShopHolder.mTv_Distance.setText(item.getDistance_txt());
            } else {
                favorShopHolder.mTv_Distance.setText("");
            }

            // Both branches set visibility, because a recycled holder keeps whatever state the
            // previous row gave it.
            if (isInVisTour) {
                favorShopHolder.mLl_ReportPriceError.setVisibility(View.GONE);
            } else {
                favorShopHolder.mLl_ReportPriceError.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(item.getUpdate_date())) {
                favorShopHolder.mTv_Date.setVisibility(View.VISIBLE);
                favorShopHolder.mTv_Date.setText("Update " + item.getUpdate_date());
            } else {
                favorShopHolder.mTv_Date.setVisibility(View.GONE);
            }

            // Each flag must equal "1" to select its icon; any other value deselects it, and a
            // null flag throws NullPointerException.
            favorShopHolder.mIv_TourFavor.setSelected(item.getIs_tour_shop().equals("1"));
            favorShopHolder.mIv_Tax.setSelected(item.getUse_tax().equals("1"));
            favorShopHolder.mIv_Card.setSelected(item.getUse_card().equals("1"));
            favorShopHolder.mIv_AliPay.setSelected(item.getUse_alipay().equals("1"));
            favorShopHolder.mIv_WeChatPay.setSelected(item.getUse_wechatpay().equals("1"));
        }
    }

    /**
     * For example, 10 shops with the footer on gives 11 rows, and the footer sits at position 10.
     */
    @Override
    public int getItemCount() {
        if (isShow_Footer)
            return mList.size() + 1;
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShow_Footer) {
            if (isPositionFooter(position)){
                return TYPE_FOOTER;
            }
        }
        return TYPE_ITEM;
    }

    /**
     * Only meaningful while the footer is shown; callers check isShow_Footer first.
     */
    private boolean isPositionFooter(int position) {
        return position == mList.size();
    }

    /**
     * This only clears the flag; the row count and view types change the next time the
     * RecyclerView asks for them after a notify call.
     */
    public void hideFooter() {
        isShow_Footer = false;
    }

    private class FavorShopHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout mLl_TourFavor, mLl_ReportPriceError;
        TextView mTv_Name, mTv_NameLocal;
        TextView mTv_Price;
        TextView mTv_TaxPrice;
        TextView mTv_Category;
        TextView mTv_RegionName;
        TextView mTv_Distance;
        TextView mTv_Date;
        ImageView mIv_TourFavor, mIv_ReportPriceError;
        ImageView mIv_Tax, mIv_Card, mIv_AliPay, mIv_WeChatPay;

        private FavorShopHolder(View itemView) {
            super(itemView);
            mLl_TourFavor = itemView.findViewById(R.id.ll_shop_list_custom_tour_container);
            mLl_ReportPriceError = itemView.findViewById(R.id.ll_shop_list_custom_report_price_error_container);

            mTv_Name = itemView.findViewById(R.id.tv_shop_list_name);
            mTv_NameLocal = itemView.findViewById(R.id.tv_shop_list_name_local);
            mTv_Price = itemView.findViewById(R.id.tv_shop_list_price);
            mTv_TaxPrice = itemView.findViewById(R.id.tv_shop_list_tax_price);
            mTv_Category = itemView.findViewById(R.id.tv_shop_list_category);
            mTv_RegionName = itemView.findViewById(R.id.tv_shop_list_region_name);
            mTv_Distance = itemView.findViewById(R.id.tv_shop_list_distance);
            mTv_Date = itemView.findViewById(R.id.tv_shop_list_date);

            mIv_Tax = itemView.findViewById(R.id.iv_publi_shop_list_tax);
            mIv_Card = itemView.findViewById(R.id.iv_publi_shop_list_card);
            mIv_AliPay = itemView.findViewById(R.id.iv_publi_shop_list_AliPay);
            mIv_WeChatPay = itemView.findViewById(R.id.iv_publi_shop_list_WeChatPay);

            mIv_TourFavor = itemView.findViewById(R.id.iv_shop_list_custom_tour);
            mIv_ReportPriceError = itemView.findViewById(R.id.iv_shop_list_report_price_error);

            mLl_TourFavor.setFocusable(false);
            mLl_ReportPriceError.setFocusable(false);
            // This is only the starting state; onBindViewHolder then sets the visibility again
            // from isInVisTour.
            mLl_ReportPriceError.setVisibility(View.VISIBLE);
            // The whole card is the click target, and it routes to onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, GoodsListByShop.class);
            intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
            intent.putExtra("REGION_NO", strRegionNo);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }
    }

    /**
     * Footer row with the progress bar from custom_footer; it is created only for TYPE_FOOTER and
     * never bound.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.footer_progress_bar);
        }
    }
}
