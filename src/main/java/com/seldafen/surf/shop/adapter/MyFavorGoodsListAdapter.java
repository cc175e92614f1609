/*
 * Turns a list of favorite goods into rows of a caller-chosen layout, one row per item. Each row
 * shows the names, brand, category, thumbnail, shop name and two selectable marker icons, which
 * are driven by "1" flags on the item. The view holder sets which marker containers are visible
 * once, at creation, from isTourFavor. When that flag is false, a row click opens ShopListByGoods
 * with the item's goods number. The list is kept by reference, so later edits to it reach the rows
 * only after the adapter is notified.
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

import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.shop.ShopListByGoods;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class MyFavorGoodsListAdapter extends RecyclerView.Adapter<MyFavorGoodsListAdapter.GoodsListViewHolder> {

	private Context mContext;
	private int RES_ID_LAYOUT;
	private ArrayList<GoodsItem> mList;

	/**
	 * Set only by the five-argument constructor and false otherwise; the holder constructor and
	 * the click handler both read it.
	 */
	private boolean isTourFavor;
	/**
	 * Glide request manager that loads thumbnails in onBindViewHolder; only the five-argument
	 * constructor assigns it.
	 */
	private RequestManager mRequestManager;

	public MyFavorGoodsListAdapter(Context ctx, int layoutId, ArrayList<GoodsItem> list) {
		mContext = ctx;
		RES_ID_LAYOUT = layoutId;
		mList = list;
    }

    public MyFavorGoodsListAdapter(Context ctx, int layoutId, ArrayList<GoodsItem> list, boolean isTourFavor, RequestManager mRequestManager) {
        mContext = ctx;
        RES_ID_LAYOUT = layoutId;
        mList = list;
        this.isTourFavor = isTourFavor;
        this.mRequestManager = mRequestManager;
    }

	@Override
	public GoodsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // RecyclerView.
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        return new GoodsListViewHolder(view);
    }

	@Override
	public void onBindViewHolder(GoodsListViewHolder holder, int position) {

		GoodsItem item = mList.get(position);
		// A null entry skips every step below, so the recycled row keeps whatever it showed
		// before.
		if (item != null) {
			holder.mLl_Favor.setFocusable(false);
			// The adapter position is stored as a tag on both marker containers, so code reading
			// the tag can map the view back to its item in mList.
			holder.mLl_Favor.setTag(position);
			holder.mLl_TourFavor.setFocusable(false);
			holder.mLl_TourFavor.setTag(position);
			// Html.fromHtml renders any markup in the name instead of showing raw tags.
			holder.mTv_Name.setText(Html.fromHtml(item.getGoods_name()));
			holder.mTv_NameLocal.setText(Html.fromHtml(item.getGoods_name_local()));
			// Visibility is set in both branches because holders are reused: a row that hid an
			// empty brand must show it again for the next item.
			if(TextUtils.isEmpty(item.getBrand_name())) {
				holder.mTv_BrandName.setVisibility(View.GONE);
			} else {
				holder.mTv_BrandName.setVisibility(View.VISIBLE);
				holder.mTv_BrandName.setText(item.getBrand_name());
			}
			holder.mTv_Category.setText(Html.fromHtml(item.getCategory_name()));
			mRequestManager.load(item.getThumb_url()).into(holder.mIv_Thumbnail);
			// Only the exact string "1" selects the icon; any other value, such as "0", leaves it
			// unselected.
			holder.mIv_Favor.setSelected(item.getIs_wish().equals("1") ? true : false);
			holder.mIv_TourFavor.setSelected(item.getIs_reg().equals("1") ? true : false);
			if(TextUtils.isEmpty(item.getPoi_name())) {
				holder.mTv_ShopName.setVisibility(View.GONE);
			} else {
				holder.mTv_ShopName.setVisibility(View.VISIBLE);
				holder.mTv_ShopName.setText(item.getPoi_name());
			}

			// Only the last row shows the bottom line; with 5 items, only position 4 gets it.
			if(position == (mList.size() - 1)) {
                holder.mView_BottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.mView_BottomLine.setVisibility(View.GONE);
            }
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	/**
	 * Declared as an inner class rather than a static one, so it reads the adapter's isTourFavor,
	 * mContext and mList directly.
	 */
	class GoodsListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		private LinearLayout mLl_Favor;
		private ImageView mIv_Favor;
		private LinearLayout mLl_TourFavor;
		private ImageView mIv_TourFavor;

		private TextView mTv_Name;
		private TextView mTv_NameLocal;
		private TextView mTv_BrandName;
		private TextView mTv_Category;
		private TextView mTv_ShopName;
		private ImageView mIv_Thumbnail;

		private View mView_BottomLine;

		GoodsListViewHolder(View view) {
            super(view);

			mView_BottomLine = view.findViewById(R.id.view_my_favor_goods_list_bottom_line);

			mLl_Favor = (LinearLayout) view.findViewById(R.id.ll_my_favor_goods_list_favor);
			mLl_TourFavor = (LinearLayout) view.findViewById(R.id.ll_my_favor_goods_list_tour_favor);

			mTv_Name = (TextView) view.findViewById(R.id.tv_my_favor_goods_list_name);
			mTv_NameLocal = (TextView) view.findViewById(R.id.tv_my_favor_goods_list_name_local);
			mTv_BrandName = (TextView) view.findViewById(R.id.tv_my_favor_goods_list_brand_name);
			mTv_Category = (TextView) view.findViewById(R.id.tv_my_favor_goods_list_category);
			mTv_ShopName = (TextView) view.findViewById(R.id.tv_my_favor_goods_list_shop_name);

			mIv_Thumbnail = (ImageView) view.findViewById(R.id.iv_my_favor_goods_list_thumbnail);
			mIv_Favor = (ImageView) view.findViewById(R.id.iv_my_favor_goods_list_favor);
			mIv_TourFavor = (ImageView) view.findViewById(R.id.iv_my_favor_goods_list_tour_favor);

			view.setOnClickListener(this);
			// Visibility is decided once per holder, so it stays fixed for the holder's life and
			// is not reset on bind.
			if(isTourFavor) {
				mLl_Favor.setVisibility(View.GONE);
				mLl_TourFavor.setVisibility(View.VISIBLE);
			} else {
				mLl_Favor.setVisibility(View.VISIBLE);
				mLl_TourFavor.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onClick(View v) {
			if(!isTourFavor) {
				Intent intent = new Intent(mContext, ShopListByGoods.class);
				// getLayoutPosition picks the item currently laid out at this row, and its goods
				// number is passed under the "NO" key.
				intent.putExtra("NO", mList.get(getLayoutPosition()).getGoods_no());
				// If a ShopListByGoods instance is already in the task, the activities above it
				// are closed rather than a new instance being stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mContext.startActivity(intent);
			}
		}
	}
}
