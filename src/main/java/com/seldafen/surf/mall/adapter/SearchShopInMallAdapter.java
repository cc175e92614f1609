/*
 * Binds shop entries into RecyclerView rows built from a caller-given layout, showing name,
 * category, part and floor label, thumbnail and a favor marker, with score widgets always hidden.
 * Each row offers two actions: tapping the row opens RecommendShopInfo for that shop, and a
 * floor-map button opens CustomMakeImageMap. The map button is shown for any non-empty point
 * value, but the map itself opens only when point is exactly "1"; otherwise a short toast appears.
 * The number given to the constructor is shared by every row's map launch, while the shop-specific
 * extras come from the tapped entry.
 */
package com.seldafen.surf.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.imagemap.CustomMakeImageMap;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class SearchShopInMallAdapter extends RecyclerView.Adapter<SearchShopInMallAdapter.ShopListByFloorHolder> {

    private Context mContext;
    private int RES_ID_LAYOUT;
    private ArrayList<CommShopListItem> mList;
    private RequestManager mRequestManager;
    /**
     * Number from the constructor's floorNo argument, passed unchanged as the "NO" extra of every
     * floor-map launch.
     */
    private String strNo = "";

    public SearchShopInMallAdapter(Context context, int resIdLayout, ArrayList<CommShopListItem> list, String floorNo, RequestManager requestManager){
        mContext = context;
        RES_ID_LAYOUT = resIdLayout;
        mList = list;
        strNo = floorNo;
        mRequestManager = requestManager;
    }

    @NonNull
    @Override
    public ShopListByFloorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new ShopListByFloorHolder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull ShopListByFloorHolder holder, int position) {
        CommShopListItem item = mList.get(position);
        if(item != null) {
            holder.mLl_TourFavor.setFocusable(false);
            holder.mLl_TourFavor.setTag(position);

            holder.mTv_Name.setText(Html.fromHtml(item.getName()));
            holder.mTv_Category.setText(item.getCategory_md_name());
            // With no part name the label shows only the floor display name and is forced visible;
            // the other branch leaves visibility as it was and prefixes the part name, e.g. "East"
            // and "2F" give "East 2F".
            if(TextUtils.isEmpty(item.getPart_name())) {
                holder.mTv_PartName.setVisibility(View.VISIBLE);
                holder.mTv_PartName.setText(item.getFloor_display_name());
            } else {
                holder.mTv_PartName.setText(item.getPart_name() + " " + item.getFloor_display_name());
            }

            // Score, rating and count widgets are hidden on every bind and never filled by this
            // adapter.
            holder.mRb_Score.setVisibility(View.GONE);
            holder.mTv_Score.setVisibility(View.GONE);
            holder.mTv_TipCnt.setVisibility(View.GONE);
            holder.mTv_ScoreCnt.setVisibility(View.GONE);

            // Without a URL, the pending Glide request is cleared and the drawable removed so a
            // recycled row does not keep the previous shop's image.
            if(!TextUtils.isEmpty(item.getFile_url()))
                mRequestManager.load(item.getFile_url()).into(holder.mIv_Thumbnail);
            else {
                mRequestManager.clear(holder.mIv_Thumbnail);
                holder.mIv_Thumbnail.setImageDrawable(null);
            }

            // Any non-empty point shows the button, even though the click handler opens the map
            // only for the exact value "1".
            if(TextUtils.isEmpty(item.getPoint())) {
                holder.mBtn_FloorMap.setVisibility(View.GONE);
            } else {
                holder.mBtn_FloorMap.setVisibility(View.VISIBLE);
            }

            // Selected only when the flag is exactly "1", so a recycled row is reset for any other
            // value.
            holder.mIv_TourFavor.setSelected(item.getIs_tour_shop().equals("1"));

            // Only the last row shows the bottom line: with 5 entries, only position 4.
            if(position == mList.size() -1)
                holder.mView_BottomLine.setVisibility(View.VISIBLE);
            else
                holder.mView_BottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ShopListByFloorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mView_BottomLine;

        LinearLayout mLl_TourFavor;
        TextView mTv_Name, mTv_NameLocal, mTv_Category, mTv_PartName, mTv_Score, mTv_TipCnt, mTv_ScoreCnt;
        Button mBtn_FloorMap;
        ImageView mIv_Thumbnail, mIv_TourFavor;

        RatingBar mRb_Score;

        ShopListByFloorHolder(View view) {
            super(view);

            mView_BottomLine = view.findViewById(R.id.view_shop_list_by_floor_bottom_line);
            mLl_TourFavor = (LinearLayout) view.findViewById(R.id.ll_shop_list_by_floor_tour_favor);
            mTv_Name = (TextView) view.findViewById(R.id.tv_shop_list_by_floor_name);
            mTv_NameLocal = (TextView) view.findViewById(R.id.tv_shop_list_by_floor_name_local);
            mTv_Category = (TextView) view.findViewById(R.id.tv_shop_list_by_floor_category);
            mTv_PartName = (TextView) view.findViewById(R.id.tv_shop_list_by_floor_part_name);
            mTv_Score = (TextView) view.findViewById(R.id.tv_shop_list_by_floor_score);
            mTv_TipCnt = (TextView) view.findViewById(R.id.tv_shop_list_by_floor_tip_cnt);
            mTv_ScoreCnt = (TextView) view.findViewById(R.id.tv_shop_list_by_floor_score_cnt);
            mBtn_FloorMap = (Button) view.findViewById(R.id.btn_shop_list_by_floor_map);
            mIv_Thumbnail = (ImageView) view.findViewById(R.id.iv_shop_list_by_floor_thumbnail);
            mIv_TourFavor = (ImageView) view.findViewById(R.id.iv_shop_list_by_floor_tour_favor);

            mRb_Score = (RatingBar) view.findViewById(R.id.ratingbar_shop_list_by_floor_floor_score);

            // The local-name view is hidden once per holder and is never bound.
            mTv_NameLocal.setVisibility(View.GONE);
            mLl_TourFavor.setFocusable(false);

            mBtn_FloorMap.setFocusable(false);
            mBtn_FloorMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so the handler follows the row even
                    // after items move; any non-empty point other than "1" falls through to the
                    // toast.
                    if (mList.get(getLayoutPosition()).getPoint().equals("1")) {
                        Intent intent = new Intent(mContext, CustomMakeImageMap.class);
                        intent.putExtra("NO", strNo);
                        intent.putExtra("SUB_NO", mList.get(getLayoutPosition()).getNo());
                        intent.putExtra("FLOOR_NO", mList.get(getLayoutPosition()).getUpper_floor());
                        // Joins the display floor name and the shop name with one space, e.g. "2F"
                        // and "Cafe" give "2F Cafe".
                        intent.putExtra("FLOOR_NAME", mList.get(getLayoutPosition()).getFloor_display_name() + " " + mList.get(getLayoutPosition()).getName());
                        mContext.startActivity(intent);
                    } else
                        Toast.makeText(mContext, mContext.getString(R.string.s1880), Toast.LENGTH_SHORT).show();
                }
            });
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A tap on the row outside the map button opens the shop detail screen keyed by the
            // entry's number.
            Intent intent = new Intent(mContext, RecommendShopInfo.class);
            intent.putExtra("NO", mList.get(getLayoutPosition()).getNo());
            mContext.startActivity(intent);
        }
    }
}
