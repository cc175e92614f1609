/*
 * Lists shops in a RecyclerView using a row layout the caller supplies, followed by one footer row
 * after the last shop. getItemCount adds one to the list size, getItemViewType returns 0 for that
 * extra position and 1 otherwise, and onCreateViewHolder maps those values to the footer or the
 * shop holder. Each shop row shows name, optional local name, description, region, business hours,
 * distance and category, plus tax-free and card badges and two icons whose selected state comes
 * from "1" flags. Tapping a shop row opens a recommended-shop or a regular shop screen with the
 * shop's poi number.
 */
package com.seldafen.surf.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class ShoppingShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context mContext;
    private int RES_ID_LAYOUT;
    private ArrayList<CommShopListItem> mList;
    private boolean isTourFavor;

    public ShoppingShopAdapter(Context pContext, int pResource, ArrayList<CommShopListItem> pList)
    {
        this.mContext = pContext;
        this.RES_ID_LAYOUT = pResource;
        this.mList = pList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        RecyclerView.ViewHolder mViewHolder = null;

        // Type 1 is a shop row; any other value, here 0 from the footer position, inflates
        // custom_footer2.
        if(viewType == 1)
        {
            View mView = View.inflate(mContext, RES_ID_LAYOUT, null);
            mViewHolder = new ShoppingShopHolder(mView);
        }
        else
        {
            View mView = View.inflate(mContext, R.layout.custom_footer2, null);
            mViewHolder = new FooterHolder(mView);
        }

        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i)
    {
        // Skipping the footer holder also keeps mList.get from being called with mList.size(),
        // which would be out of range.
        if (holder instanceof ShoppingShopHolder)
        {
            CommShopListItem mItem = mList.get(i);

            if(mItem != null)
            {
                ShoppingShopHolder mShoppingShopHolder = (ShoppingShopHolder) holder;
                // Holders are recycled, so the position tag on the tour-favorite block is
                // rewritten on every bind.
                mShoppingShopHolder.mLl_TourFavor.setTag(i);

                mShoppingShopHolder.mTv_Name.setText(mItem.getShop_name());

                // getShop_name_local must be non-null because length() is called on it; an empty
                // value hides the view so a recycled row does not keep another shop's local name.
                if(mItem.getShop_name_local().length() > 0)
                {
                    mShoppingShopHolder.mTv_NameLocal.setVisibility(View.VISIBLE);
                    mShoppingShopHolder.mTv_NameLocal.setText(mItem.getShop_name_local());
                }
                else {
                    mShoppingShopHolder.mTv_NameLocal.setVisibility(View.GONE);
                }

                // TextUtils.isEmpty treats null and "" alike, so either one hides the description.
                if (TextUtils.isEmpty(mItem.getP_desc()))
                {
                    mShoppingShopHolder.mTv_Desc.setVisibility(View.GONE);
                } else {
                    mShoppingShopHolder.mTv_Desc.setVisibility(View.VISIBLE);
                    mShoppingShopHolder.mTv_Desc.setText(Html.fromHtml(mItem.getP_desc()));
                }

                mShoppingShopHolder.mTv_RegionName.setText(Html.fromHtml(mItem.getRegion_name()));

                if(TextUtils.isEmpty(mItem.getBusiness_hour()))
                {
                    mShoppingShopHolder.mTv_BusesHour.setVisibility(View.GONE);
                } else {
                    mShoppingShopHolder.mTv_BusesHour.setVisibility(View.VISIBLE);
                    mShoppingShopHolder.mTv_BusesHour.setText(mItem.getBusiness_hour());
                }

                mShoppingShopHolder.mTv_Distance.setText(mItem.getDistance_txt());

                mShoppingShopHolder.mTv_Category.setText(Html.fromHtml(mItem.getCategory_name()));

                // Badges show only for the exact string "1"; any other value, e.g. "0" or "Y",
                // hides them.
                mShoppingShopHolder.mTv_TaxFree.setVisibility((mItem.getUse_tax().equals("1")) ? View.VISIBLE : View.GONE);

                mShoppingShopHolder.mTv_Card.setVisibility((mItem.getUse_card().equals("1")) ? View.VISIBLE : View.GONE);

                // Selected only when the wish flag is "1", and likewise for the registration flag
                // below.
                mShoppingShopHolder.mIv_Favor.setSelected(mItem.getIs_wish().equals("1") ? true : false);

                mShoppingShopHolder.mIv_TourFavor.setSelected(mItem.getIs_reg().equals("1") ? true : false);

                // The bottom line shows only on the last shop row, e.g. position 4 when there are
                // 5 shops; the footer at position 5 never reaches this code.
                if(i == mList.size() - 1)
                {
                    mShoppingShopHolder.mView_BottomLine.setVisibility(View.VISIBLE);
                } else {
                    mShoppingShopHolder.mView_BottomLine.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // The extra position is the footer, so an empty list still yields one row, the footer
        // alone.
        return mList.size() + 1;
    }

    @Override
    public int getItemViewType(int position)
    {
        return (isPositionFooter(position)) ? 0 : 1;
    }

    private boolean isPositionFooter(int position)
    {
        // The footer sits at mList.size(), one past the last shop index.
        return position == mList.size();
    }

    class ShoppingShopHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        TextView mTv_Name, mTv_NameLocal, mTv_BusesHour, mTv_Category, mTv_TaxFree, mTv_Card, mTv_Distance, mTv_Desc, mTv_RegionName;
        LinearLayout mLl_Favor, mLl_TourFavor;
        ImageView mIv_Favor, mIv_TourFavor;
        View mView_BottomLine;

        private ShoppingShopHolder(View view)
        {
            super(view);

            mView_BottomLine = view.findViewById(R.id.view_my_favor_shop_bottom_line);
            mLl_Favor = view.findViewById(R.id.ll_my_favor_shop_favor);
            mLl_TourFavor = view.findViewById(R.id.ll_my_favor_shop_tour_favor);
            mTv_Name = view.findViewById(R.id.tv_my_favor_shop_name);
            mTv_NameLocal = view.findViewById(R.id.tv_my_favor_shop_name_local);
            mTv_Desc = view.findViewById(R.id.tv_my_favor_shop_desc);
            mTv_RegionName = view.findViewById(R.id.tv_my_favor_shop_region_name);
            mTv_BusesHour = view.findViewById(R.id.tv_my_favor_shop_business_hour);
            mTv_Category = view.findViewById(R.id.tv_my_favor_shop_category);
            mTv_TaxFree = view.findViewById(R.id.tv_my_favor_shop_tax_free);
            mTv_Card = view.findViewById(R.id.tv_my_favor_shop_card);
            mTv_Distance = view.findViewById(R.id.tv_my_favor_shop_distance);
            mIv_Favor = view.findViewById(R.id.iv_my_favor_shop_favor);
            mIv_TourFavor = view.findViewById(R.id.iv_my_favor_shop_tour_favor);

            // Every shop row hides the favorite block and shows the tour-favorite block, whatever
            // the layout declares.
            mLl_Favor.setVisibility(View.GONE);
            mLl_TourFavor.setVisibility(View.VISIBLE);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            // A flag of exactly "1" opens RecommendShopInfo and anything else opens ShopInfo, both
            // with NO set to the poi number; footer taps never reach here because FooterHolder
            // sets no listener.
            if (mList.get(getLayoutPosition()).getRecomm_yn().equals("1"))
            {
                Intent intent = new Intent(mContext, RecommendShopInfo.class);
                intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                mContext.startActivity(intent);
            }
            else
            {
                Intent intent = new Intent(mContext, ShopInfo.class);
                intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Footer holder; it keeps no views and sets no listener.
     */
    class FooterHolder extends RecyclerView.ViewHolder
    {
        private FooterHolder(View view)
        {
            super(view);
        }
    }


}
