/*
 * Binds a list of CommShopListItem entries to RecyclerView rows, each inflated from the layout id
 * given to the constructor, and opens RecommendMallInfo2 for the tapped entry. When the footer
 * flag is set, one extra position is counted after the last entry and given its own view type, and
 * binding leaves that position untouched. The adapter keeps the caller's list reference rather
 * than a copy, so list changes appear only once the caller notifies the RecyclerView. Row photos
 * are loaded through the Glide RequestManager the caller supplies.
 */
package com.seldafen.surf.mall.adapter;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.mall.RecommendMallInfo2;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class SearchBrandMallListAdapter extends RecyclerView.Adapter<SearchBrandMallListAdapter.SearchBrandMallListHolder> {

    /**
     * View type reported for the footer position; every other position reports 1.
     */
    private static final int VIEW_TYPE_PROGRESS = 0;

    private Context mContext;
    private int RES_ID_LAYOUT;
    private ArrayList<CommShopListItem> mList;
    /**
     * While true, getItemCount adds one slot after the last entry; only hideFooter clears it after
     * construction.
     */
    private boolean isShow_Footer = false;
    private RequestManager mRequestManager;

    public SearchBrandMallListAdapter(Context context, int resIdLayout, ArrayList<CommShopListItem> list, boolean showFooter, RequestManager requestManager){
        mContext = context;
        RES_ID_LAYOUT = resIdLayout;
        mList = list;
        isShow_Footer = showFooter;
        mRequestManager = requestManager;
    }

    @NonNull
    @Override
    public SearchBrandMallListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not consulted here, so the footer slot is inflated from the same row layout
        // as the entries.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new SearchBrandMallListHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull SearchBrandMallListHolder holder, int position) {
        // The footer slot sits at index mList.size(), for example index 3 in a three-entry list,
        // and has no item behind it, so binding stops before mList.get would be called.
        if (isShow_Footer && isPositionFooter(position))
            return;
        CommShopListItem item = mList.get(position);
        if(item != null) {
            holder.mLl_TourFavor.setFocusable(false);
            holder.mLl_TourFavor.setTag(position);

            if(!TextUtils.isEmpty(item.getFile_url()))
                mRequestManager.load(item.getFile_url()).into(holder.mIv_SkinPhoto);

            holder.mTv_Name.setText(Html.fromHtml(item.getPoi_name()));
            holder.mTv_NameLocal.setText(Html.fromHtml(item.getLocal_poi_name()));

            if(TextUtils.isEmpty(item.getCategory_name()))
                holder.mTv_Category.setVisibility(View.GONE);
            else {
                holder.mTv_Category.setVisibility(View.VISIBLE);
                holder.mTv_Category.setText(item.getCategory_name());
            }

            // With several comma-separated ids the count is the number of split pieces: "12,34,56"
            // gives 3; String.split drops trailing empty pieces, so "12,34," gives 2.
            if (item.getPoi_list().contains(",")) {
                String[] split = item.getPoi_list().split(",");

                holder.mTv_ShopCnt.setVisibility(View.VISIBLE);
                holder.mTv_ShopCnt.setText(mContext.getResources().getString(R.string.s7197) + ": " + split.length + mContext.getResources().getString(R.string.s311));
            } else {
                // Without a comma the list holds zero or one id: an empty string hides the count,
                // and any other value is shown as exactly 1.
                if(TextUtils.isEmpty(item.getPoi_list()))
                    holder.mTv_ShopCnt.setVisibility(View.GONE);
                else {
                    holder.mTv_ShopCnt.setVisibility(View.VISIBLE);
                    holder.mTv_ShopCnt.setText(mContext.getResources().getString(R.string.s7197) + ": 1" + mContext.getResources().getString(R.string.s311));
                }
            }

            // Visibility is decided by the raw distance value, while the text shown comes from its
            // separate display form.
            if(item.getDistance().length() > 0) {
                holder.mTv_Distance.setVisibility(View.VISIBLE);
                holder.mTv_Distance.setText(item.getDistance_txt());
            } else
                holder.mTv_Distance.setVisibility(View.GONE);

            if(TextUtils.isEmpty(item.getBrand_list()))
                holder.mTv_Brand.setVisibility(View.GONE);
            else {
                holder.mTv_Brand.setVisibility(View.VISIBLE);
                holder.mTv_Brand.setText(item.getBrand_list());
            }

            // Selected only when the flag is exactly "1"; any other value unselects the icon,
            // which also resets state left over on a recycled row.
            holder.mIv_TourFavor.setSelected(item.getIs_tour_shop().equals("1"));
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so 10 entries give a count of 11.
        if(isShow_Footer)
            return mList.size() + 1;
        else
            return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShow_Footer && isPositionFooter(position)) {
            return VIEW_TYPE_PROGRESS;
        }
        return 1;
    }

    /**
     * True only for the index just past the last entry.
     */
    private boolean isPositionFooter(int position) {
        return position == mList.size();
    }

    /**
     * Only flips the flag and does not notify the RecyclerView itself; the footer slot goes away
     * once the count is read again.
     */
    public void hideFooter(){
        isShow_Footer = false;
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

    public class SearchBrandMallListHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout mLl_TourFavor;

        private TextView mTv_Name, mTv_NameLocal, mTv_Category, mTv_ShopCnt, mTv_Distance, mTv_Brand;
        private ImageView mIv_SkinPhoto, mIv_TourFavor;

        /**
         * Child views are looked up once per holder, so every later bind of a recycled row reuses
         * these references; the whole row is the click target.
         */
        private SearchBrandMallListHolder(@NonNull View itemView) {
            super(itemView);

            mLl_TourFavor = (LinearLayout) itemView.findViewById(R.id.ll_search_brand_mall_list_tour_favor);

            mTv_Name = (TextView) itemView.findViewById(R.id.tv_search_brand_mall_list_name);
            mTv_NameLocal = (TextView) itemView.findViewById(R.id.tv_search_brand_mall_list_name_local);
            mTv_Category = (TextView) itemView.findViewById(R.id.tv_search_brand_mall_list_category);
            mTv_ShopCnt = (TextView) itemView.findViewById(R.id.tv_search_brand_mall_list_shop_cnt);
            mTv_Distance = (TextView) itemView.findViewById(R.id.tv_search_brand_mall_list_distance);
            mTv_Brand = (TextView) itemView.findViewById(R.id.tv_search_brand_mall_list_brand_name);

            mIv_SkinPhoto = (ImageView) itemView.findViewById(R.id.iv_search_brand_mall_list_skin_photo);
            mIv_TourFavor = (ImageView) itemView.findViewById(R.id.iv_search_brand_mall_list_tour_favor);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time rather than captured at bind, so it follows the
            // row after items move; since the footer comes after all entries, entry positions
            // index mList directly.
            Intent intent = new Intent(mContext, RecommendMallInfo2.class);
            intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
            mContext.startActivity(intent);
        }
    }
}
