/*
 * Feeds a RecyclerView with shop cards built from a list of CommShopListItem, optionally followed
 * by one progress footer row. getItemCount and getItemViewType agree on the footer: when the flag
 * is set, the extra last position gets the footer type, and onCreateViewHolder inflates either the
 * caller-given card layout or the footer layout to match. onBindViewHolder fills only card holders
 * and resets the conditional views so recycled holders do not keep a previous shop's state. Images
 * load through the Glide RequestManager passed in. The list is held by reference, not copied, so
 * counts and binding follow the caller's later changes to it.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.app.widget.AspectRatioImageView;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class RecommendShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and tested in onCreateViewHolder; any value
     * other than VIEW_ITEM yields the footer holder.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROGRESS = 0;

    private RequestManager mRequestManager;
    private Context mContext;
    /**
     * Layout resource inflated for every card row; it must contain every id
     * RecommendShopListViewHolder looks up, since the holder calls methods on each view it finds.
     */
    private int RES_ID_LAYOUT;
    private ArrayList<CommShopListItem> mList;
    /**
     * When true, one extra row after the last item is reported and rendered as the progress
     * footer; hideFooter clears it.
     */
    private boolean isShow_Footer;

    public RecommendShopListAdapter(Context context, int res_id_layout, ArrayList<CommShopListItem> list, boolean show_footer, RequestManager requestManager) {
        this.mContext = context;
        this.RES_ID_LAYOUT = res_id_layout;
        this.mList = list;
        this.isShow_Footer = show_footer;
        this.mRequestManager = requestManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        if (viewType == VIEW_ITEM) {
            view = View.inflate(mContext, RES_ID_LAYOUT, null);
            viewHolder = new RecommendShopListViewHolder(view);
        } else {
            // View.inflate with a null parent applies no layout params from the layout's root, so
            // the footer is given MATCH_PARENT width and WRAP_CONTENT height explicitly.
            view = View.inflate(mContext, R.layout.custom_footer, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            viewHolder = new ProgressViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder is skipped entirely; only card positions, which are always below
        // mList.size(), reach mList.get.
        if (holder instanceof RecommendShopListViewHolder) {
            CommShopListItem item = mList.get(position);

            if (item != null) {
                RecommendShopListViewHolder recommendShopListViewHolder = (RecommendShopListViewHolder) holder;

                // Visibility and text are set here and in both branches of the checks below
                // because holders are recycled and would otherwise keep the previous shop's
                // values.
                recommendShopListViewHolder.mLl_TourFavor.setFocusable(false);
                recommendShopListViewHolder.mLl_TourFavor.setTag(position);
                recommendShopListViewHolder.mIv_TourFavor.setSelected(item.getIs_tour_shop().equals("1"));

                recommendShopListViewHolder.mFl_DetailedShop.setVisibility(View.VISIBLE);
                recommendShopListViewHolder.mTv_Desc.setVisibility(View.VISIBLE);
                recommendShopListViewHolder.mView_GeneralShopGap.setVisibility(View.GONE);

                // A rank of "999" is shown as an empty label; any other value, for example "3", is
                // shown as is.
                if (item.getRank().equals("999"))
                    recommendShopListViewHolder.mTv_Rank.setText("");
                else
                    recommendShopListViewHolder.mTv_Rank.setText(item.getRank());

                // Both names and the region name go through Html.fromHtml, so markup or entities
                // in them are rendered; description, category and business hours are set as plain
                // text.
                recommendShopListViewHolder.mTv_Name.setText(Html.fromHtml(item.getPoi_name()));
                recommendShopListViewHolder.mTv_NameLocal.setText(Html.fromHtml(item.getLocal_poi_name()));

                if (!TextUtils.isEmpty(item.getP_desc())) {
                    recommendShopListViewHolder.mTv_Desc.setVisibility(View.VISIBLE);
                    recommendShopListViewHolder.mTv_Desc.setText(item.getP_desc());
                } else {
                    recommendShopListViewHolder.mTv_Desc.setVisibility(View.GONE);
                }

                // Without a photo URL, the placeholder drawable becomes the background and the
                // bitmap is cleared, so a recycled holder does not keep an earlier shop's image;
                // the dim overlay is hidden.
                if (TextUtils.isEmpty(item.getFile_url())) {
                    recommendShopListViewHolder.mIv_Dim.setVisibility(View.GONE);
                    recommendShopListViewHolder.mIv_SkinPhoto.setRatio(684, 368);

                    recommendShopListViewHolder.mIv_SkinPhoto.setBackgroundResource(R.drawable.no_photo_shop_list);
                    recommendShopListViewHolder.mIv_SkinPhoto.setImageBitmap(null);
                } else {
                    recommendShopListViewHolder.mIv_Dim.setVisibility(View.VISIBLE);
                    recommendShopListViewHolder.mIv_SkinPhoto.setRatio(684, 368);
                    // With a photo, the placeholder background is removed (resource 0) and the
                    // image view gets MATCH_PARENT by WRAP_CONTENT frame params before Glide loads
                    // the URL into it.
                    recommendShopListViewHolder.mIv_SkinPhoto.setBackgroundResource(0);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    recommendShopListViewHolder.mIv_SkinPhoto.setLayoutParams(params);

                    mRequestManager
                            .load(item.getFile_url())
                            .into(recommendShopListViewHolder.mIv_SkinPhoto);
                }

                // Empty counts fall back to "0": a goods count of "" shows "0", while "12" shows
                // "12".
                recommendShopListViewHolder.mTv_GoodsCnt.setText((item.getGoods_cnt().length() > 0) ? item.getGoods_cnt() : "0");
                recommendShopListViewHolder.mTv_ShoppingTipCnt.setText((item.getTip_cnt().length() > 0) ? item.getTip_cnt() : "0");

                if (TextUtils.isEmpty(item.getCategory_name())) {
                    recommendShopListViewHolder.mTv_Category.setVisibility(View.GONE);
                } else {
                    recommendShopListViewHolder.mTv_Category.setVisibility(View.VISIBLE);
                    recommendShopListViewHolder.mTv_Category.setText(item.getCategory_name());
                }

                if (!TextUtils.isEmpty(item.getRegion_name())) {
                    recommendShopListViewHolder.mTv_RegionName.setVisibility(View.VISIBLE);
                    recommendShopListViewHolder.mTv_RegionName.setText(Html.fromHtml(item.getRegion_name()));
                } else {
                    recommendShopListViewHolder.mTv_RegionName.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(item.getBusiness_hour())) {
                    recommendShopListViewHolder.mTv_BusinessHour.setVisibility(View.GONE);
                } else {
                    recommendShopListViewHolder.mTv_BusinessHour.setVisibility(View.VISIBLE);
                    recommendShopListViewHolder.mTv_BusinessHour.setText(item.getBusiness_hour());
                }

                // The distance label is written only when getDistance() is non-empty, and its text
                // comes from getDistance_txt().
                if (!TextUtils.isEmpty(item.getDistance()))
                    recommendShopListViewHolder.mTv_Distance.setText(item.getDistance_txt());

                // The tax-free and card badges appear only for a value of exactly "1"; the coupon
                // badge appears for any non-empty coupon number.
                recommendShopListViewHolder.mTv_TaxFree.setVisibility((item.getUse_tax().equals("1")) ? View.VISIBLE : View.GONE);
                recommendShopListViewHolder.mTv_Card.setVisibility((item.getUse_card().equals("1")) ? View.VISIBLE : View.GONE);
                recommendShopListViewHolder.mTv_Coupon.setVisibility((!TextUtils.isEmpty(item.getCoupon_no())) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With the footer shown, five items give a count of six, the sixth position being the
        // footer.
        return (isShow_Footer) ? (mList.size() + 1) : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Continuing the example, position 5 equals mList.size() and returns VIEW_PROGRESS, while
        // positions 0 to 4 return VIEW_ITEM; without the footer flag, every position is a card.
        return (isShow_Footer && isPositionFooter(position)) ? VIEW_PROGRESS : VIEW_ITEM;
    }

    private boolean isPositionFooter(int position) {
        return position == mList.size();
    }

    /**
     * Only clears the flag, which drops the footer from getItemCount and getItemViewType from then
     * on; the adapter itself sends no change notification.
     */
    public void hideFooter() {
        isShow_Footer = false;
    }

    public class RecommendShopListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View mView_GeneralShopGap;
        private View mView_OptionIcon;
        private FrameLayout mFl_DetailedShop;
        private LinearLayout mLl_GoInfo;
        private LinearLayout mLl_TourFavor;
        private TextView mTv_Rank;
        private TextView mTv_Name;
        private TextView mTv_NameLocal;
        private TextView mTv_Desc;
        private TextView mTv_RegionName;
        private TextView mTv_BusinessHour;
        private TextView mTv_GoodsCnt;
        private TextView mTv_ShoppingTipCnt;
        private TextView mTv_Distance;
        private TextView mTv_Category;
        private TextView mTv_TaxFree;
        private TextView mTv_Card;
        private TextView mTv_Coupon;
        private AspectRatioImageView mIv_SkinPhoto;
        private ImageView mIv_Dim;
        private ImageView mIv_TourFavor;

        private RecommendShopListViewHolder(View itemView) {
            super(itemView);
            mView_GeneralShopGap = itemView.findViewById(R.id.view_recommend_shop_list_general_shop_gap);
            mView_OptionIcon = itemView.findViewById(R.id.view_custom_option_icon2);
            mFl_DetailedShop = (FrameLayout) itemView.findViewById(R.id.fl_recommend_shop_list_detailed_shop);
            mLl_GoInfo = (LinearLayout) itemView.findViewById(R.id.ll_recommend_shop_list_go_info);
            mLl_TourFavor = (LinearLayout) itemView.findViewById(R.id.ll_recommend_shop_list_tour_favor);
            mTv_Rank = (TextView) itemView.findViewById(R.id.tv_recommend_shop_list_rank);
            mTv_Name = (TextView) itemView.findViewById(R.id.tv_recommend_shop_list_name);
            mTv_NameLocal = (TextView) itemView.findViewById(R.id.tv_recommend_shop_list_name_local);
            mTv_Desc = (TextView) itemView.findViewById(R.id.tv_recommend_shop_list_desc);
            mTv_RegionName = (TextView) itemView.findViewById(R.id.tv_recommend_shop_list_region_name);
            mTv_BusinessHour = (TextView) itemView.findViewById(R.id.tv_recommend_shop_list_business_hour);
            mTv_GoodsCnt = (TextView) itemView.findViewById(R.id.tv_recommend_shop_list_goods_cnt);
            mTv_ShoppingTipCnt = (TextView) itemView.findViewById(R.id.tv_recommend_shop_list_shopping_tip_cnt);
            mTv_Distance = (TextView) itemView.findViewById(R.id.tv_recommend_shop_list_distance);
            mTv_Category = (TextView) itemView.findViewById(R.id.tv_recommend_shop_list_category);
            mTv_TaxFree = (TextView) itemView.findViewById(R.id.tv_recommend_shop_list_tax_free);
            mTv_Card = (TextView) itemView.findViewById(R.id.tv_recommend_shop_list_card);
            mTv_Coupon = (TextView) itemView.findViewById(R.id.tv_recommend_shop_list_coupon);
            mIv_SkinPhoto = (AspectRatioImageView) itemView.findViewById(R.id.iv_recommend_shop_list_skin_photo);
            mIv_Dim = (ImageView) itemView.findViewById(R.id.iv_recommend_shop_list_dim);
            mIv_TourFavor = (ImageView) itemView.findViewById(R.id.iv_recommend_shop_list_tour_favor);

            // The whole card and the info area below start the same screen with the same extras,
            // so tapping either opens the shop's details.
            itemView.setOnClickListener(this);

            // The option icon in the card layout is always hidden for this list.
            mView_OptionIcon.setVisibility(View.GONE);

            mLl_GoInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(mContext, RecommendShopInfo.class);
                    // getLayoutPosition picks the shop for the row at the time of the tap; NO
                    // carries its poi number and FLAG is always "1".
                    it.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                    it.putExtra("FLAG", "1");
                    mContext.startActivity(it);
                }
            });
        }

        @Override
        public void onClick(View v) {
            Intent it = new Intent(mContext, RecommendShopInfo.class);
            it.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
            it.putExtra("FLAG", "1");
            mContext.startActivity(it);
        }
    }

    /**
     * Holder for the footer row; it only looks up the progress bar, and onBindViewHolder never
     * binds it.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        }
    }


}
