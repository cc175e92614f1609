/*
 * Groups theme items two per page for a ViewPager, so the page count is the list size divided by
 * two and rounded up. For each page it inflates the given layout and fills one or two fixed slots
 * through setRegionList, which maps a slot to its absolute list index and stores that index as the
 * slot's tag. The adapter itself is the click listener for every slot: it reads the tag back and
 * opens ThemeGourmetList with that theme's number and name. Thumbnails load through the
 * RequestManager passed in by the caller.
 */
package com.seldafen.surf.gourmet.adapter;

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
import com.seldafen.surf.fragment.adapter.item.ThemeListItem;
import com.seldafen.surf.theme.ThemeGourmetList;
import com.bumptech.glide.RequestManager;

import java.util.List;

public class SpecialThemeListAdapter extends PagerAdapter implements View.OnClickListener {

    private Context mContext;
    private int RES_ID_LAYOUT;
    private List<ThemeListItem> mList;
    /**
     * This is the number of items per page, and it matches the two slots that instantiateItem
     * knows how to fill.
     */
    private int childCount = 2;
    private RequestManager mRequestManager;

    public SpecialThemeListAdapter(Context context, int layout, List<ThemeListItem> list, RequestManager requestManager) {
        mContext = context;
        RES_ID_LAYOUT = layout;
        mList = list;
        mRequestManager = requestManager;
    }

    @Override
    public int getCount() {
        // Ceiling division: 5 items give 5/2 = 2 with remainder 1, so 3 pages, while 4 items give
        // exactly 2 pages and an empty list gives 0.
        return mList.size() % childCount > 0 ? mList.size() / childCount + 1 : mList.size() / childCount;
    }

    public int getFirstPageLen(int totalCount, double listLen, double pageLen) {
        // Subtracts the items on all pages before the last from the total, giving how many items
        // the last page holds; with 5 items, 3 pages and 2 per page it returns 5 - 2*2 = 1.
        return (int) (totalCount - pageLen * Math.floor(listLen - 1));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, RES_ID_LAYOUT, null);
        int pageCount = getCount();
        int childCnt = childCount;
        // Only the final page can be partly filled, so its slot count is computed; every other
        // page uses the full two slots.
        if (position == pageCount - 1) {
            childCnt = getFirstPageLen(mList.size(), pageCount, childCount);
        } else {
            childCnt = childCount;
        }

        // i picks the slot and cnt is the offset within the page passed to setRegionList, and both
        // advance together. Slots at or beyond childCnt are left as the layout inflates them.
        for (int i = 0, cnt = 0; i < childCnt; i++, cnt++) {
            switch (i) {
                case 0:
                    FrameLayout mFl_Region_1 = (FrameLayout) view.findViewById(R.id.fl_region_list_main_1);
                    TextView mTv_Name_1 = (TextView) view.findViewById(R.id.tv_region_list_name_1);
                    ImageView mIv_Thumbnail_1 = (ImageView) view.findViewById(R.id.iv_region_list_thumbnail_1);

                    mFl_Region_1.setVisibility(View.VISIBLE);
                    setRegionList(cnt, position, mFl_Region_1, mTv_Name_1, mIv_Thumbnail_1);
                    break;
                case 1:
                    FrameLayout mFl_Region_2 = (FrameLayout) view.findViewById(R.id.fl_region_list_main_2);
                    TextView mTv_Name_2 = (TextView) view.findViewById(R.id.tv_region_list_name_2);
                    ImageView mIv_Thumbnail_2 = (ImageView) view.findViewById(R.id.iv_region_list_thumbnail_2);

                    mFl_Region_2.setVisibility(View.VISIBLE);
                    setRegionList(cnt, position, mFl_Region_2, mTv_Name_2, mIv_Thumbnail_2);
                    break;
            }
        }
        container.addView(view, 0);

        return view;
    }

    private void setRegionList(int nPos, int position, FrameLayout frameLayout, TextView mTv_Name, ImageView mIv_Thumbnail) {
        // Turns a slot offset on a page into a list index; for example, page 2, slot 1 gives 1 +
        // 2*2 = 5.
        int nCheckPos = nPos + position * childCount;
        ThemeListItem item = mList.get(nCheckPos);
        if (item != null) {
            mTv_Name.setText(Html.fromHtml(item.getTheme_name()));
            // The image request is skipped when the URL is null or empty.
            if (!TextUtils.isEmpty(item.getFile_url())) {
                mRequestManager.load(item.getFile_url())
                        .into(mIv_Thumbnail);
            }

            // The tag holds the absolute list index, not the page position, so onClick can fetch
            // the item directly.
            frameLayout.setTag(nCheckPos);
            frameLayout.setOnClickListener(this);
        }
    }

    /**
     * Uses the View-typed overload and casts the container to ViewPager to remove the page view
     * that instantiateItem returned.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no adapter state is kept across a save and restore.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable savedState, ClassLoader classLoader) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Both slot frames share one handler, and the tag set in setRegionList tells which
            // item was tapped.
            case R.id.fl_region_list_main_1:
            case R.id.fl_region_list_main_2:
                int nPos = (int) v.getTag();

                Intent intent = new Intent(mContext, ThemeGourmetList.class);
                intent.putExtra("THEME_NO", mList.get(nPos).getTheme_no());
                intent.putExtra("THEME_NAME", mList.get(nPos).getTheme_name());
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
