/*
 * Binds a list of mall entries to a RecyclerView, with an optional progress row after the last
 * entry. getItemCount adds one slot when the footer flag is on, getItemViewType marks that slot as
 * type 0, and onCreateViewHolder inflates the footer layout for it and the caller's item layout
 * for type 1. onBindViewHolder fills only mall rows from the shared list by position, loading
 * photos through the supplied Glide RequestManager. Each mall row's listeners read the same list
 * by layout position and start one of two screens with the entry's number as the "NO" extra, and
 * hideFooter turns the extra row off.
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
import com.seldafen.surf.mall.MallRestHome;
import com.seldafen.surf.mall.RecommendMallInfo2;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RestMallListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Layout resource inflated for every mall row; the footer row always uses custom_footer
     * instead.
     */
    private int RES_ID_LAYOUT;
    /**
     * When true, one extra row after the last entry shows the progress footer; read by
     * getItemCount and getItemViewType and cleared only by hideFooter.
     */
    private boolean isShow_Footer;
    /**
     * Held by reference, so the adapter reads whatever the caller's list holds at bind and tap
     * time; indexes 0 to size-1 are mall rows.
     */
    private ArrayList<CommShopListItem> mList;
    private RequestManager mRequestManager;

    /**
     * The boolean argument sets the initial footer flag.
     */
    public RestMallListAdapter(Context mContext, int resId, ArrayList<CommShopListItem> list,
                               boolean recyclerView, RequestManager manager) {
        this.mContext = mContext;
        this.RES_ID_LAYOUT = resId;
        this.mList = list;
        this.isShow_Footer = recyclerView;
        this.mRequestManager = manager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Type 1 is a mall row and every other type gets the footer; both are inflated without a
        // parent, so the root view's XML layout_ attributes are not applied.
        if (viewType == 1) {
            View view = View.inflate(mContext, RES_ID_LAYOUT, null);

            holder = new RecommendMallListViewHolder(view);
        } else {
            View view = View.inflate(mContext, R.layout.custom_footer, null);

            holder = new ProgressViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders carry no data, so only mall rows are bound; this also keeps the footer
        // position, which equals the list size, from being used as a list index.
        if (holder instanceof RecommendMallListViewHolder) {
            CommShopListItem mItem = (CommShopListItem) mList.get(position);

            if (mItem != null) {
                RecommendMallListViewHolder viewHolder = (RecommendMallListViewHolder) holder;

                // Re-tagged on every bind because holders are reused for other positions.
                viewHolder.mLl_TourFavor.setTag(position);

                // The tour-shop flag must be non-null; the favourite icon is selected only for the
                // exact string "1".
                viewHolder.mIv_TourFavor.setSelected(mItem.getIs_tour_shop().equals("1"));
                viewHolder.mTv_Desc.setVisibility(View.VISIBLE);
                viewHolder.mView_Gap.setVisibility(View.GONE);
                viewHolder.mTv_Name.setText(Html.fromHtml(mItem.getPoi_name()));
                viewHolder.mTv_NameLocal.setText(Html.fromHtml(mItem.getLocal_poi_name()));

                if (!TextUtils.isEmpty(mItem.getP_desc())) {
                    viewHolder.mTv_Desc.setVisibility(View.VISIBLE);
                    viewHolder.mTv_Desc.setText(Html.fromHtml(mItem.getP_desc()));
                } else {
                    viewHolder.mTv_Desc.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mItem.getShop_in_mall_cnt()))
                    viewHolder.mTv_ShopCnt.setText(
                            mItem.getShop_in_mall_cnt().length() > 0 ? mItem.getShop_in_mall_cnt() : "0");

                if (!TextUtils.isEmpty(mItem.getTip_cnt()))
                    viewHolder.mTv_ShoppingTipCnt.setText(
                            mItem.getTip_cnt().length() > 0 ? mItem.getTip_cnt() : "0");

                if (!TextUtils.isEmpty(mItem.getCategory_name())) {
                    viewHolder.mTv_Category.setVisibility(View.VISIBLE);
                    viewHolder.mTv_Category.setText(mItem.getCategory_name());
                } else {
                    viewHolder.mTv_Category.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(mItem.getRegion_name())) {
                    // Html.fromHtml yields a Spanned, and string concatenation flattens it to
                    // plain text before the distance is appended after a space, e.g. region
                    // "Gangnam" and distance "1.2km" give "Gangnam 1.2km".
                    String mstrRegionName = Html.fromHtml(mItem.getRegion_name()) + " " + mItem.getDistance_txt();

                    viewHolder.mTv_RegionName.setText(mstrRegionName);
                } else {
                    // Set to empty explicitly so a reused row does not keep an earlier entry's
                    // region.
                    viewHolder.mTv_RegionName.setText("");
                }

                if (!TextUtils.isEmpty(mItem.getBusiness_hour())) {
                    viewHolder.mTv_BusinessHour.setVisibility(View.VISIBLE);
                    viewHolder.mTv_BusinessHour.setText(mItem.getBusiness_hour());
                } else {
                    viewHolder.mTv_BusinessHour.setVisibility(View.GONE);
                }

                // Without a photo URL the row hides the dim overlay and shows the placeholder
                // background at ratio 640:350.
                if (TextUtils.isEmpty(mItem.getFile_url())) {
                    viewHolder.mIv_Dim.setVisibility(View.GONE);

                    // Cancels any Glide load still pending for this reused view, so an older photo
                    // cannot land on top of the placeholder.
                    mRequestManager.clear(viewHolder.mIv_SkinPhoto);
                    viewHolder.mIv_SkinPhoto.setRatio(640, 350);
                    viewHolder.mIv_SkinPhoto.setBackgroundResource(R.drawable.no_photo_shop_list);
                    viewHolder.mIv_SkinPhoto.setImageBitmap(null);
                } else {
                    viewHolder.mIv_Dim.setVisibility(View.VISIBLE);

                    // With a photo the ratio becomes 684:368, the placeholder background is
                    // removed, and the view gets match-parent width and wrap-content height inside
                    // its FrameLayout.
                    viewHolder.mIv_SkinPhoto.setRatio(684, 368);
                    viewHolder.mIv_SkinPhoto.setBackgroundResource(0);
                    viewHolder.mIv_SkinPhoto.setLayoutParams(new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    // Loaded as a bitmap, center-cropped first and then rounded on all four
                    // corners with radius 8 and margin 0, so the corners are cut on the already
                    // cropped image.
                    mRequestManager.asBitmap().load(mItem.getFile_url()).transform(new CenterCrop(),
                            new RoundedCornersTransformation(8, 0,
                                    RoundedCornersTransformation.CornerType.ALL)).into(viewHolder.mIv_SkinPhoto);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, 10 entries with the footer on give 11 rows, the last at position 10.
        if (isShow_Footer)
            return mList.size() + 1;
        else
            return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the footer only while the flag is on; with it off
        // every position is a mall row.
        if (isShow_Footer && isPositionFooter(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    private boolean isPositionFooter(int position) {
        return position == mList.size();
    }

    /**
     * Only clears the flag; RecyclerView sees the shorter count and changed view type the next
     * time it queries the adapter.
     */
    public void hideFooter() {
        isShow_Footer = false;
    }

    /**
     * Holds the spinner found in custom_footer; it is never bound to list data.
     */
    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View view) {
            super(view);

            progressBar = (ProgressBar) view.findViewById(R.id.pb_custom_footer_progress);
        }
    }

    /**
     * Looks up every row view once at creation; a tap on the row opens MallRestHome, a tap on the
     * go-info area opens RecommendMallInfo2.
     */
    public class RecommendMallListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View mView_Gap;
        private FrameLayout mFl_Mall;
        private LinearLayout mLl_GoInfo;
        private LinearLayout mLl_TourFavor;
        private TextView mTv_Rank;
        private TextView mTv_Name;
        private TextView mTv_NameLocal;
        private TextView mTv_Desc;
        private TextView mTv_Category;
        private TextView mTv_RegionName;
        private TextView mTv_BusinessHour;
        private TextView mTv_ShopCnt;
        private TextView mTv_ShoppingTipCnt;
        private AspectRatioImageView mIv_SkinPhoto;
        private ImageView mIv_Dim;
        private ImageView mIv_TourFavor;

        private RecommendMallListViewHolder(View view) {
            super(view);

            mView_Gap = (View) view.findViewById(R.id.view_recommend_mall_list_gap);

            mFl_Mall = (FrameLayout) view.findViewById(R.id.fl_recommend_mall_list_detailed_mall);
            mLl_GoInfo = (LinearLayout) view.findViewById(R.id.ll_recommend_mall_list_go_info);
            mLl_TourFavor = (LinearLayout) view.findViewById(R.id.ll_recommend_mall_list_tour_favor);
            mTv_Rank = (TextView) view.findViewById(R.id.tv_recommend_mall_list_rank);
            mTv_Name = (TextView) view.findViewById(R.id.tv_recommend_mall_list_name);
            mTv_NameLocal = (TextView) view.findViewById(R.id.tv_recommend_mall_list_name_local);
            mTv_Desc = (TextView) view.findViewById(R.id.tv_recommend_mall_list_desc);
            mTv_Category = (TextView) view.findViewById(R.id.tv_recommend_mall_list_category);
            mTv_RegionName = (TextView) view.findViewById(R.id.tv_recommend_mall_list_region_name);
            mTv_BusinessHour = (TextView) view.findViewById(R.id.tv_recommend_mall_list_business_hour);
            mTv_ShopCnt = (TextView) view.findViewById(R.id.tv_recommend_mall_list_shop_cnt);
            mTv_ShoppingTipCnt = (TextView) view.findViewById(R.id.tv_recommend_mall_list_shopping_tip_cnt);
            mIv_SkinPhoto = (AspectRatioImageView) view.findViewById(R.id.iv_recommend_mall_list_skin_photo);
            mIv_Dim = (ImageView) view.findViewById(R.id.iv_recommend_mall_list_dim);
            mIv_TourFavor = (ImageView) view.findViewById(R.id.iv_recommend_mall_list_tour_favor);

            view.setOnClickListener(this);

            mIv_SkinPhoto.setAdjustViewBounds(true);
            mLl_TourFavor.setFocusable(false);
            // The go-info area has its own listener, so a tap on it is handled here instead of
            // reaching the row's listener.
            mLl_GoInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, RecommendMallInfo2.class);

                    // getLayoutPosition indexes the shared list at tap time, so the list must
                    // still hold the entry at that position.
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());

                    mContext.startActivity(intent);
                }
            });
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext, MallRestHome.class);

            // Same lookup as the go-info listener, but starts MallRestHome.
            intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());

            mContext.startActivity(intent);
        }
    }
}
