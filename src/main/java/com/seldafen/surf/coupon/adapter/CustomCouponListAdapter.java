/*
 * Binds coupon rows for a RecyclerView in which recommended coupons and normal coupons share one
 * row layout. mList drives the rows. Each item's recomm_yn flag picks either the recommended card
 * or the normal card, and the other card is hidden. mRecommList is used only for its size, to pick
 * the border drawables on recommended cards. Tapping a row opens a recommended or a normal coupon
 * detail screen with that coupon's number.
 */
package com.seldafen.surf.coupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.coupon.CouponView;
import com.seldafen.surf.coupon.RecommendCouponView;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class CustomCouponListAdapter extends RecyclerView.Adapter<CustomCouponListAdapter.CouponListViewHolder> {

    private Context mContext;
    private int RES_ID_LAYOUT;
    private int nPos = 0;
    /**
     * mList holds one entry per row, and its recommended entries must come first for the borders
     * to match up. mRecommList is read only through size() and is compared against row positions.
     */
    private ArrayList<CouponListItem> mRecommList, mList;
    private RequestManager mRequestManager;
    private boolean isShow_Header;

    public CustomCouponListAdapter(Context mContext, int RES_ID_LAYOUT, ArrayList<CouponListItem> mRecommList, ArrayList<CouponListItem> mList, boolean isShow_Header, RequestManager requestManager) {
        this.mContext = mContext;
        this.RES_ID_LAYOUT = RES_ID_LAYOUT;
        this.mRecommList = mRecommList;
        this.mList = mList;
        this.isShow_Header = isShow_Header;
        this.mRequestManager = requestManager;
    }

    @NonNull
    @Override
    public CouponListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout, which holds both the normal and the recommended
        // card, so viewType is ignored and binding decides which card is visible.
        View view = View.inflate(mContext, R.layout.row_custom_coupon_list, null);
        return new CouponListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CouponListViewHolder holder, int position) {
        CouponListItem item = mList.get(position);
        // The flag is compared as the exact string "1". Any other value binds the row as a normal
        // coupon.
        if(item.getRecomm_yn().equals("1")){
            holder.mLl_RecommendCouponMain.setVisibility(View.VISIBLE);
            holder.mView_Gap.setVisibility(View.GONE);
            // Slot 0 is used only for the first row and slot 1 for every later recommended row, so
            // each row shows exactly one of the two slots.
            if(position == 0){
                // For example, with one recommended coupon, row 0 gets the red full border. With
                // three, row 0 gets the top border.
                if(mRecommList.size() == 1) {
                    holder.mLl_RecommendCoupon[0].setBackgroundResource(R.drawable.border_red);
                }else{
                    holder.mLl_RecommendCoupon[0].setBackgroundResource(R.drawable.border_ff7200_top);
                }
                holder.mLl_RecommendCoupon[0].setVisibility(View.VISIBLE);
                holder.mLl_RecommendCoupon[1].setVisibility(View.GONE);
                setRecommendCoupon(item, holder.mLl_CouponMain, holder.mLl_RecommendTourFavor[0], holder.mIv_RecommendThumbnail[0], holder.mTv_RecommendBenefit[0], holder.mTv_RecommendName[0], holder.mTv_RecommendShopCnt[0], holder.mTv_RecommendDate[0], holder.mTv_RecommendCategory[0], holder.mTv_RecommendDesc[0], position);
            }else if(position != 0){

                // With three recommended coupons, row 1 gets the center border and row 2, which is
                // size() - 1, gets the bottom border.
                if(position == mRecommList.size() - 1) {
                    holder.mLl_RecommendCoupon[1].setBackgroundResource(R.drawable.border_ff7200_bottom);
                }else{
                    holder.mLl_RecommendCoupon[1].setBackgroundResource(R.drawable.border_ff7200_center);
                }
                holder.mLl_RecommendCoupon[0].setVisibility(View.GONE);
                holder.mLl_RecommendCoupon[1].setVisibility(View.VISIBLE);
                setRecommendCoupon(item, holder.mLl_CouponMain, holder.mLl_RecommendTourFavor[1], holder.mIv_RecommendThumbnail[1], holder.mTv_RecommendBenefit[1], holder.mTv_RecommendName[1], holder.mTv_RecommendShopCnt[1], holder.mTv_RecommendDate[1], holder.mTv_RecommendCategory[1], holder.mTv_RecommendDesc[1], position);
            }
        }else{
            // Both cards' visibility is set on every bind, because a recycled holder may last have
            // shown a recommended card.
            holder.mLl_CouponMain.setVisibility(View.VISIBLE);
            holder.mLl_RecommendCouponMain.setVisibility(View.GONE);
            holder.mLl_Favor.setFocusable(false);
            // The tag is rewritten on every bind so that a reused holder carries its current
            // position, not the one it had before.
            holder.mLl_Favor.setTag(position);
            holder.mTv_Benefit.setText(item.getBenefit());
            holder.mTv_Name.setText(item.getPoi_name());
            // An empty or null shop count is shown as "0".
            if(TextUtils.isEmpty(item.getShop_cnt())){
                holder.mTv_ShopCnt.setText("0");
            }else {
                holder.mTv_ShopCnt.setText(item.getShop_cnt());
            }

            // The text reads as the label string, then " /", then the raw expiration date, e.g.
            // "<label> /<expiration date>".
            holder.mTv_Date.setText(new StringBuilder().append(mContext.getString(R.string.s6915)).append(" /").append(item.getExpiration_date()).toString());
            // A non-empty class_color goes through Color.parseColor, which accepts forms such as
            // "#RRGGBB" and throws IllegalArgumentException for strings it cannot parse. An empty
            // one falls back to the color_1bcbcd resource.
            if(TextUtils.isEmpty(item.getClass_color())){
                holder.mTv_Category.setBackgroundColor(mContext.getResources().getColor(R.color.color_1bcbcd));
            }else{
                holder.mTv_Category.setBackgroundColor(Color.parseColor(item.getClass_color()));
            }
            holder.mTv_Category.setText(item.getCategory_name());
            // The favorite icon's selected state follows is_wish_coupon, so a selector drawable
            // can switch its look.
            if(item.getIs_wish_coupon().equals("1")){
                holder.mIv_Favor.setSelected(true);
            }else{
                holder.mIv_Favor.setSelected(false);
            }
            // In the normal card the logo is loaded even when the URL is empty, unlike the
            // recommended card.
            mRequestManager.load(item.getLogo_url()).into(holder.mIv_Thumbnail);

            // The bottom gap appears only under the last row of mList. Recommended rows always
            // hide it.
            if(position == mList.size() - 1) {
                holder.mView_Gap.setVisibility(View.VISIBLE);
            }else{
                holder.mView_Gap.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills one recommended slot, whose views are passed in from slot 0 or slot 1, and hides the
     * normal card. It differs from the normal binding by also showing the description and by
     * putting the favorite selected state on the layout, not on an image.
     */
    private void setRecommendCoupon(CouponListItem item, LinearLayout mLl_CouponMain, LinearLayout mLl_RecommendTourFavor, ImageView mIv_RecommendThumbnail, TextView mTv_RecommendBenefit, TextView mTv_RecommendName, TextView mTv_RecommendShopCnt, TextView mTv_RecommendDate, TextView mTv_RecommendCategory, TextView mTv_RecommendDesc, int position) {

        mLl_CouponMain.setVisibility(View.GONE);
        mLl_RecommendTourFavor.setFocusable(false);
        mLl_RecommendTourFavor.setTag(position);
        mTv_RecommendBenefit.setText(item.getBenefit());
        mTv_RecommendName.setText(item.getPoi_name());
        if(TextUtils.isEmpty(item.getShop_cnt())){
            mTv_RecommendShopCnt.setText("0");
        }else {
            mTv_RecommendShopCnt.setText(item.getShop_cnt());
        }
        mTv_RecommendDate.setText(new StringBuilder().append(mContext.getString(R.string.s6915)).append(" /").append(item.getExpiration_date()).toString());
        if(TextUtils.isEmpty(item.getClass_color())){
            mTv_RecommendCategory.setBackgroundColor(mContext.getResources().getColor(R.color.color_1bcbcd));
        }else{
        mTv_RecommendCategory.setBackgroundColor(Color.parseColor(item.getClass_color()));
        }
        mTv_RecommendCategory.setText(item.getCategory_name());
        mTv_RecommendDesc.setText(item.getDesc());
        // The selected state is set on the whole favorite layout, so its child views can react
        // through state selectors.
        if(item.getIs_wish_coupon().equals("1")){
            mLl_RecommendTourFavor.setSelected(true);
        }else{
            mLl_RecommendTourFavor.setSelected(false);
        }
        // The Glide load is skipped when the logo URL is empty or null.
        if(!TextUtils.isEmpty(item.getLogo_url())) {
            mRequestManager.load(item.getLogo_url()).into(mIv_RecommendThumbnail);
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from mList alone. Recommended coupons appear only as the entries of
        // mList flagged "1".
        return mList.size();
    }

    /**
     * Looks up the views of both cards once per holder and handles taps on the whole row.
     */
    class CouponListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View mView_Gap;
        TextView mTv_Benefit, mTv_Name, mTv_Date, mTv_Category, mTv_ShopCnt, mTv_Desc;
        LinearLayout mLl_Favor, mLl_CouponMain, mLl_RecommendCouponMain, mLl_RecommendCouponSub;
        /**
         * Index 0 holds the first recommended slot's views and index 1 the second's, matching the
         * slot choice in onBindViewHolder.
         */
        LinearLayout[] mLl_RecommendCoupon = new LinearLayout[2], mLl_RecommendTourFavor = new LinearLayout[2];
        TextView[] mTv_RecommendBenefit = new TextView[2], mTv_RecommendName = new TextView[2], mTv_RecommendDate = new TextView[2], mTv_RecommendCategory = new TextView[2], mTv_RecommendDesc = new TextView[2], mTv_RecommendShopCnt = new TextView[2];
        ImageView mIv_Thumbnail, mIv_Favor;
        ImageView[] mIv_RecommendThumbnail = new ImageView[2], mIv_RecommendTourFavor = new ImageView[2];

        /**
         * These id arrays run parallel to the view arrays above. Entry i of each belongs to slot
         * i.
         */
        int[] ll_Id = {R.id.ll_recommend_coupon_list_1, R.id.ll_recommend_coupon_list_2};
        int[] llTourFavor = {R.id.ll_recommend_coupon_list_tour_favor_1, R.id.ll_recommend_coupon_list_tour_favor_2};
        int[] tvBenefit_Id = {R.id.tv_recommend_coupon_list_benefit_1, R.id.tv_recommend_coupon_list_benefit_2};
        int[] tvName_Id = {R.id.tv_recommend_coupon_list_name_1, R.id.tv_recommend_coupon_list_name_2};
        int[] tvDate_Id = {R.id.tv_recommend_coupon_list_date_1, R.id.tv_recommend_coupon_list_date_2};
        int[] tvCategory_Id = {R.id.tv_recommend_coupon_list_category_1, R.id.tv_recommend_coupon_list_category_2};
        int[] tvDesc_Id = {R.id.tv_recommend_coupon_list_desc_1, R.id.tv_recommend_coupon_list_desc_2};
        int[] tvShopCnt_Id = {R.id.tv_recommend_coupon_list_shop_cnt_1, R.id.tv_recommend_coupon_list_shop_cnt_2};
        int[] ivThumbnail_Id = {R.id.iv_recommend_coupon_list_thumbnail_1, R.id.iv_recommend_coupon_list_thumbnail_2};
        int[] ivTourFavor = {R.id.iv_recommend_coupon_list_tour_favor_1, R.id.iv_recommend_coupon_list_tour_favor_2};

        public CouponListViewHolder(View itemView) {
            super(itemView);
            mLl_RecommendCouponMain = itemView.findViewById(R.id.ll_recommend_coupon_list_main);
            mLl_CouponMain = itemView.findViewById(R.id.ll_coupon_list_main);
            mLl_Favor = itemView.findViewById(R.id.ll_coupon_list_favor);
            mView_Gap = itemView.findViewById(R.id.view_bottom_gap);

            // The loop runs ll_Id.length times, which is 2, so every id array must keep the same
            // two entries.
            for(int i=0; i<ll_Id.length; i++){
                mLl_RecommendCoupon[i] = itemView.findViewById(ll_Id[i]);
                mLl_RecommendTourFavor[i] = itemView.findViewById(llTourFavor[i]);
                mTv_RecommendBenefit[i] = itemView.findViewById(tvBenefit_Id[i]);
                mTv_RecommendName[i] = itemView.findViewById(tvName_Id[i]);
                mTv_RecommendDate[i] = itemView.findViewById(tvDate_Id[i]);
                mTv_RecommendCategory[i] = itemView.findViewById(tvCategory_Id[i]);
                mTv_RecommendDesc[i] = itemView.findViewById(tvDesc_Id[i]);
                mTv_RecommendShopCnt[i] = itemView.findViewById(tvShopCnt_Id[i]);
                mIv_RecommendThumbnail[i] = itemView.findViewById(ivThumbnail_Id[i]);
                mIv_RecommendTourFavor[i] = itemView.findViewById(ivTourFavor[i]);
            }

            mTv_Benefit = itemView.findViewById(R.id.tv_coupon_list_benefit);
            mTv_Name = itemView.findViewById(R.id.tv_coupon_list_name);
            mTv_Date = itemView.findViewById(R.id.tv_coupon_list_date);
            mTv_Category = itemView.findViewById(R.id.tv_coupon_list_category);
            mTv_ShopCnt = itemView.findViewById(R.id.tv_coupon_list_shop_cnt);
            mIv_Thumbnail = itemView.findViewById(R.id.iv_coupon_list_thumbnail);
            mIv_Favor = itemView.findViewById(R.id.iv_coupon_list_favor);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The item is read at tap time through getLayoutPosition, so the detail screen opens
            // for whatever the row currently shows. The recomm_yn flag picks the screen class.
            if(mList.get(getLayoutPosition()).getRecomm_yn().equals("1")) {
                Intent intent = new Intent(mContext, RecommendCouponView.class);
                intent.putExtra("NO", mList.get(getLayoutPosition()).getCoupon_no());
                // Both branches send the same extras: the coupon number under "NO" and the value
                // 240 under "TYPE".
                intent.putExtra("TYPE", 240);
                mContext.startActivity(intent);
            }else {
                Intent intent = new Intent(mContext, CouponView.class);
                intent.putExtra("NO", mList.get(getLayoutPosition()).getCoupon_no());
                intent.putExtra("TYPE", 240);
                mContext.startActivity(intent);
            }
        }
    }
}
