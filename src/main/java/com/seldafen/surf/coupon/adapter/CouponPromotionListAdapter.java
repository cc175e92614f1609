/*
 * Packs the coupon list into ViewPager pages of two coupons each, so page p shows list entries 2p
 * and 2p+1. getCount rounds the page count up. instantiateItem inflates row_coupon_promotion_list
 * and works out how many of its two slots to fill. setCouponInfo then binds each slot's texts,
 * loads its thumbnail through the supplied Glide RequestManager, and wires a click that opens
 * RecommendCouponView with the coupon number under "NO". A slot is set VISIBLE only when it is
 * filled, so an unused second slot on the last page keeps the visibility the layout gives it.
 */
package com.seldafen.surf.coupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.coupon.RecommendCouponView;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class CouponPromotionListAdapter extends PagerAdapter {

	private Context mContext;
	private RequestManager mRequestManager;
	private ArrayList<CouponListItem> mList;

	/**
	 * Slots per page. instantiateItem only has branches for slot indexes 0 and 1, so a larger
	 * value would leave the extra entries unbound.
	 */
	private int childCount = 2;

	public CouponPromotionListAdapter(Context context, ArrayList<CouponListItem> list, RequestManager requestManager) {
        
        this.mContext = context;
		this.mList = list;
		this.mRequestManager = requestManager;
    }

	@Override
    public int getCount() {
        int result = 0;
		int list_size = mList.size();

		// Rounds up: 5 items gives 5/2 + 1 = 3 pages, 4 items gives exactly 2, and an empty list
		// gives 0.
		if (list_size % this.childCount > 0) {
			result = (list_size/this.childCount) + 1;
		}
		else {
			result = (list_size/this.childCount);
		}

        return result;
    }

	// 마지막 페이지의 아이템 개수 계산
	public int getFirstPageLen (int list_size, double page_size, double childCount) {
    	// Subtracts the items on all full pages before the last one. For 5 items on 3 pages this
    	// gives 5 - 2*2 = 1, and for 4 items on 2 pages it gives 4 - 2*1 = 2, so the result is
    	// always between 1 and childCount.
    	int result = (int)(((double)list_size) - (childCount * Math.floor(page_size - 1)));
    	return result;
	}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = View.inflate(mContext, R.layout.row_coupon_promotion_list, null);

        int pageCount = getCount();
		int mainCount = childCount;

		// Only the final page can be short; every earlier page fills both slots.
		if (position == (pageCount - 1)) {
			mainCount = getFirstPageLen(mList.size(), (double)pageCount, (double)childCount);
		}

		for (int i = 0; i < mainCount; i++) {
			//Layout
			LinearLayout ll_main = null;

			//TextView
			TextView tv_benefit, tv_name, tv_shop_cnt, tv_date;
			ImageView iv_thumbnail;

			// Each slot has its own set of view ids in the layout, chosen here by slot index.
			if (i == 0) {
				ll_main = page.findViewById(R.id.ll_coupon_promotion_list_main_1);
				tv_benefit = page.findViewById(R.id.tv_coupon_promotion_list_benefit_1);
				tv_name = page.findViewById(R.id.tv_coupon_promotion_list_name_1);
				tv_shop_cnt = page.findViewById(R.id.tv_coupon_promotion_list_shop_cnt_1);
				tv_date = page.findViewById(R.id.tv_coupon_promotion_list_date_1);
				iv_thumbnail = page.findViewById(R.id.iv_coupon_promotion_list_thumbnail_1);

				ll_main.setVisibility(View.VISIBLE);

				setCouponInfo(i, position, ll_main, tv_benefit, tv_name, tv_shop_cnt, tv_date, iv_thumbnail);
			}
			else if (i == 1) {
				ll_main = page.findViewById(R.id.ll_coupon_promotion_list_main_2);
				tv_benefit = page.findViewById(R.id.tv_coupon_promotion_list_benefit_2);
				tv_name = page.findViewById(R.id.tv_coupon_promotion_list_name_2);
				tv_shop_cnt = page.findViewById(R.id.tv_coupon_promotion_list_shop_cnt_2);
				tv_date = page.findViewById(R.id.tv_coupon_promotion_list_date_2);
				iv_thumbnail = page.findViewById(R.id.iv_coupon_promotion_list_thumbnail_2);

				ll_main.setVisibility(View.VISIBLE);

				setCouponInfo(i, position, ll_main, tv_benefit, tv_name, tv_shop_cnt, tv_date, iv_thumbnail);
			}
		}
        
        // The page is inserted at index 0 of the container and returned as the key that
        // isViewFromObject compares against.
        container.addView(page, 0);
        
        return page;
    }


    private void setCouponInfo (int index, int position, LinearLayout ll_main, TextView tv_benefit, TextView tv_name, TextView tv_shop_cnt, TextView tv_date, ImageView iv_thumbnail) {
		// Slot index plus page offset gives the list position, e.g. page 1, slot 1 reads entry 1 +
		// 1*2 = 3.
		CouponListItem item = mList.get(index + (position * this.childCount));

		// A null entry leaves the slot visible but unbound and not clickable.
		if (item != null) {
			tv_benefit.setText(item.getBenefit());

			if (item.getTitle_name().length() > 0) {
				tv_name.setVisibility(View.VISIBLE);
				tv_name.setText(item.getTitle_name());
			}
			else
				tv_name.setVisibility(View.GONE);

			if (item.getShop_cnt().length() > 0) {
				tv_shop_cnt.setText(item.getShop_cnt());
				tv_date.setText(mContext.getString(R.string.s6915) + " /" + item.getExpiration_date());
			} else {
				tv_shop_cnt.setText("0");
				tv_date.setText(mContext.getString(R.string.s6915) + " /" + item.getExpiration_date());
			}

			// The load is requested with whatever URL the item holds, even an empty one.
			mRequestManager.load(item.getFile_url()).into(iv_thumbnail);

			// The tag holds the absolute list index rather than the page index, so the click
			// handler can index mList directly.
			ll_main.setTag(index + (position * this.childCount));
			ll_main.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = (int) v.getTag();

					Intent intent = new Intent(mContext, RecommendCouponView.class);
					intent.putExtra("NO", mList.get(position).getCoupon_no());
					mContext.startActivity(intent);
				}
			});
		}
	}
    
    @Override
    public void destroyItem(View container, int position, Object object) {
        // object is the view returned by instantiateItem, so removing it drops the whole two-slot
        // page.
        View page = (View) object;
        ((ViewPager) container).removeView(page);
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Nothing is saved, and restoreState ignores its input, so pages are rebuilt from mList
        // after any restore.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
    
}
