/*
 * Binds a list of favorited coupons into rows inflated from a layout id given by the caller. The
 * isTourFavor flag is fixed per adapter and is read when each holder is built and on each tap. It
 * decides which favorite toggles are visible and whether a tap opens a detail screen. Each bind
 * fills the texts, the two favorite states, the logo and a bottom gap under the last row.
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

public class MyFavorCouponListAdapter extends RecyclerView.Adapter<MyFavorCouponListAdapter.TourCouponListHolder> {

    private Context mContext;
    private int RES_ID_LAYOUT;
    private int nPos = 0;
    /**
     * Every entry is one row. Null entries are allowed and leave their row unbound.
     */
    private ArrayList<CouponListItem> mList;
    private RequestManager mRequestManager;
    private boolean isTourFavor;

    public MyFavorCouponListAdapter(Context mContext, int RES_ID_LAYOUT, ArrayList<CouponListItem> mList, boolean isTourFavor, RequestManager requestManager) {
        this.mContext = mContext;
        this.RES_ID_LAYOUT = RES_ID_LAYOUT;
        this.mList = mList;
        this.isTourFavor = isTourFavor;
        this.mRequestManager = requestManager;
    }

    @NonNull
    @Override
    public TourCouponListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Unlike the custom list adapter, this one inflates the layout id passed to the
        // constructor.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new TourCouponListHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TourCouponListHolder holder, int position) {
        CouponListItem item = mList.get(position);
        // A null item skips all binding, so a recycled holder keeps the content of the row it
        // showed last.
        if(item != null){

            // Both favorite layouts get the current position as their tag, refreshed on every bind
            // for reused holders.
            holder.mLl_Favor.setFocusable(false);
            holder.mLl_Favor.setTag(position);

            holder.mLl_TourFavor.setFocusable(false);
            holder.mLl_TourFavor.setTag(position);
            holder.mTv_Benefit.setText(item.getBenefit());
            holder.mTv_Name.setText(item.getPoi_name());

            // 미지원
            holder.mTv_ShopCnt.setVisibility(View.GONE);
            // The date, like the shop count, is hidden on every row, whatever the item holds.
            holder.mTv_Date.setVisibility(View.GONE);
            if (TextUtils.isEmpty(item.getClass_color())) {
                holder.mTv_Category.setBackgroundColor(mContext.getResources().getColor(R.color.color_1bcbcd));
            } else {
                holder.mTv_Category.setBackgroundColor(Color.parseColor(item.getClass_color()));
            }
            holder.mTv_Category.setText(item.getCategory_name());
            // is_wish_coupon drives the favorite icon and is_reg drives the tour-favorite icon.
            // Each is selected only for the exact string "1".
            if (item.getIs_wish_coupon().equals("1")) {
                holder.mIv_Favor.setSelected(true);
            } else {
                holder.mIv_Favor.setSelected(false);
            }
            // 즐겨찾기 활성화
            if (item.getIs_reg().equals("1")) {
                holder.mIv_TourFavor.setSelected(true);
            } else {
                holder.mIv_TourFavor.setSelected(false);
            }

            // The logo is loaded only when its URL is non-empty.
            if(!TextUtils.isEmpty(item.getLogo_url())) {
                mRequestManager.load(item.getLogo_url()).into(holder.mIv_Thumbnail);
            }

            // Only the last row of mList shows the bottom gap.
            if(position == mList.size() - 1) {
                holder.mView_Gap.setVisibility(View.VISIBLE);
            }else{
                holder.mView_Gap.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the row views once, sets visibility from the adapter's fixed mode and listens for taps
     * on the whole row.
     */
    class TourCouponListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        View mView_Gap;
        TextView mTv_Benefit, mTv_Name, mTv_Date, mTv_Category, mTv_ShopCnt;
        LinearLayout mLl_TopLine, mLl_Favor, mLl_TourFavor, mLl_ShopCnt;
        ImageView mIv_Thumbnail, mIv_Favor, mIv_TourFavor;

        private TourCouponListHolder(@NonNull View itemView) {
            super(itemView);
            mView_Gap = itemView.findViewById(R.id.view_bottom_gap);
            mLl_TopLine = itemView.findViewById(R.id.ll_coupon_list_top_line);
            mLl_Favor = itemView.findViewById(R.id.ll_coupon_list_favor);
            mLl_TourFavor = itemView.findViewById(R.id.ll_coupon_list_tour_favor);
            mLl_ShopCnt = itemView.findViewById(R.id.ll_coupon_list_shop_cnt);
            mTv_Benefit = itemView.findViewById(R.id.tv_coupon_list_benefit);
            mTv_Name = itemView.findViewById(R.id.tv_coupon_list_name);
            mTv_Date = itemView.findViewById(R.id.tv_coupon_list_date);
            mTv_Category = itemView.findViewById(R.id.tv_coupon_list_category);
            mTv_ShopCnt = itemView.findViewById(R.id.tv_coupon_list_shop_cnt);
            mIv_Thumbnail = itemView.findViewById(R.id.iv_coupon_list_thumbnail);
            mIv_Favor = itemView.findViewById(R.id.iv_coupon_list_favor);
            mIv_TourFavor = itemView.findViewById(R.id.iv_coupon_list_tour_favor);

            // 쇼핑
            // 미지원
            mLl_ShopCnt.setVisibility(View.GONE);
            // The visibility is set once per holder, because isTourFavor never changes after
            // construction. The tour-favorite layout is visible in both modes, and only the plain
            // favorite layout depends on the flag.
            if(isTourFavor){
                mLl_Favor.setVisibility(View.GONE);
                mLl_TourFavor.setVisibility(View.VISIBLE);
            }else {
                mLl_Favor.setVisibility(View.VISIBLE);
                mLl_TourFavor.setVisibility(View.VISIBLE);
            }

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // In tour-favorite mode a tap does nothing. Otherwise recomm_yn picks between the
            // recommended and the normal detail screen, which receives only the coupon number
            // under "NO" with no "TYPE" extra.
            if(!isTourFavor) {
                    if(mList.get(getLayoutPosition()).getRecomm_yn().equals("1")) {
                    Intent intent = new Intent(mContext, RecommendCouponView.class);
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getCoupon_no());
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, CouponView.class);
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getCoupon_no());
                    mContext.startActivity(intent);
                }
            }
        }
    }
}
