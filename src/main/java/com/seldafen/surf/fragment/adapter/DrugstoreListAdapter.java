/*
 * Binds drugstore shop items to a RecyclerView, optionally followed by one loading-footer row.
 * getItemViewType returns 1 for shop rows and 0 for the footer position, which equals the list
 * size while the footer flag is on. onCreateViewHolder inflates either the caller's layout or
 * custom_footer. onBindViewHolder fills only drugstore holders, loading thumbnails through the
 * Glide RequestManager passed in. Every row tap opens GoodsListByShop with the shop's poi number
 * as "NO", and hideFooter clears the flag that the item count and view type both depend on.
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
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class DrugstoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Layout inflated for each shop row; it must contain every id that DrugStoreHolder looks up.
     */
    private int RES_ID_LAYOUT;
    private ArrayList<CommShopListItem> mList;
    /**
     * Image loader supplied by the caller, so loads follow the lifecycle that RequestManager was
     * created for.
     */
    private RequestManager mRequestManager;
    /**
     * When true, one extra row after the last shop holds the progress footer.
     */
    private boolean isShow_Footer;

    public DrugstoreListAdapter(Context context, int layout_id, ArrayList<CommShopListItem> list, boolean isShow_Footer, RequestManager requestManager) {
        mContext = context;
        RES_ID_LAYOUT = layout_id;
        mList = list;
        this.isShow_Footer = isShow_Footer;
        mRequestManager = requestManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 1 marks shop rows; any other type gets the footer layout.
        if (viewType == 1) {
            View view = View.inflate(mContext, RES_ID_LAYOUT, null);
            holder = new DrugStoreHolder(view);
        } else {
            View view = View.inflate(mContext, R.layout.custom_footer, null);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer holders need no data, so only shop holders are bound.
        if (holder instanceof DrugStoreHolder) {
            CommShopListItem item = mList.get(position);
            if (item != null) {
                DrugStoreHolder drugstore_holder = (DrugStoreHolder) holder;
                // The tag is refreshed on every bind so a reused holder never carries an old
                // position.
                drugstore_holder.mLl_TourFavor.setTag(Integer.valueOf(position));

                // With no URL, clear cancels any pending load and removes the image left from this
                // view's previous bind.
                if (!TextUtils.isEmpty(item.getFile_url()))
                    mRequestManager.load(item.getFile_url()).into(drugstore_holder.mIv_Thumbnail);
                else
                    mRequestManager.clear(drugstore_holder.mIv_Thumbnail);

                // Only null hides the names here; an empty string leaves the view visible with no
                // text.
                if (item.getPoi_name() != null) {
                    drugstore_holder.mTv_Name.setVisibility(View.VISIBLE);
                    drugstore_holder.mTv_Name.setText(Html.fromHtml(item.getPoi_name()));
                } else {
                    drugstore_holder.mTv_Name.setVisibility(View.GONE);
                }
                if (item.getLocal_poi_name() != null) {
                    drugstore_holder.mTv_NameLocal.setVisibility(View.VISIBLE);
                    drugstore_holder.mTv_NameLocal.setText(item.getLocal_poi_name());
                } else {
                    drugstore_holder.mTv_NameLocal.setVisibility(View.GONE);
                }

                // The region is parsed as HTML when present and blanked otherwise, so recycled
                // rows show no stale text.
                if (!TextUtils.isEmpty(item.getRegion_name())) {
                    drugstore_holder.mTv_RegionName.setText(Html.fromHtml(item.getRegion_name()));
                } else {
                    drugstore_holder.mTv_RegionName.setText("");
                }

                if (!TextUtils.isEmpty(item.getDistance_txt())) {
                    drugstore_holder.mTv_Distance.setText(item.getDistance_txt());
                } else {
                    drugstore_holder.mTv_Distance.setText("");
                }

                // Each badge, including UnionPay, is selected only when its field is exactly "1".
                drugstore_holder.mIv_TourFavor.setSelected(item.getIs_tour_shop().equals("1"));
                drugstore_holder.mIv_Tax.setSelected(item.getUse_tax().equals("1"));
                drugstore_holder.mIv_Card.setSelected(item.getUse_card().equals("1"));
                drugstore_holder.mIv_AliPay.setSelected(item.getUse_alipay().equals("1"));
                drugstore_holder.mIv_WeChatPay.setSelected(item.getUse_wechatpay().equals("1"));
                drugstore_holder.mIv_UnionPay.setSelected(item.getUse_unionpay().equals("1"));

                // Only the last shop row shows the bottom line.
                if (position == mList.size() - 1) {
                    drugstore_holder.mView_BottomLine.setVisibility(View.VISIBLE);
                } else {
                    drugstore_holder.mView_BottomLine.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Caches the row's child views once per inflated row and handles taps on the whole row.
     */
    private class DrugStoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mView_BottomLine;
        LinearLayout mLl_TourFavor;
        TextView mTv_Name;
        TextView mTv_NameLocal;
        TextView mTv_RegionName;
        TextView mTv_Distance;
        ImageView mIv_Thumbnail;
        ImageView mIv_Tax;
        ImageView mIv_Card;
        ImageView mIv_UnionPay;
        ImageView mIv_AliPay;
        ImageView mIv_WeChatPay;
        ImageView mIv_TourFavor;


        private DrugStoreHolder(View view) {
            super(view);
            mView_BottomLine = view.findViewById(R.id.view_drugstore_shop_list_shop_bottom_line);
            mLl_TourFavor = (LinearLayout) view.findViewById(R.id.ll_drugstore_shop_list_tour_favor);
            mTv_Name = (TextView) view.findViewById(R.id.tv_drugstore_shop_list_name);
            mTv_NameLocal = (TextView) view.findViewById(R.id.tv_drugstore_shop_list_name_local);
            mTv_RegionName = (TextView) view.findViewById(R.id.tv_drugstore_shop_list_region_name);
            mTv_Distance = (TextView) view.findViewById(R.id.tv_drugstore_shop_list_distance);
            mIv_Thumbnail = (ImageView) view.findViewById(R.id.iv_drugstore_shop_list_thumbnail);
            mIv_Tax = (ImageView) view.findViewById(R.id.iv_drugstore_shop_list_tax);
            mIv_Card = (ImageView) view.findViewById(R.id.iv_drugstore_shop_list_card);
            mIv_UnionPay = (ImageView) view.findViewById(R.id.iv_drugstore_shop_list_unionpay);
            mIv_AliPay = (ImageView) view.findViewById(R.id.iv_drugstore_shop_list_alipay);
            mIv_WeChatPay = (ImageView) view.findViewById(R.id.iv_drugstore_shop_list_wechatpay);
            mIv_TourFavor = (ImageView) view.findViewById(R.id.iv_drugstore_shop_list_tour_favor);
            // Set once at construction rather than on every bind, since it does not depend on the
            // item.
            mLl_TourFavor.setFocusable(false);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Every shop row opens the same activity, keyed by the poi number at the holder's
            // current layout position.
            Intent intent = new Intent(mContext, GoodsListByShop.class);
            intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
            // If the target activity is already in the task, CLEAR_TOP closes the activities above
            // it and hands it this intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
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

    /**
     * Changes only the flag, so the caller must notify the adapter before the footer row
     * disappears.
     */
    public void hideFooter() {
        isShow_Footer = false;
    }
}
