/*
 * Shows a scrolling list of brand rows, each with names, shop count, tip count, logo and a
 * favorite marker, and opens the brand shop list screen when a row is tapped. The adapter keeps
 * the list passed to its constructor without copying it. onBindViewHolder reads one item per row,
 * and the holder's click handler reads the same list at the row's current layout position to build
 * the launch Intent. Logos load through the supplied Glide RequestManager.
 */
package com.seldafen.surf.brand.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.brand.BrandShopList;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends RecyclerView.Adapter<BrandListAdapter.BrandListHolder> {
    private Context mContext;
    private int RES_ID_LAYOUT;
    private List<CommShopListItem> mList;
    private RequestManager mRequestManager;

    public BrandListAdapter(Context context, int resId, ArrayList<CommShopListItem> arrItem, RequestManager manager) {
        mContext = context;
        RES_ID_LAYOUT = resId;
        mList = arrItem;
        mRequestManager = manager;
    }

    @Override
    public BrandListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's params are not resolved against the
        // RecyclerView.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        BrandListHolder holder = new BrandListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(BrandListHolder holder, int position) {
        CommShopListItem item = mList.get(position);
        if (item != null) {
            holder.mLl_TourFavor.setTag(Integer.valueOf(position));

            holder.mTv_Name.setText(item.getPoi_name());
            holder.mTv_NameLocal.setText(item.getPoi_name_local());

            // For a shop count of 12 this gives the s3914 text, a space, "12", then the s6915 text
            // with no space between.
            String str = mContext.getString(R.string.s3914) + " " + item.getShop_cnt() + mContext.getString(R.string.s6915);
            holder.mTv_ShopCnt.setText(str);

            // An empty tip count is shown as "0"; getTip_cnt must not return null, since length()
            // is called on it.
            String strTipCnt = "0";
            if (item.getTip_cnt().length() > 0)
                strTipCnt = item.getTip_cnt();

            str = mContext.getString(R.string.s6913) + " " + strTipCnt + mContext.getString(R.string.s6743);
            holder.mTv_ShoppingTipNowCnt.setText(str);

            // With no URL, the pending Glide request is cleared and the image emptied so a
            // recycled holder does not keep or later receive a previous row's logo.
            if (!TextUtils.isEmpty(item.getFile_url()))
                mRequestManager.load(item.getFile_url()).into(holder.mIv_Logo);
            else {
                mRequestManager.clear(holder.mIv_Logo);
                holder.mIv_Logo.setImageDrawable(null);
            }

            // Only the exact string "1" selects the icon; any other value deselects it, resetting
            // state left from a recycled row.
            boolean isTourFavorite = item.getIs_wish().equals("1");
            holder.mIv_TourFavor.setSelected(isTourFavorite);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class BrandListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView mTv_Name;
        TextView mTv_NameLocal;
        TextView mTv_ShopCnt;
        TextView mTv_ShoppingTipNowCnt;

        ImageView mIv_Logo;
        LinearLayout mLl_TourFavor;
        ImageView mIv_TourFavor;

        private BrandListHolder(View view) {
            super(view);
            mLl_TourFavor = (LinearLayout) view.findViewById(R.id.ll_brand_tour_favor);
            mTv_Name = (TextView) view.findViewById(R.id.tv_brand_name);
            mTv_NameLocal = (TextView) view.findViewById(R.id.tv_brand_name_local);
            mTv_ShopCnt = (TextView) view.findViewById(R.id.tv_brand_shop_cnt);
            mTv_ShoppingTipNowCnt = (TextView) view.findViewById(R.id.tv_shopping_tip_now_cnt);
            mIv_Logo = (ImageView) view.findViewById(R.id.iv_brand_logo);
            mIv_TourFavor = (ImageView) view.findViewById(R.id.iv_brand_tour_favor);

            mLl_TourFavor.setVisibility(View.VISIBLE);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, BrandShopList.class);
            intent.putExtra("NO", mList.get(getLayoutPosition()).getOwner_no());
            // The item is cast to Parcelable, so CommShopListItem must implement it or this throws
            // ClassCastException.
            intent.putExtra("BRAND_ITEM", (Parcelable) mList.get(getLayoutPosition()));
            mContext.startActivity(intent);
        }
    }
}
