/*
 * Pages a list of goods through a ViewPager, six at a time. getCount works out how many pages the
 * list fills. instantiateItem inflates one grid page and walks its six fixed slots, while
 * setShopInfo maps each slot to an absolute list index, loads its thumbnail through the shared
 * Glide RequestManager and tags the slot with that index. A tap on any slot comes back to onClick,
 * which reads the tag and opens GoodsInfo for that goods number. Page views serve as their own
 * keys, so destroyItem only has to detach them.
 */
package com.seldafen.surf.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.R;
import com.seldafen.surf.goods.GoodsInfo;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class BestItemAdapter extends PagerAdapter implements View.OnClickListener {

	private Context mContext;
	private List<GoodsItem> mList;
	private int RES_ID_LAYOUT;
	/**
	 * Items per page; getCount, instantiateItem and setShopInfo all page by this value. The switch
	 * in instantiateItem only knows slots 0 to 5, so a larger value would leave the extra items
	 * unbound.
	 */
	private int childCount = 6;
	private RequestManager mRequestManager;

	public BestItemAdapter(Context context, int resId, List<GoodsItem> list, RequestManager requestManager) {
		mContext = context;
		RES_ID_LAYOUT = resId;
		mList = list;
		mRequestManager = requestManager;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated page view itself as the key object, so an identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public int getCount() {
		// Ceiling division: 14 items give 14 / 6 = 2 full pages plus one partial page, so 3; 12
		// items give exactly 2; an empty list gives 0 pages.
		if (mList.size() % childCount > 0) {
			return mList.size() / childCount + 1;
		}

		return mList.size() / childCount;
	}

	/**
	 * 
	 * @param len
	 *            总条数
	 * @param pageCount
	 *            总页数
	 * @param pageNum
	 *            一页几条
	 * @return 最后一页的条数
	 */
	public int getFirstPageLen(int len, double pageCount, double pageNum) {
		// With 14 items on 3 pages, 14 - 6 * floor(2) = 2 items sit on the last page; with 12
		// items on 2 pages, 12 - 6 * 1 = 6, a full page.
		double lastLen = len - pageNum * (Math.floor(pageCount - 1));
		return (int) lastLen;
	}



	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(mContext, R.layout.row_best_item, null);

		int totalCount = getCount();
		// Only the last page can be partial, so only it shrinks the slot count; every other page
		// binds all six slots.
		int currentChild = childCount;// 6 6 6 6 检验最后一页位置用

		if (position == totalCount - 1) {
			currentChild = getFirstPageLen(mList.size(), totalCount, childCount);
		}
		
		// loop advances in step with position_child and is the slot's offset within the page.
		int loop = 0;
		// Slots at or beyond currentChild are never touched, so they keep whatever visibility
		// row_best_item gives them.
		for (int position_child = 0; position_child < currentChild; position_child++) {
			switch (position_child) {
			case 0:
				LinearLayout llLayout1 = (LinearLayout) view.findViewById(R.id.ll_best_item_1);
				ImageView ivThumbnail1 = (ImageView) view.findViewById(R.id.iv_best_item_thumbnail_1);
				TextView tvTitle1 = (TextView) view.findViewById(R.id.tv_best_item_name_1);
				llLayout1.setVisibility(View.VISIBLE);
				setShopInfo(loop, position, llLayout1, tvTitle1, ivThumbnail1);
				break;
			case 1:
				LinearLayout llLayout2 = (LinearLayout) view.findViewById(R.id.ll_best_item_2);
				ImageView ivThumbnail2 = (ImageView) view.findViewById(R.id.iv_best_item_thumbnail_2);
				TextView tvTitle2 = (TextView) view.findViewById(R.id.tv_best_item_name_2);
				llLayout2.setVisibility(View.VISIBLE);
				setShopInfo(loop, position, llLayout2, tvTitle2, ivThumbnail2);
				break;
			case 2:
				LinearLayout llLayout3 = (LinearLayout) view.findViewById(R.id.ll_best_item_3);
				ImageView ivThumbnail3 = (ImageView) view.findViewById(R.id.iv_best_item_thumbnail_3);
				TextView tvTitle3 = (TextView) view.findViewById(R.id.tv_best_item_name_3);
				llLayout3.setVisibility(View.VISIBLE);
				setShopInfo(loop, position, llLayout3, tvTitle3, ivThumbnail3);
				break;
			case 3:
				LinearLayout llLayout4 = (LinearLayout) view.findViewById(R.id.ll_best_item_4);
				ImageView ivThumbnail4 = (ImageView) view.findViewById(R.id.iv_best_item_thumbnail_4);
				TextView tvTitle4 = (TextView) view.findViewById(R.id.tv_best_item_name_4);
				llLayout4.setVisibility(View.VISIBLE);
				setShopInfo(loop, position, llLayout4, tvTitle4, ivThumbnail4);
				break;
			case 4:
				LinearLayout llLayout5 = (LinearLayout) view.findViewById(R.id.ll_best_item_5);
				ImageView ivThumbnail5 = (ImageView) view.findViewById(R.id.iv_best_item_thumbnail_5);
				TextView tvTitle5 = (TextView) view.findViewById(R.id.tv_best_item_name_5);
				llLayout5.setVisibility(View.VISIBLE);
				setShopInfo(loop, position, llLayout5, tvTitle5, ivThumbnail5);
				break;
			case 5:
				LinearLayout llLayout6 = (LinearLayout) view.findViewById(R.id.ll_best_item_6);
				ImageView ivThumbnail6 = (ImageView) view.findViewById(R.id.iv_best_item_thumbnail_6);
				TextView tvTitle6 = (TextView) view.findViewById(R.id.tv_best_item_name_6);
				llLayout6.setVisibility(View.VISIBLE);
				setShopInfo(loop, position, llLayout6, tvTitle6, ivThumbnail6);
				break;
			}
			loop++;
		}
		((ViewPager) container).addView(view, 0);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the view returned by instantiateItem, so it can be removed directly.
		container.removeView((View) object);
	}

	private void setShopInfo(int loop, int position, LinearLayout llLayout, TextView tvTitle, ImageView ivThumbnail) {
		// Absolute list index: page 2, slot 1 gives 1 + 2 * 6 = 13.
		int total = loop + position * childCount;
		GoodsItem item = mList.get(total);

		if (item != null) {

			// With no URL no load starts, and the ImageView stays as inflated.
			if (!TextUtils.isEmpty(item.getFile_url())) {
				mRequestManager.load(item.getFile_url()).into(ivThumbnail);
			}

			tvTitle.setText(Html.fromHtml(item.getGoods_name()));
			// onClick reads this absolute index back to find the item again.
			llLayout.setTag(total);
			llLayout.setOnClickListener(this);
		}
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, so restoreState has nothing to restore.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_best_item_1:
		case R.id.ll_best_item_2:
		case R.id.ll_best_item_3:
		case R.id.ll_best_item_4:
		case R.id.ll_best_item_5:
		case R.id.ll_best_item_6:
			// The tag was set in setShopInfo together with this listener, so any slot that reaches
			// here carries an index into mList.
			int pos = (int) v.getTag();
			Intent intent = new Intent(mContext, GoodsInfo.class);
			intent.putExtra("NO", mList.get(pos).getGoods_no());
			mContext.startActivity(intent);
			break;
		}

	}
}
