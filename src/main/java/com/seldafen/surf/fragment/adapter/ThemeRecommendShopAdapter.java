/*
 * Pages a list of theme items in groups of four for a ViewPager: getCount rounds the number of
 * pages up, and instantiateItem inflates a fresh page layout, fills its fixed slots from the list
 * and adds it to the container. Each filled slot stores its absolute list index as its tag, and
 * onClick reads that index back to open ThemeRecommendShopList with the theme's number and name.
 * Pages are never recycled; destroyItem just removes the page view the pager is done with.
 */
package com.seldafen.surf.fragment.adapter;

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
import com.seldafen.surf.fragment.adapter.item.ThemeListItem;
import com.seldafen.surf.theme.ThemeRecommendShopList;
import com.bumptech.glide.Glide;

import java.util.List;

public class ThemeRecommendShopAdapter extends PagerAdapter implements View.OnClickListener {
    private Context mContext;
    private int RES_ID_LAYOUT;
    private List<ThemeListItem> mList;
    /**
     * Items per page; the switch in instantiateItem has cases only for slots 0 to 3, so a larger
     * value would leave the extra items with no slot.
     */
    private int childCount = 4;

    public ThemeRecommendShopAdapter(Context context, int RES_ID_LAYOUT, List<ThemeListItem> mList) {
        mContext = context;
        this.RES_ID_LAYOUT = RES_ID_LAYOUT;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Ceiling division: 10 items give 10 % 4 = 2, so 10/4 + 1 = 3 pages; 8 items give exactly
        // 2 pages; an empty list gives 0.
        return mList.size() % childCount > 0 ? mList.size()/childCount+1 : mList.size()/childCount;
    }

	// 마지막 Page 개수 : (전체 개수) - (전체Page 수 - 1) * 한 Page에 해당하는 개수
	public int getFirstPageLen(int totalDataCount, double totalPages, double pageSize) {
		// With 10 items and 3 pages: 10 - 4 * floor(2) = 2 items on the last page; with 8 items
		// and 2 pages it returns 4, a full page.
		return (int) (totalDataCount - (pageSize * Math.floor(totalPages - 1)));
	}

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return v == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = View.inflate(mContext, RES_ID_LAYOUT, null);

        int total = getCount();
        int count = childCount;
        // Only the last page can be partial; every earlier page fills all four slots.
        if (position == total-1) { //마지막 Page는
            count = getFirstPageLen(mList.size(), total, childCount);
        }

        int childIndex = 0;

