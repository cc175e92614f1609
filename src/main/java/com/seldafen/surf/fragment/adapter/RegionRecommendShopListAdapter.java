/*
 * RecyclerView adapter that shows a list of recommended shops, optionally followed by one footer
 * row holding a progress bar. getItemCount and getItemViewType together reserve one extra position
 * after the last list item while the footer flag is set, and onCreateViewHolder turns view type 1
 * into a shop row and any other type into the footer. Each shop row holds two alternative layouts
 * in one view: a detailed card with photo and description, or a compact general card, chosen per
 * item by its sort value. Counts, category, region, hours and option icons are bound for both.
 * Tapping a row or its info area opens RecommendShopInfo for that shop.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.app.widget.AspectRatioImageView;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class RegionRecommendShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Layout resource inflated for every shop row (view type 1); the footer always uses
     * R.layout.custom_footer instead.
     */
    private int RES_ID_LAYOUT;
    /**
     * Kept as the same reference the caller passed, so positions 0 to size-1 map straight onto it
     * and count, binding and clicks all read its current contents.
     */
    private ArrayList<CommShopListItem> mList;

    /**
     * Glide request manager used both to load the skin photo and to clear a pending load when a
     * recycled row has no photo URL.
     */
    private RequestManager mGlideRequestManager;

    /**
     * While true, one extra footer position follows the last list item; hideFooter is the only way
     * to turn it off after construction.
     */
    private boolean isShow_Footer;

    public RegionRecommendShopListAdapter(Context mContext, int RES_ID_LAYOUT,
                                          ArrayList<CommShopListItem> mList,
                                          boolean showFooter,
                               RequestManager requestManager) {
        this.mContext = mContext;
        this.RES_ID_LAYOUT = RES_ID_LAYOUT;
        this.mList = mList;
        this.isShow_Footer = showFooter;
        this.mGlideRequestManager = requestManager;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        // Type 1 is what getItemViewType returns for shop rows; every other value, in practice 0,
        // gets the footer holder.
        if (viewType == 1) {
            // Inflated with a null root, so the inflater applies no layout_ attributes from the
            // row's root element.
            view = View.inflate(mContext, RES_ID_LAYOUT, null);
            viewHolder = new RecommendShopListViewHolder(view);

        } else {
            view = View.inflate(mContext, R.layout.custom_footer, null);
            viewHolder = new ProgressViewHolder(view);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Footer holders fall through with nothing to bind, so mList.get is never reached for the
        // footer position, which equals mList.size().
        if (holder instanceof RecommendShopListViewHolder) {
            final CommShopListItem mItem = mList.get(position);

            // A null entry binds nothing, so a recycled holder keeps whatever the previous item
            // left in its views.
            if (mItem != null) {
                final RecommendShopListViewHolder mHolder = (RecommendShopListViewHolder)holder;

                // A null or empty sort selects the compact general layout; any non-empty sort
                // selects the detailed layout. Both layouts live in the same holder, so each
                // branch sets the visibility of both frames, the description and the gap view.
                if(TextUtils.isEmpty(mItem.getSort())){
                    mHolder.mLl_TourFavor2.setFocusable(false);
                    // The bound position is kept as the heart container's tag so it can be read
                    // back from the view.
                    mHolder.mLl_TourFavor2.setTag(position);
                    // The heart shows as selected only when is_tour_shop is exactly "1"; the value
                    // must be non-null because equals is called on it.
                    mHolder.mIv_TourFavor2.setSelected(mItem.getIs_tour_shop().equals("1"));

                    mHolder.mFl_DetailedShop.setVisibility(View.GONE);
                    mHolder.mFl_GeneralShop.setVisibility(View.VISIBLE);
                    mHolder.mTv_Desc.setVisibility(View.GONE);
                    mHolder.mView_GeneralShopGap.setVisibility(View.VISIBLE);

                    // 순위
                    if (mItem.getRank().equals("999")) {
                        // Rank "999" shows as blank text; any other value is shown as is, e.g. "3"
                        // shows "3".
                        mHolder.mTv_Rank2.setText("");
                    } else {
                        mHolder.mTv_Rank2.setText(mItem.getRank());
                    }

                    // Names go through Html.fromHtml, so tags and entities render, e.g. "&amp;"
                    // shows as "&".
                    mHolder.mTv_Name2.setText(Html.fromHtml(mItem.getPoi_name()));
                    mHolder.mTv_NameLocal2.setText(Html.fromHtml(mItem.getLocal_poi_name()));

                } else{
                    // 하트 위한 세팅
                    mHolder.mLl_TourFavor.setFocusable(false);
                    // Same tag and heart rules as the general layout, but on the detailed layout's
                    // own heart views.
                    mHolder.mLl_TourFavor.setTag(position);
                    mHolder.mIv_TourFavor.setSelected(mItem.getIs_tour_shop().equals("1"));

                    // Detailed layout shown and general layout hidden; the description visibility
                    // set here is refined below by whether text exists.
                    mHolder.mFl_DetailedShop.setVisibility(View.VISIBLE);
                    mHolder.mFl_GeneralShop.setVisibility(View.GONE);
                    mHolder.mTv_Desc.setVisibility(View.VISIBLE);
                    mHolder.mView_GeneralShopGap.setVisibility(View.GONE);

                    // 순위
                    if (mItem.getRank().equals("999")) {
                        mHolder.mTv_Rank.setText("");
                    } else {
                        mHolder.mTv_Rank.setText(mItem.getRank());
                    }

                    // 매장명, 외국어명
                    mHolder.mTv_Name.setText(Html.fromHtml(mItem.getPoi_name()));
                    mHolder.mTv_NameLocal.setText(Html.fromHtml(mItem.getLocal_poi_name()));


                    // 추천 문장
                    if (mItem.getP_desc().length() > 0) {
                        // Description appears only when non-empty; getP_desc must be non-null
                        // since length() is called on it.
                        mHolder.mTv_Desc.setVisibility(View.VISIBLE);
                        mHolder.mTv_Desc.setText(mItem.getP_desc());
                    } else {
                        mHolder.mTv_Desc.setVisibility(View.GONE);
                    }

                    // 스킨 사진
                    mHolder.mIv_SkinPhoto.setRatio(684, 368);
                    // The 684:368 ratio, cleared background and full-width, wrap-height params are
                    // reset on every bind so a recycled view starts from the same size before its
                    // image is set.
                    mHolder.mIv_SkinPhoto.setBackgroundResource(0);
                    mHolder.mIv_SkinPhoto.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // With a URL the dim overlay is shown and Glide loads the photo; without one
                    // the overlay is hidden and the view is emptied.
                    if (!TextUtils.isEmpty(mItem.getFile_url())) {
                        mHolder.mIv_Dim.setVisibility(View.VISIBLE);
                        mGlideRequestManager.load(mItem.getFile_url()).into(mHolder.mIv_SkinPhoto);
                    } else {
                        mHolder.mIv_Dim.setVisibility(View.GONE);
                        // Clearing first cancels any request still running for this recycled view,
                        // so an earlier shop's photo cannot land after the bitmap is nulled.
                        mGlideRequestManager.clear(mHolder.mIv_SkinPhoto);
                        mHolder.mIv_SkinPhoto.setImageBitmap(null);
                    }
                }


                // 상품 등록 갯 수
                if (mItem.getGoods_cnt().length() > 0) {
                    // Empty count text shows "0", e.g. "12" shows "12" and "" shows "0"; the value
                    // must be non-null for length().
                    mHolder.mTv_GoodsCnt.setText(mItem.getGoods_cnt().length() > 0 ? mItem.getGoods_cnt() : "0");
                } else {
                    mHolder.mTv_GoodsCnt.setText("0");
                }

                // 쇼핑팁 개수
                if (mItem.getTip_cnt().length() > 0) {
                    // Same rule as the goods count: empty tip count text shows "0", e.g. "" shows
                    // "0".
                    mHolder.mTv_ShoppingTipCnt.setText(mItem.getTip_cnt().length() > 0 ? mItem.getTip_cnt() : "0");
                } else {
                    mHolder.mTv_ShoppingTipCnt.setText("0");
                }

                // 분류
                if (TextUtils.isEmpty(mItem.getCategory_name())) {
                    // Hidden for a null or empty category so no blank label takes space.
                    mHolder.mTv_Category.setVisibility(View.GONE);
                } else {
                    mHolder.mTv_Category.setVisibility(View.VISIBLE);
                    mHolder.mTv_Category.setText(mItem.getCategory_name());
                }

                // 지역명
                if (!TextUtils.isEmpty(mItem.getRegion_name())) {
                    // Concatenating the Html.fromHtml result into a String keeps only its plain
                    // text; e.g. region "A" with distance "300m" shows "A 300m". Distance is shown
                    // only when a region name exists.
                    String tmp = Html.fromHtml(mItem.getRegion_name()) + " " + mItem.getDistance_txt();
                    mHolder.mTv_RegionName.setText(tmp);
                } else {
                    mHolder.mTv_RegionName.setText("");
                }

                // 영업시간
                if (TextUtils.isEmpty(mItem.getBusiness_hour())) {
                    // Hidden for null or empty hours; otherwise the text is shown unchanged.
                    mHolder.mTv_BusinessHour.setVisibility(View.GONE);
                } else {
                    mHolder.mTv_BusinessHour.setVisibility(View.VISIBLE);
                    mHolder.mTv_BusinessHour.setText(mItem.getBusiness_hour());
                }

                // Tax Refund
                mHolder.mIv_Tax.setSelected(mItem.getUse_tax().equals("1"));

                // 카드결제
                mHolder.mIv_Card.setSelected(mItem.getUse_card().equals("1"));

                // 알리페이
                mHolder.mIv_AliPay.setSelected(mItem.getUse_alipay().equals("1"));

                // 위쳇페이
                mHolder.mIv_WeChatPay.setSelected(mItem.getUse_wechatpay().equals("1"));

                // 유니온페이
                mHolder.mIv_UnionPay.setSelected(mItem.getUse_unionpay().equals("1"));

                // 와이파이
                mHolder.mIv_WiFi.setSelected(mItem.getUse_wifi().equals("1"));
            }

        }



    }

    @Override
    public int getItemCount() {
        // The footer adds one position, e.g. 10 items give 11 positions with the footer at index
        // 10; an empty list with the footer gives 1.
        if (isShow_Footer) {
            return mList.size() + 1;
        } else {
            return mList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index just past the list is the footer, and only while the flag is set; every
        // other position is type 1.
        if (isShow_Footer && isPositionFooter(position)) {
            return 0;
        }
        return 1;
    }

    /**
     * True only for the index one past the last item, e.g. 10 for a list of 10.
     */
    private boolean isPositionFooter(int position) {
        return position == mList.size();
    }

    /**
     * Holder for shop rows that looks up the views of both layouts once, so binding only toggles
     * visibility and sets content.
     */
    public class RecommendShopListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View mView_GeneralShopGap;
        private View mView_OptionIcon;

        private FrameLayout mFl_DetailedShop;
        private FrameLayout mFl_GeneralShop;

        private LinearLayout mLl_GoInfo;
        private LinearLayout mLl_TourFavor;
        private LinearLayout mLl_TourFavor2;

        private TextView mTv_Rank;
        private TextView mTv_Rank2;

        private TextView mTv_Name;
        private TextView mTv_NameLocal;
        private TextView mTv_Name2;
        private TextView mTv_NameLocal2;

        private TextView mTv_Desc;
        private TextView mTv_Category;
        private TextView mTv_RegionName;
        private TextView mTv_BusinessHour;
        private TextView mTv_GoodsCnt;
        private TextView mTv_ShoppingTipCnt;

        private AspectRatioImageView mIv_SkinPhoto;
        private ImageView mIv_Dim;

        private ImageView mIv_Tax;
        private ImageView mIv_Card;
        private ImageView mIv_AliPay;
        private ImageView mIv_WeChatPay;
        private ImageView mIv_UnionPay;
        private ImageView mIv_WiFi;

        private ImageView mIv_TourFavor;
        private ImageView mIv_TourFavor2;


        /**
         * Views are found once here; the option icon group is hidden right after lookup, while the
         * individual option icons are still bound per item.
         */
        private RecommendShopListViewHolder(View itemView) {
            super(itemView);

            mView_GeneralShopGap = itemView.findViewById(R.id.view_recommend_shop_list_general_shop_gap);
            mView_OptionIcon = itemView.findViewById(R.id.view_custom_option_icon2);

            mFl_DetailedShop = itemView.findViewById(R.id.fl_recommend_shop_list_detailed_shop);
            mFl_GeneralShop = itemView.findViewById(R.id.fl_recommend_shop_list_general_shop);

            mLl_GoInfo = itemView.findViewById(R.id.ll_recommend_shop_list_go_info);

            mLl_TourFavor = itemView.findViewById(R.id.ll_recommend_shop_list_tour_favor);
            mLl_TourFavor2 = itemView.findViewById(R.id.ll_recommend_shop_list_tour_favor2);

            mTv_Rank = itemView.findViewById(R.id.tv_recommend_shop_list_rank);
            mTv_Rank2 = itemView.findViewById(R.id.tv_recommend_shop_list_rank2);
            mTv_Name = itemView.findViewById(R.id.tv_recommend_shop_list_name);
            mTv_NameLocal = itemView.findViewById(R.id.tv_recommend_shop_list_name_local);
            mTv_Name2 = itemView.findViewById(R.id.tv_recommend_shop_list_name2);
            mTv_NameLocal2 = itemView.findViewById(R.id.tv_recommend_shop_list_name_local2);
            mTv_Desc = itemView.findViewById(R.id.tv_recommend_shop_list_desc);
            mTv_Category = itemView.findViewById(R.id.tv_recommend_shop_list_category);
            mTv_RegionName = itemView.findViewById(R.id.tv_recommend_shop_list_region_name);
            mTv_BusinessHour = itemView.findViewById(R.id.tv_recommend_shop_list_business_hour);
            mTv_GoodsCnt = itemView.findViewById(R.id.tv_recommend_shop_list_goods_cnt);
            mTv_ShoppingTipCnt = itemView.findViewById(R.id.tv_recommend_shop_list_shopping_tip_cnt);

            mIv_SkinPhoto = itemView.findViewById(R.id.iv_recommend_shop_list_skin_photo);
            mIv_Dim = itemView.findViewById(R.id.iv_recommend_shop_list_dim);

            mIv_Tax = itemView.findViewById(R.id.iv_custom_option_icon_tax);
            mIv_Card = itemView.findViewById(R.id.iv_custom_option_icon_card);
            mIv_AliPay = itemView.findViewById(R.id.iv_custom_option_icon_alipay);
            mIv_WeChatPay = itemView.findViewById(R.id.iv_custom_option_icon_wechatpay);
            mIv_UnionPay = itemView.findViewById(R.id.iv_custom_option_icon_unionpay);
            mIv_WiFi = itemView.findViewById(R.id.iv_custom_option_icon_wifi);

            mIv_TourFavor = itemView.findViewById(R.id.iv_recommend_shop_list_tour_favor);
            mIv_TourFavor2 = itemView.findViewById(R.id.iv_recommend_shop_list_tour_favor2);


            // The whole row is a click target handled by onClick below.
            itemView.setOnClickListener(this);

            // 기본 옵션 숨김
            mView_OptionIcon.setVisibility(View.GONE);

            // 매장 상세보기
            mLl_GoInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The info area opens the same screen as a row tap: "NO" carries the shop's
                    // poi number and "FLAG" is always "1".
                    Intent intent = new Intent(mContext, RecommendShopInfo.class);
                    // getLayoutPosition indexes mList directly; this holder type exists only at
                    // shop positions, never at the footer index.
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                    intent.putExtra("FLAG", "1");
                    mContext.startActivity(intent);

                }
            });

        }

        @Override
        public void onClick(View v) {
            // Row tap builds the same intent as the info area, looked up by the row's current
            // layout position.
            Intent intent = new Intent(mContext, RecommendShopInfo.class);
            intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
            intent.putExtra("FLAG", "1");
            mContext.startActivity(intent);
        }
    }



    /**
     * Footer holder that only keeps a reference to the progress bar in custom_footer; it binds no
     * data.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.pb_custom_footer);
        }
    }

    /**
     * Only clears the flag, so getItemCount drops by one on its next call; nothing is dispatched
     * to the RecyclerView from here, so it sees the new count only once the caller notifies it.
     */
    public void hideFooter() {
        isShow_Footer = false;
    }

}
