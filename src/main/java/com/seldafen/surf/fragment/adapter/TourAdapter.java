/*
 * Shows tours in a RecyclerView, one card per TourListItem, with a circular city image, dates,
 * planned budget and favourite counts. The host context must implement OnFragmentClickListener,
 * since the constructor casts it, and the list must not be empty. Tapping a row opens TourInfo.
 * The overflow button opens a popup menu whose edit entry opens TourReg and whose delete entry is
 * handed to the host through the listener with the row position. Both activities receive the item
 * as the Parcelable TOUR_INFO extra, chosen by the layout position at the time of the tap.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.fragment.adapter.item.TourListItem;
import com.seldafen.surf.tour.TourInfo;
import com.seldafen.surf.tour.TourReg;
import com.seldafen.surf.util.helper.MoneyHelper;
import com.bumptech.glide.RequestManager;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TourAdapter extends RecyclerView.Adapter<TourAdapter.CustomViewHolder> {
	private Context mContext;
	private List<TourListItem> mList;
	private OnFragmentClickListener mListener;
	/**
	 * Glide request manager supplied by the caller, used for every thumbnail load and clear.
	 */
	private RequestManager mRequestManager;

	public TourAdapter(@NonNull Context context, @NonNull List<TourListItem> mList, RequestManager requestManager) {
		// An empty list is rejected at construction with IllegalArgumentException.
		if(mList.size() == 0){
			throw new IllegalArgumentException("mList size must not be null");
		}

		mContext = context;
		this.mList = mList;
		// Throws ClassCastException if the context does not implement OnFragmentClickListener;
		// delete choices are reported through it.
		mListener = (OnFragmentClickListener) mContext;
		mRequestManager = requestManager;
	}

	@NonNull
	@Override
	public CustomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_tour_list, viewGroup, false);
		return new CustomViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final CustomViewHolder customViewHolder, int i) {
		TourListItem item = mList.get(i);

		if (item != null) {
			if (!TextUtils.isEmpty(item.getCity_url())) {
				// The city image is cropped to a circle before it is set on the thumbnail.
				mRequestManager
						.load(item.getCity_url())
						.transform(new CropCircleTransformation())
						.into(customViewHolder.mIv_Thumbnail);
			} else {
				// Cancels any pending load left on a recycled holder, then sets a placeholder as
				// the background, chosen by getSex: "M" picks the male image and any other value
				// the female one.
				mRequestManager.clear(customViewHolder.mIv_Thumbnail);
				if (item.getSex().equals("M")) {
					customViewHolder.mIv_Thumbnail.setBackgroundResource(R.drawable.no_img_man);
				} else {
					customViewHolder.mIv_Thumbnail.setBackgroundResource(R.drawable.no_img_girl);
				}
			}

			customViewHolder.mTv_TourName.setText(item.getNm_tour());
			customViewHolder.mTv_CityName.setText(item.getCity_name());
			customViewHolder.mTv_TourType.setText(item.getNm_tour_type());
			customViewHolder.mTv_TourDate.setText(item.getSd_start() + " ~ " + item.getSd_end());
			// The currency symbol is placed directly before the amount formatted by
			// MoneyHelper.getKor.
			customViewHolder.mTv_Plan.setText(item.getSymbol() + MoneyHelper.getKor(item.getMn_plan()));
			// An empty count string is shown as "0", and any other value is shown as given; the
			// coupon line below does the same with the condition inverted.
			customViewHolder.mTv_MyFavorGoodsCnt.setText(item.getGoods_cnt().equals("")? "0" : item.getGoods_cnt());
			customViewHolder.mTv_MyFavorShopCnt.setText(item.getShop_cnt().equals("")? "0" : item.getShop_cnt());
			customViewHolder.mTv_MyFavorCouponCnt.setText(!item.getCoupon_cnt().equals("")? item.getCoupon_cnt() : "0");
		}
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	class CustomViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView mTv_TourName;
		TextView mTv_CityName;
		TextView mTv_TourType;
		TextView mTv_TourDate;
		TextView mTv_MyFavorGoodsCnt;
		TextView mTv_MyFavorShopCnt;
		TextView mTv_MyFavorCouponCnt;
		TextView mTv_Plan;
		ImageView mIv_Thumbnail;
		ImageButton mIb_More;

		private CustomViewHolder(final View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);

			mTv_TourName = itemView.findViewById(R.id.tv_tour_list_tour_name);
			mTv_CityName = itemView.findViewById(R.id.tv_tour_list_city_name);
			mTv_TourType = itemView.findViewById(R.id.tv_tour_list_tour_type);
			mTv_TourDate = itemView.findViewById(R.id.tv_tour_list_tour_date);
			mTv_MyFavorGoodsCnt = itemView.findViewById(R.id.tv_tour_list_my_favor_goods_cnt);
			mTv_MyFavorShopCnt = itemView.findViewById(R.id.tv_tour_list_my_favor_shop_cnt);
			mTv_MyFavorCouponCnt = itemView.findViewById(R.id.tv_tour_list_my_favor_coupon_cnt);
			mTv_Plan = itemView.findViewById(R.id.tv_tour_list_plan);

			mIv_Thumbnail = itemView.findViewById(R.id.iv_tour_list_thumbnail);
			mIb_More = itemView.findViewById(R.id.ib_tour_list_more);
			mIb_More.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					PopupMenu popupMenu = new PopupMenu(v.getContext(), mIb_More);
					popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());

					popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							switch (item.getItemId()) {
								case R.id.popup_menu_tour_edit:
									Intent intent = new Intent(mContext, TourReg.class);
									// The cast requires TourListItem to be Parcelable; the row
									// click uses the same key, so TourReg and TourInfo read one
									// extra name.
									intent.putExtra("TOUR_INFO", (Parcelable) mList.get(getLayoutPosition()));
									mContext.startActivity(intent);

									Toast.makeText(v.getContext(), String.valueOf(getLayoutPosition()), Toast.LENGTH_SHORT).show();
									break;
								case R.id.popup_menu_tour_delete:
									// v is the overflow button, so the host receives its view id
									// together with the row position and handles the delete.
									mListener.onFragmentClick(v.getId(), getLayoutPosition());
									break;
							}
							// Returning true marks the menu click as handled for every item,
							// including ids not matched above.
							return true;
						}
					});

					popupMenu.show();
				}
			});
		}

		@Override
		public void onClick(View view) {
			Intent intent = new Intent(mContext, TourInfo.class);
			// The position is read at tap time so the opened tour matches the row currently bound
			// to this holder.
			intent.putExtra("TOUR_INFO", (Parcelable) mList.get(getLayoutPosition()));
			mContext.startActivity(intent);
		}
	}
}
