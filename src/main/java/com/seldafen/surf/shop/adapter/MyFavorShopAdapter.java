/*
 * Binds favorite shops into rows of a caller-chosen layout, one row per item. Each row shows the
 * names, description, region, hours, distance, category, tax-free and card labels, and two marker
 * icons. Optional text views are hidden when their value is empty. Marker containers are set once
 * per holder from isTourFavor. When that flag is false, a row click sends the shop's poi number
 * under "NO" to one of three screens, chosen from the item's category number and its recommend
 * flag.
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
import com.seldafen.surf.shop.GoodsListByShop;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.ShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;

import java.util.ArrayList;

public class MyFavorShopAdapter extends RecyclerView.Adapter<MyFavorShopAdapter.MyFavorShopAdapterViewHolder> {

	private Context mContext;
	private int RES_ID_LAYOUT;
	/**
	 * Set only by the four-argument constructor; otherwise false, which keeps both marker
	 * containers visible and row clicks active.
	 */
	private boolean isTourFavor;
	private ArrayList<CommShopListItem> mList;

	public MyFavorShopAdapter(Context ctx, int layoutId, ArrayList<CommShopListItem> list) {
		mContext = ctx;
		RES_ID_LAYOUT = layoutId;
		mList = list;
	}

	public MyFavorShopAdapter(Context ctx, int layoutId, ArrayList<CommShopListItem> list, boolean isTourFavor) {
		mContext = ctx;
		RES_ID_LAYOUT = layoutId;
		mList = list;
		this.isTourFavor = isTourFavor;
	}

	@Override
	public MyFavorShopAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent, so layout params from the RecyclerView do not apply to the
		// row root.
		View view = View.inflate(mContext, RES_ID_LAYOUT, null);
		return new MyFavorShopAdapterViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyFavorShopAdapterViewHolder holder, int position) {

		final CommShopListItem item = mList.get(position);
		// A null entry skips binding, leaving the recycled row showing its previous content.
		if (item != null) {

			// The position is stored as a tag on both marker containers, so a view can be traced
			// back to its item in mList.
			holder.mLl_Favor.setTag(position);
			holder.mLl_TourFavor.setTag(position);

			holder.mTv_Name.setText(item.getShop_name());
			// Only an empty local name hides the view; this checks length() directly instead of
			// TextUtils.isEmpty.
			if(item.getShop_name_local().length() > 0) {
				holder.mTv_NameLocal.setVisibility(View.VISIBLE);
				holder.mTv_NameLocal.setText(item.getShop_name_local());
			} else {
				holder.mTv_NameLocal.setVisibility(View.GONE);
			}
			// Both branches set visibility because a reused row may have hidden this view for an
			// earlier item.
			if(TextUtils.isEmpty(item.getP_desc())) {
				holder.mTv_Desc.setVisibility(View.GONE);
			} else {
				holder.mTv_Desc.setVisibility(View.VISIBLE);
				// The description and region are rendered through Html.fromHtml so any markup
				// shows as formatted text.
				holder.mTv_Desc.setText(Html.fromHtml(item.getP_desc()));
			}
			holder.mTv_RegionName.setText(Html.fromHtml(item.getRegion_name()));
			if(TextUtils.isEmpty(item.getBusiness_hour())) {
				holder.mTv_BusesHour.setVisibility(View.GONE);
			} else {
				holder.mTv_BusesHour.setVisibility(View.VISIBLE);
				holder.mTv_BusesHour.setText(item.getBusiness_hour());
			}
			holder.mTv_Distance.setText(item.getDistance_txt());
			holder.mTv_Category.setText(Html.fromHtml(item.getCategory_name()));
			// The tax-free and card labels appear only when their flag equals "1" exactly.
			holder.mTv_TaxFree.setVisibility(item.getUse_tax().equals("1") ? View.VISIBLE : View.GONE);
			holder.mTv_Card.setVisibility(item.getUse_card().equals("1") ? View.VISIBLE : View.GONE);
			holder.mIv_Favor.setSelected(item.getIs_wish().equals("1") ? true : false);
			holder.mIv_TourFavor.setSelected(item.getIs_reg().equals("1") ? true : false);

			// Only the final row shows the bottom line; for 3 items that is position 2.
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

	class MyFavorShopAdapterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		View mView_BottomLine;
		LinearLayout mLl_Favor;
		ImageView mIv_Favor;
		LinearLayout mLl_TourFavor;
		ImageView mIv_TourFavor;
		TextView mTv_Name;
		TextView mTv_NameLocal;
		TextView mTv_Desc;
		TextView mTv_RegionName;
		TextView mTv_BusesHour;
		TextView mTv_Category;
		TextView mTv_TaxFree;
		TextView mTv_Card;
		TextView mTv_Distance;

		private MyFavorShopAdapterViewHolder(View view) {
			super(view);
			mView_BottomLine = view.findViewById(R.id.view_my_favor_shop_bottom_line);
			mLl_Favor =  (LinearLayout) view.findViewById(R.id.ll_my_favor_shop_favor);
			mLl_TourFavor =  (LinearLayout) view.findViewById(R.id.ll_my_favor_shop_tour_favor);
			mTv_Name = (TextView) view.findViewById(R.id.tv_my_favor_shop_name);
			mTv_NameLocal = (TextView) view.findViewById(R.id.tv_my_favor_shop_name_local);
			mTv_Desc = (TextView) view.findViewById(R.id.tv_my_favor_shop_desc);
			mTv_RegionName = (TextView) view.findViewById(R.id.tv_my_favor_shop_region_name);
			mTv_BusesHour = (TextView) view.findViewById(R.id.tv_my_favor_shop_business_hour);
			mTv_Category = (TextView) view.findViewById(R.id.tv_my_favor_shop_category);
			mTv_TaxFree = (TextView) view.findViewById(R.id.tv_my_favor_shop_tax_free);
			mTv_Card = (TextView) view.findViewById(R.id.tv_my_favor_shop_card);
			mTv_Distance = (TextView) view.findViewById(R.id.tv_my_favor_shop_distance);
			mIv_Favor = (ImageView) view.findViewById(R.id.iv_my_favor_shop_favor);
			mIv_TourFavor = (ImageView) view.findViewById(R.id.iv_my_favor_shop_tour_favor);

			// Runs once per holder, so the container visibility does not change when the holder is
			// rebound to another item.
			if(isTourFavor) {
				mLl_Favor.setVisibility(View.GONE);
				mLl_TourFavor.setVisibility(View.VISIBLE);
			} else {
				mLl_Favor.setVisibility(View.VISIBLE);
				mLl_TourFavor.setVisibility(View.VISIBLE);
			}
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The checks run in order. A category number equal to "50230" wins over the recommend
			// flag, so an item with both goes to GoodsListByShop. Otherwise a recommend flag of
			// "1" opens RecommendShopInfo, and anything else opens ShopInfo. Only the first branch
			// adds FLAG_ACTIVITY_CLEAR_TOP.
			if(!isTourFavor) {
				if(mList.get(getLayoutPosition()).getCategory_md_no().equals("50230")) {
					Intent intent = new Intent(mContext, GoodsListByShop.class);
					intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mContext.startActivity(intent);
				} else if(mList.get(getLayoutPosition()).getRecomm_yn().equals("1")) {
					Intent intent = new Intent(mContext, RecommendShopInfo.class);
					intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, ShopInfo.class);
					intent.putExtra("NO", mList.get(getLayoutPosition()).getPoi_no());
					mContext.startActivity(intent);
				}
			}
		}
	}
}
