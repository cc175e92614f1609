/*
 * Binds a list of MenuPanItem objects to rows. Each row shows up to six comma-separated menu
 * names, the first price, an optional rank, the shop names, the distance and a swipeable photo
 * pager. Because holders are recycled, onBindViewHolder resets each changeable view before filling
 * it from the item at that position. The view holder looks up its views once and saves each
 * menu-name view's original colors so those resets can restore them. A row tap opens
 * RecommendGourmetInfo for the tapped item, read from the same list the binding uses.
 */
package com.seldafen.surf.gourmet.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.R;
import com.seldafen.surf.app.widget.CustomViewPager;
import com.seldafen.surf.gourmet.RecommendGourmetInfo;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanPriceItem;
import com.seldafen.surf.util.helper.MoneyHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MustEatMenuListAdapter extends RecyclerView.Adapter<MustEatMenuListAdapter.MustEatViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference. Item count, binding and clicks all index into it.
     */
    private ArrayList<MenuPanItem> mList;

    public MustEatMenuListAdapter(Context context, ArrayList<MenuPanItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MustEatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the row's root element are not
        // applied against the RecyclerView.
        View view = View.inflate(mContext, R.layout.row_must_eat_menu_list, null);
        return new MustEatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MustEatViewHolder holder, int position) {

        MenuPanItem item = mList.get(position);

        // A null entry skips all binding, so a recycled holder keeps the previous item's contents.
        if (item != null) {
            // For example, "Bibimbap,Bulgogi,Kimchi" gives three names.
            String[] arrMenue = item.getMenuname().split(",");
            // All six slots are first hidden and given back their layout colors. A recycled holder
            // may have shown more names, or greyed a different slot, for an earlier item.
            for (int idx = 0; idx < holder.mTv_MenuName.length; idx++) {
                holder.mTv_MenuName[idx].setVisibility(View.GONE);
                holder.mTv_MenuName[idx].setTextColor(holder.mMenuNameColors[idx]);
            }
            if (arrMenue.length > 0) {
                // Capped at six because the holder has exactly six name views. With eight names,
                // only the first six appear.
                int iLength = arrMenue.length <= 6 ? arrMenue.length : 6;
                for (int idx = 0; idx < iLength; idx++) {
                    holder.mTv_MenuName[idx].setVisibility(View.VISIBLE);
                    holder.mTv_MenuName[idx].setText(Html.fromHtml(arrMenue[idx]));

                    // Only the last visible name turns grey. With three names, the third is grey
                    // and the first two keep the colors restored above.
                    if (idx == iLength - 1) {
                        holder.mTv_MenuName[idx].setTextColor(mContext.getResources().getColor(R.color.color_999999));
                    }
                }
            }

            // Only the first price entry is shown, as its unit, a space, then MoneyHelper.getKor
            // of the amount.
            if (!TypeHelper.isNullOrEmpty(item.getPrice())) {
                MenuPanPriceItem price = item.getPrice().get(0);
                String strPrice = new StringBuilder()
                        .append(price.getUnit()).append(" ")
                        .append(MoneyHelper.getKor(price.getPrice())).toString();
                holder.mTv_Price.setVisibility(View.VISIBLE);
                holder.mTv_Price.setText(strPrice);
            } else {
                holder.mTv_Price.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getSort_no())) {
                holder.mLl_Rank.setVisibility(View.VISIBLE);
                // The rank text is parsed to an int and printed back, so "007" shows as "Rank 7".
                // A value that is not an integer throws NumberFormatException here.
                int iRanking = Integer.valueOf(item.getSort_no());
                holder.mTv_Rank.setText("Rank " + String.valueOf(iRanking));
            } else {
                holder.mLl_Rank.setVisibility(View.GONE);
            }

            holder.mTv_PoiName.setText(Html.fromHtml(item.getPoi_name()));
            holder.mTv_PoiNameLocal.setText(Html.fromHtml(item.getLocal_poi_name()));
            holder.mTv_Distance.setText(item.getDistance_txt());


            // The photo counter starts at the first page. With four images it reads "1" and "/4".
            if (!TypeHelper.isNullOrEmpty(item.getImage())) {

                holder.mFl_SkinPhoto.setVisibility(View.VISIBLE);
                holder.mTv_CurrPos.setText("1");
                String strTotalPos = new StringBuilder()
                        .append("/").append(item.getImage().size()).toString();
                holder.mTv_TotalPos.setText(strTotalPos);

                // A new pager adapter is built on every bind from the image list, a Glide request
                // manager, the owner number, the item number and the shop name.
                RestBestMenuPhotoPagerAdapter adapter = new RestBestMenuPhotoPagerAdapter(mContext, item.getImage(), Glide.with(mContext), item.getOwner_no(), item.getNo(), item.getPoi_name());
                holder.mViewPager_SkinPhoto.setAdapter(adapter);
                holder.mViewPager_SkinPhoto.setPagingEnabled();

                // onPageSelected gets a zero-based index, so the second page (index 1) sets the
                // counter to "2".
                holder.mViewPager_SkinPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        holder.mTv_CurrPos.setText(String.valueOf(position + 1));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset,
                                               int positionOffsetPixels) {
                    }
                });

            } else {
                // With no images, the whole photo frame is hidden, including the counter.
                holder.mFl_SkinPhoto.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Follows the current size of the shared list.
        return mList.size();
    }


    /**
     * The holder is itself the click listener for the whole row.
     */
    class MustEatViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView mIvKid, mIvPrivateRoom, mIvLunchMenu, mIvTakeOut, mIvSmoking;
        ImageView mIvCardOrCash;
        ImageView mIvWiFi;
        ImageView mIvUnionPay;
        ImageView mIvAliPay;
        ImageView mIvWeChatPay;
        ImageView mIvFavorRest;
        ImageView mIvCharge;

        CustomViewPager mViewPager_SkinPhoto;
        FrameLayout mFl_SkinPhoto;
        TextView mTv_Price;
        TextView mTv_Rank;
        TextView mTv_PoiName, mTv_PoiNameLocal;
        TextView mTv_CurrPos, mTv_TotalPos, mTv_Distance;
        /**
         * The six slots line up one-to-one with id_Tv, and the binding loop relies on that count.
         */
        TextView[] mTv_MenuName = new TextView[6];
        /**
         * Holds each name view's colors from the layout, so binding can undo the grey applied to
         * the last name.
         */
        ColorStateList[] mMenuNameColors = new ColorStateList[6];
        Button mBtnRsv;

        LinearLayout mLl_Gallery;
        LinearLayout mLl_Rank;

        /**
         * The order of these ids sets the order in which menu names fill the row.
         */
        int[] id_Tv = {R.id.tv_must_eat_menu_list_name_1,
                R.id.tv_must_eat_menu_list_name_2,
                R.id.tv_must_eat_menu_list_name_3,
                R.id.tv_must_eat_menu_list_name_4,
                R.id.tv_must_eat_menu_list_name_5,
                R.id.tv_must_eat_menu_list_name_6};

        private MustEatViewHolder(View itemView) {
            super(itemView);
            mViewPager_SkinPhoto = (CustomViewPager) itemView.findViewById(R.id.CustomViewPager_must_eat_menu_list_photo);
            mFl_SkinPhoto = (FrameLayout) itemView.findViewById(R.id.fl_must_eat_menu_list_photo);
            mLl_Gallery = (LinearLayout) itemView.findViewById(R.id.ll_must_eat_menu_list_photo_gallery);
            mLl_Rank = (LinearLayout) itemView.findViewById(R.id.ll_must_eat_menu_list_rank);
            mTv_Price = (TextView) itemView.findViewById(R.id.tv_must_eat_menu_list_price);
            mTv_Rank = (TextView) itemView.findViewById(R.id.tv_must_eat_menu_list_rank);
            mTv_PoiName = (TextView) itemView.findViewById(R.id.tv_must_eat_menu_list_shop_name);
            mTv_PoiNameLocal = (TextView) itemView.findViewById(R.id.tv_must_eat_menu_list_shop_name_local);
            mTv_CurrPos = (TextView) itemView.findViewById(R.id.tv_must_eat_menu_list_photo_curr_pos);
            mTv_TotalPos = (TextView) itemView.findViewById(R.id.tv_must_eat_menu_list_photo_total_pos);
            mTv_Distance = (TextView) itemView.findViewById(R.id.tv_must_eat_menu_list_distance);

            for (int idx = 0; idx < id_Tv.length; idx++) {
                mTv_MenuName[idx] = (TextView) itemView.findViewById(id_Tv[idx]);
                // Read right after lookup, before any bind changes the color, so it holds the
                // layout default.
                mMenuNameColors[idx] = mTv_MenuName[idx].getTextColors();
            }
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Uses the holder's current layout position to find the item. It sends the owner
            // number as "NO" and the shop name as "NAME".
            Intent it = new Intent(mContext, RecommendGourmetInfo.class);
            it.putExtra("NO", mList.get(getLayoutPosition()).getOwner_no());
            it.putExtra("NAME", mList.get(getLayoutPosition()).getPoi_name());
            mContext.startActivity(it);
        }
    }
}