        // The loop index and childIndex step together, so slot i on a page shows list item
        // position * 4 + i.
        for (int i = 0; i < count; i++) {
            switch (i) {
                case 0:
                    LinearLayout ll_theme_recommend_shop_list_main = v.findViewById(R.id.ll_theme_recommend_shop_list_main_1);
                    TextView tv_theme_recommend_shop_list_name = v.findViewById(R.id.tv_theme_recommend_shop_list_name_1);
                    ImageView iv_theme_recommend_shop_list_thumbnail = v.findViewById(R.id.iv_theme_recommend_shop_list_thumbnail_1);

                    ll_theme_recommend_shop_list_main.setVisibility(View.VISIBLE);
                    setThemeShopList(childIndex, position, ll_theme_recommend_shop_list_main, tv_theme_recommend_shop_list_name, iv_theme_recommend_shop_list_thumbnail);
                    break;
                case 1:
                    ll_theme_recommend_shop_list_main = v.findViewById(R.id.ll_theme_recommend_shop_list_main_2);
                    tv_theme_recommend_shop_list_name = v.findViewById(R.id.tv_theme_recommend_shop_list_name_2);
                    iv_theme_recommend_shop_list_thumbnail = v.findViewById(R.id.iv_theme_recommend_shop_list_thumbnail_2);

                    ll_theme_recommend_shop_list_main.setVisibility(View.VISIBLE);
                    setThemeShopList(childIndex, position, ll_theme_recommend_shop_list_main, tv_theme_recommend_shop_list_name, iv_theme_recommend_shop_list_thumbnail);
                    break;
                case 2:
                    ll_theme_recommend_shop_list_main = v.findViewById(R.id.ll_theme_recommend_shop_list_main_3);
                    tv_theme_recommend_shop_list_name = v.findViewById(R.id.tv_theme_recommend_shop_list_name_3);
                    iv_theme_recommend_shop_list_thumbnail = v.findViewById(R.id.iv_theme_recommend_shop_list_thumbnail_3);

                    ll_theme_recommend_shop_list_main.setVisibility(View.VISIBLE);
                    setThemeShopList(childIndex, position, ll_theme_recommend_shop_list_main, tv_theme_recommend_shop_list_name, iv_theme_recommend_shop_list_thumbnail);
                    break;
                case 3:
                    ll_theme_recommend_shop_list_main = v.findViewById(R.id.ll_theme_recommend_shop_list_main_4);
                    tv_theme_recommend_shop_list_name = v.findViewById(R.id.tv_theme_recommend_shop_list_name_4);
                    iv_theme_recommend_shop_list_thumbnail = v.findViewById(R.id.iv_theme_recommend_shop_list_thumbnail_4);

                    ll_theme_recommend_shop_list_main.setVisibility(View.VISIBLE);
                    setThemeShopList(childIndex, position, ll_theme_recommend_shop_list_main, tv_theme_recommend_shop_list_name, iv_theme_recommend_shop_list_thumbnail);
                    break;
            }
            childIndex += 1;
        }
        // The page is attached to the container before it is returned, so the pager can display
        // it.
        container.addView(v, 0);
        return v;
    }

    // 매장 테마
    private void setThemeShopList(int childIndex, int position, LinearLayout ll_theme_recommend_shop_list_main, TextView tv_theme_recommend_shop_list_name, ImageView iv_theme_recommend_shop_list_thumbnail) {
		// For example, page 2, slot 1 with four items per page maps to list index 9.
		int index = (position * childCount) + childIndex;
        ThemeListItem themeListItem = mList.get(index);

        if (themeListItem != null) {
            // The description is parsed as HTML, so markup in it is rendered rather than shown as
            // plain text.
            tv_theme_recommend_shop_list_name.setText(Html.fromHtml(themeListItem.getDesc()));

            // The image load is skipped when the URL is null or empty, so the slot keeps whatever
            // image the layout gives it.
            if (!TextUtils.isEmpty(themeListItem.getFile_url())) {
                Glide.with(mContext).load(themeListItem.getFile_url()).into(iv_theme_recommend_shop_list_thumbnail);
            }

            // The absolute list index stored here is what onClick uses to find the item for this
            // slot.
            ll_theme_recommend_shop_list_main.setTag(index);
            ll_theme_recommend_shop_list_main.setOnClickListener(this);
        }
    }

    @Override
    public void destroyItem(View pager, int position, Object view) {
        ((ViewPager) pager).removeView((View) view);
    }

    @Override
    public void startUpdate(View container) { }

    @Override
    public void finishUpdate(View container) { }

    @Override
    public Parcelable saveState() {
        // No paging state is saved, so restoreState has nothing to read back.
        return null;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) { }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_theme_recommend_shop_list_main_1:
            case R.id.ll_theme_recommend_shop_list_main_2:
            case R.id.ll_theme_recommend_shop_list_main_3:
            case R.id.ll_theme_recommend_shop_list_main_4:
                // The tag was boxed from an int index in setThemeShopList, so this cast unboxes
                // it.
                int tag = (int) v.getTag();

                Intent intent = new Intent(mContext, ThemeRecommendShopList.class);
                intent.putExtra("NO", mList.get(tag).getTheme_no());
                intent.putExtra("NAME", mList.get(tag).getTheme_name());
                // With CLEAR_TOP, if ThemeRecommendShopList is already in the task, the activities
                // above it are finished and the intent goes to that instance rather than stacking
                // another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                break;
        }
    }
}
