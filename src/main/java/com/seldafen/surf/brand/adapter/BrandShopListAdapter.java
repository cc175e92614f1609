/*
 * Shows one brand's shops in a RecyclerView. An optional footer row with a progress bar can follow
 * the shops. Each shop row shows the shop's names, business hours, region, distance and a
 * tour-favourite marker, and tapping the row opens a shop screen. While isShow_Footer is true, the
 * footer counts as one extra position at the end, and getItemViewType returns its type there. The
 * adapter keeps the caller's list by reference, so any change the caller makes to that list is
 * what gets bound.
 */
package com.seldafen.surf.brand.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.shop.GoodsListByShop;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class BrandShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<CommShopListItem> mList;
    private String strBrandNo;
    private boolean isShow_Footer;
    /**
     * View type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    private final int ITEM_FOOTER = 0;
    private final int ITEM_SHOP_IMG = 1;

    /**
     * strOwnerNo is stored as the brand number, and onClick uses it to choose which screen a
     * tapped row opens.
     */
    public BrandShopListAdapter(Context context, ArrayList<CommShopListItem> list, String strOwnerNo, boolean isShow_Footer) {
        mContext = context;
        mList = list;
        strBrandNo = strOwnerNo;
        this.isShow_Footer = isShow_Footer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than ITEM_SHOP_IMG gets the footer layout, so ITEM_FOOTER needs no
        // branch of its own.
        if (viewType == ITEM_SHOP_IMG) {
            View view = View.inflate(mContext, R.layout.row_brand_shop_list, null);
            holder = new BrandShopListHolder(view);
        } else {
            View view = View.inflate(mContext, R.layout.custom_footer, null);
            holder = new ProgressViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind, so only shop rows are filled in.
        if (holder instanceof BrandShopListHolder) {
            CommShopListItem item = mList.get(position);
            if (item != null) {
                BrandShopListHolder shopListHolder = (BrandShopListHolder) holder;

                shopListHolder.mLl_TourFavor.setFocusable(false);
                shopListHolder.mLl_TourFavor.setTag(Integer.valueOf(position));

                // The name fields may hold HTML markup, so they are rendered through
                // Html.fromHtml. A null name is set to GONE so the row leaves no blank space for
                // it.
                if (item.getPoi_name() != null) {
                    shopListHolder.mTv_Name.setVisibility(View.VISIBLE);
                    shopListHolder.mTv_Name.setText(Html.fromHtml(item.getPoi_name()));
                } else
                    shopListHolder.mTv_Name.setVisibility(View.GONE);

                if (item.getLocal_poi_name() != null) {
                    shopListHolder.mTv_NameLocal.setVisibility(View.VISIBLE);
                    shopListHolder.mTv_NameLocal.setText(Html.fromHtml(item.getLocal_poi_name()));
                } else
                    shopListHolder.mTv_NameLocal.setVisibility(View.GONE);

                // Business hours are hidden when the text is empty, not when it is null, unlike
                // the name and region fields.
                if (item.getBusiness_hour().length() > 0) {
                    shopListHolder.mTv_BusinessHour.setVisibility(View.VISIBLE);
                    shopListHolder.mTv_BusinessHour.setText(item.getBusiness_hour());
                } else
                    shopListHolder.mTv_BusinessHour.setVisibility(View.GONE);

                if (item.getRegion_name() != null) {
                    shopListHolder.mTv_CityName.setVisibility(View.VISIBLE);
                    shopListHolder.mTv_CityName.setText(Html.fromHtml(item.getRegion_name()));
                } else
                    shopListHolder.mTv_CityName.setVisibility(View.GONE);

                // Distance is always set and never hidden.
                shopListHolder.mTv_Distance.setText(item.getDistance_txt());

                // The marker is selected only when the flag is exactly "1". Any other value leaves
                // it unselected, so the ImageView can show a different drawable for each state.
                boolean isTourFavorite = item.getIs_tour_shop().equals("1");
                shopListHolder.mIv_TourFavor.setSelected(isTourFavorite);

                // The bottom line shows only under the last shop. With 5 shops it appears at
                // position 4, and the footer at position 5 is not a shop row, so it is unaffected.
                if (position == mList.size() - 1)
                    shopListHolder.mView_BottomLine.setVisibility(View.VISIBLE);
                else
                    shopListHolder.mView_BottomLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer takes one position after the last shop, so 3 shops with the footer give a
        // count of 4.
        if (isShow_Footer)
            return mList.size() + 1;
        else
            return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 shops and the footer shown, positions 0–2 are shop rows and position 3 is the
        // footer. Once the footer is hidden, every position is a shop row.
        if (isShow_Footer && isPositionFooter(position))
            return ITEM_FOOTER;
        else
            return ITEM_SHOP_IMG;
    }

    private class BrandShopListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mView_BottomLine;
        TextView mTv_Name;
        TextView mTv_NameLocal;
        TextView mTv_BusinessHour;
        TextView mTv_CityName;
        TextView mTv_Distance;
        ImageView mIv_TourFavor;
        LinearLayout mLl_TourFavor;

        private BrandShopListHolder(View view) {
            super(view);
            mView_BottomLine = (View) view.findViewById(R.id.ll_brand_shop_list_bottom_line);
            mLl_TourFavor = (LinearLayout) view.findViewById(R.id.ll_brand_shop_list_tour_favor);
            mTv_Name = (TextView) view.findViewById(R.id.tv_brand_shop_list_name);
            mTv_NameLocal = (TextView) view.findViewById(R.id.tv_brand_shop_list_name_local);
            mTv_BusinessHour = (TextView) view.findViewById(R.id.tv_brand_shop_list_business_hour);
            mTv_CityName = (TextView) view.findViewById(R.id.tv_brand_shop_list_city_name);
            mTv_Distance = (TextView) view.findViewById(R.id.tv_brand_shop_list_distance);
            mIv_TourFavor = (ImageView) view.findViewById(R.id.iv_brand_shop_list_tour_favor);

            // The whole row is the click target, not just the favourite area.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The item is looked up with getLayoutPosition when the click happens, so it matches
            // the row as it is currently laid out.
            if (strBrandNo.equals("32")) { //브랜드 32는 매장 상품 목록으로 이동
                Intent intent = new Intent(mContext, GoodsListByShop.class);
                // Every destination receives the shop's poi_no under the "NO" extra.
                intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                // CLEAR_TOP reuses an instance of that screen already in the task and clears the
                // activities above it, so repeated taps do not stack copies.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            } else {
                // Only a recomm_yn value of exactly "1" goes to the recommended-shop screen; every
                // other value goes to the regular shop screen.
                if (mList.get(getLayoutPosition()).getRecomm_yn().equals("1")) {
                    Intent intent = new Intent(mContext, RecommendShopInfo.class); //추천매장 상세
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, ShopInfo.class); //쇼핑매장 상세
                    intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;

        private ProgressViewHolder(final View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pb_layout);
        }
    }

    /**
     * The footer sits one past the last index, so its position equals the list size.
     */
    private boolean isPositionFooter(int position) {
        return position == mList.size();
    }

    /**
     * Only clears the flag that getItemCount and getItemViewType read. It does not notify the
     * RecyclerView, so the change shows once the adapter is refreshed.
     */
    public void hideFooter() {
        isShow_Footer = false;
    }
}
