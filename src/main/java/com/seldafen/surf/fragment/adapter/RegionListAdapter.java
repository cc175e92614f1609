/*
 * Pages a list of CommShopListItem through a ViewPager, two regions per page, with the last page
 * holding any odd remainder. getCount gives the page count and getFirstPageLen the number of items
 * on the last page. instantiateItem inflates the page layout, fills one or two slots through
 * setRegionList, and adds the page to the pager. Each filled slot carries its list index as a tag,
 * which onClick reads to open RegionRecommendShopList for that region.
 */
package com.seldafen.surf.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.R;
import com.seldafen.surf.shop.RegionRecommendShopList;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class RegionListAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * childCount is the number of slots per page; instantiateItem has slot views only for indexes
     * 0 and 1.
     */
    private int RES_ID_LAYOUT, childCount = 2;
    private Context mContext;
    private List<CommShopListItem> mList;
    private RequestManager mRequestManager;

    public RegionListAdapter(Context context, int res_id_layout, List<CommShopListItem> pList, RequestManager requestManager) {
        this.mContext = context;
        this.RES_ID_LAYOUT = res_id_layout;
        this.mList = pList;
        this.mRequestManager = requestManager;
    }

    @Override
    public int getCount() {
         // Ceiling of size divided by childCount: five items give 5 % 2 = 1, so 2 + 1 = 3 pages;
         // four items give 2 pages; an empty list gives 0.
         return (mList.size() % childCount) > 0 ? ((mList.size() / childCount) + 1) : (mList.size() / childCount);
    }

    public int getFirstPageLen(int count, double page_count, double items_per_page) {
        // Items left for the last page after all full pages: with 5 items, 3 pages and 2 per page,
        // 5 - 2 * floor(2) = 1; with 4 items and 2 pages, it returns 2.
        return (int) (count - items_per_page * Math.floor(page_count - 1));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);

        int page_count = getCount();
        int child_count = childCount; //보드별 보여질 이미지 갯수.

        if (position == (page_count - 1)) {
            //마지막 페이지에서는 나머지 아이템만 추가되도록 한다.
            child_count = (getFirstPageLen(mList.size(), page_count, childCount));
        }

        int childIndex = 0;

        for (int i = 0; i < child_count; i++) {
            if (i == 0) {
                FrameLayout fl_region_list_main = (FrameLayout) view.findViewById(R.id.fl_region_list_main_1);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_region_list_name_1);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_region_list_thumbnail_1);
                fl_region_list_main.setVisibility(View.VISIBLE);

                setRegionList(childIndex, position, fl_region_list_main, tv_name, imageView);
            } else if (i == 1) {
                FrameLayout fl_region_list_main = (FrameLayout) view.findViewById(R.id.fl_region_list_main_2);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_region_list_name_2);
                ImageView imageView = (ImageView) view.findViewById(R.id.iv_region_list_thumbnail_2);
                fl_region_list_main.setVisibility(View.VISIBLE);

                setRegionList(childIndex, position, fl_region_list_main, tv_name, imageView);
            }

            ++childIndex;
        }

        ((ViewPager) container).addView(view, 0);

        // The inflated view itself is the page key, which is why isViewFromObject compares by
        // identity and destroyItem removes the key directly.
        return view;
    }

    private void setRegionList(int childIndex, int position, FrameLayout fl_region_list_main, TextView tv_name, ImageView imageView) {
        // Maps a slot to its list index: page 2, slot 0 gives 0 + 2 * 2 = 4.
        int index = childIndex + (position * this.childCount);
        CommShopListItem item = mList.get(index);

        if (item != null) {
            tv_name.setText(Html.fromHtml(item.getPoi_name()));

            // Without a file URL, no image request is made and the thumbnail keeps what the layout
            // shows.
            if (!TextUtils.isEmpty(item.getFile_url()))
                mRequestManager
                        .load(item.getFile_url())
                        .into(imageView);

            // onClick reads the index stored as the tag; this adapter is the shared listener for
            // both slots.
            fl_region_list_main.setTag(index);
            fl_region_list_main.setOnClickListener(this);
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void startUpdate(View container) {

    }

    @Override
    public void finishUpdate(View container) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null saves no pager state, and restoreState ignores anything passed in.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public void onClick(View view) {
        // Only the two slot containers are handled; the tag set in setRegionList selects the item
        // whose owner number and name go to RegionRecommendShopList as DE_NO and NAME.
        switch (view.getId()) {
            case R.id.fl_region_list_main_1:
            case R.id.fl_region_list_main_2: {
                int index = (int) view.getTag();

                Intent it = new Intent(mContext, RegionRecommendShopList.class);
                it.putExtra("DE_NO", mList.get(index).getOwner_no());
                it.putExtra("NAME", mList.get(index).getPoi_name());
                mContext.startActivity(it);
            }
        }
    }
}
