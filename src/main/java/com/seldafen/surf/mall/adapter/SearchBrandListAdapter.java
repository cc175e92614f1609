/*
 * Shows brands in a RecyclerView, one row per CommShopListItem with the two names, a shop count, a
 * tip count and a logo. Each row shows either a delete control or a select control according to
 * the item's delete flag, and the checkbox mirrors the item's select flag. Both controls are
 * tagged with the adapter position so code reading the tags can find the item.
 */
package com.seldafen.surf.mall.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class SearchBrandListAdapter extends RecyclerView.Adapter<SearchBrandListAdapter.BrandListHolder> {
    /**
     * Backing list, kept as the reference the caller passed in and read by position on each bind.
     */
    private List<CommShopListItem> mList;
    private Context mContext;
    private RequestManager mRequestManager;
    /**
     * Layout inflated for every row; the adapter has a single view type.
     */
    private int RES_ID_LAYOUT;

    public SearchBrandListAdapter(Context mContext, int mRes_Layout,
                                  ArrayList<CommShopListItem> mList,
                                  RequestManager mRequestManager) {
        this.mContext = mContext;
        this.RES_ID_LAYOUT = mRes_Layout;
        this.mList = mList;
        this.mRequestManager = mRequestManager;
    }

    @Override
    public BrandListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(mContext, RES_ID_LAYOUT, null);
        BrandListHolder holder = new BrandListHolder(convertView);
        return holder;
    }

    @Override
    public void onBindViewHolder(BrandListHolder holder, int position) {
        CommShopListItem item = mList.get(position);
        if (item != null) {
            // Tags store the adapter position for whatever listener reads them from these
            // controls.
            holder.mLl_Select.setTag(position);
            holder.mLl_Delete.setTag(position);
            holder.mTv_Name.setText(Html.fromHtml(item.getPoi_name()));
            holder.mTv_NameLocal.setText(Html.fromHtml(item.getPoi_name_local()));
            // Shop count text is string s3914, a space, the count, then s6915 with no space before
            // it.
            String shopCnt = new StringBuilder(mContext.getString(R.string.s3914)).
                    append(" ").append(item.getShop_cnt()).append(mContext.getString(R.string.s6915)).toString();
            holder.mTv_ShopCnt.setText(shopCnt);
            // An empty tip count is shown as 0; getTip_cnt must not return null, because length is
            // called on it.
            String tipCnt = item.getTip_cnt().length() > 0 ? item.getTip_cnt() : "0";
            String shoppingNow = new StringBuilder(mContext.getString(R.string.s6913)).
                    append(" ").append(tipCnt).append(mContext.getString(R.string.s6743)).toString();
            holder.mTv_ShoppingTipNowCnt.setText(shoppingNow);
            // With no logo URL, the pending Glide request is cleared and the drawable removed, so
            // a recycled holder does not keep another brand's logo.
            if (!TextUtils.isEmpty(item.getFile_url()))
                mRequestManager.load(item.getFile_url()).into(holder.mIv_Logo);
            else {
                mRequestManager.clear(holder.mIv_Logo);
                holder.mIv_Logo.setImageDrawable(null);
            }

            // The delete and select controls are exclusive: exactly one is visible per row.
            if (item.isDelete()) {
                holder.mLl_Delete.setVisibility(View.VISIBLE);
                holder.mLl_Select.setVisibility(View.GONE);
            } else {
                holder.mLl_Delete.setVisibility(View.GONE);
                holder.mLl_Select.setVisibility(View.VISIBLE);
            }
            // Set on every bind, because a recycled CheckBox keeps its last checked state.
            holder.mCb_Select.setChecked(item.isSelect());
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * ViewHolder
     */
    class BrandListHolder extends RecyclerView.ViewHolder {
        LinearLayout mLl_Select;
        LinearLayout mLl_Delete;
        TextView mTv_Name;
        TextView mTv_NameLocal;
        TextView mTv_ShopCnt;
        TextView mTv_ShoppingTipNowCnt;
        ImageView mIv_Logo;
        ImageView mIv_Delete;
        CheckBox mCb_Select;

        private BrandListHolder(View itemView) {
            super(itemView);
            mLl_Select = itemView.findViewById(R.id.ll_brand_list_select);
            mLl_Delete = itemView.findViewById(R.id.ll_brand_list_delete);
            mTv_Name = itemView.findViewById(R.id.tv_brand_list_name);
            mTv_NameLocal = itemView.findViewById(R.id.tv_brand_list_name_local);
            mTv_ShopCnt = itemView.findViewById(R.id.tv_brand_list_shop_cnt);
            mTv_ShoppingTipNowCnt = itemView.findViewById(R.id.tv_brand_list_shoping_tip_now_cnt);
            mIv_Logo = itemView.findViewById(R.id.iv_brand_list_logo);
            mIv_Delete = itemView.findViewById(R.id.iv_brand_list_delete);
            mCb_Select = itemView.findViewById(R.id.cb_brand_list_select);
            // Initial state before the first bind: select control shown, delete control hidden.
            mLl_Select.setVisibility(View.VISIBLE);
            mLl_Delete.setVisibility(View.GONE);
        }
    }
}
