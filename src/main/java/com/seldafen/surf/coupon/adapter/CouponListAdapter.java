/*
 * Feeds a ViewPager one coupon per page from the list it is given. instantiateItem inflates
 * row_coupon_list, fills in the benefit, title, shop count and expiry text, and loads the
 * thumbnail through Glide. Tapping a page opens RecommendCouponView with that coupon's number
 * under the key "NO". destroyItem removes the page again. isViewFromObject matches by identity
 * because the inflated view itself is returned as the page key. The list is kept by reference, so
 * getCount and later page builds see whatever it holds at that moment.
 */
package com.seldafen.surf.coupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.coupon.RecommendCouponView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CouponListAdapter extends PagerAdapter {
	
	private Context mContext;
	private ArrayList<CouponListItem> mList;
	
	public CouponListAdapter(Context context, ArrayList<CouponListItem> list) {
		this.mContext = context;
		this.mList = list;
	}
	
	@Override
	public int getCount() {
		// One page per list entry; an empty list gives a pager with no pages.
		return mList.size();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		
		final CouponListItem item = mList.get(position);
		
		View page = View.inflate(mContext, R.layout.row_coupon_list, null);
		TextView tv_benefit = page.findViewById(R.id.tv_coupon_list_benefit);
		TextView tv_title_name = page.findViewById(R.id.tv_coupon_list_name);
		TextView tv_shop_cnt = page.findViewById(R.id.tv_coupon_list_shop_cnt);
		TextView tv_date = page.findViewById(R.id.tv_coupon_list_date);
		ImageView iv_coupon_list_thumbnail =  page.findViewById(R.id.iv_coupon_promotion_list_thumbnail);
		
		tv_benefit.setText(item.getBenefit());
		
		// An empty title hides the name view with GONE, so it takes no space instead of leaving a
		// blank line.
		if (item.getTitle_name().length() > 0) {
			tv_title_name.setVisibility(View.VISIBLE);
			tv_title_name.setText(item.getTitle_name());
		}
		else
			tv_title_name.setVisibility(View.GONE);
		
		// A blank shop count is shown as "0". The date line is built the same way in both
		// branches: the string resource, then " /", then the expiration date.
		if (item.getShop_cnt().length() > 0) {
			tv_shop_cnt.setText(item.getShop_cnt());
			tv_date.setText(mContext.getString(R.string.s6915) + " /" + item.getExpiration_date());
		} else {
			tv_shop_cnt.setText("0");
			tv_date.setText(mContext.getString(R.string.s6915) + " /" + item.getExpiration_date());
		}
		
		// Glide is only asked to load when a URL is present; otherwise the image view keeps
		// whatever the layout gives it.
		if (!TextUtils.isEmpty(item.getFile_url())) {
			Glide.with(mContext)
					.load(item.getFile_url())
					.into(iv_coupon_list_thumbnail);
		}
		
		// The page index is stored on the view so the click handler reads it back from the tapped
		// view and looks the coupon up in mList at click time.
		page.setTag(position);
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = (int) v.getTag();
				
				Intent intent = new Intent(mContext, RecommendCouponView.class);
				intent.putExtra("NO", mList.get(position).getCoupon_no());
				mContext.startActivity(intent);
			}
		});
		
		((ViewPager) container).addView(page, 0);
		
		return page;
	}
	
	@Override
	public void destroyItem(View container, int position, Object object) {
		// object is the same view instantiateItem returned and added, so it can be removed
		// directly.
		View page = (View) object;
		((ViewPager) container).removeView(page);
	}
	
	@Override
	public void finishUpdate(View container) {
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}
	
	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState does nothing, so pages are always rebuilt from
		// mList.
		return null;
	}
	
	@Override
	public void startUpdate(View container) {
	}
	
}
