/*
 * Supplies pages for an auto-scrolling ViewPager, one page per shop item, each showing the item's
 * name rendered from HTML and a thumbnail loaded with Glide. Each page is inflated fresh in
 * instantiateItem, added to the container and returned as its own key, so destroyItem and
 * isViewFromObject work on the view itself. Tapping a page stops the pager's auto-scroll and opens
 * RecommendGourmetInfo for that item's number and name.
 */
package com.seldafen.surf.gourmet.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.seldafen.surf.R;
import com.seldafen.surf.app.widget.AutoScrollViewPager;
import com.seldafen.surf.gourmet.RecommendGourmetInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class RecommendRestListAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<CommShopListItem> mList;
    /**
     * The pager that shows these pages, held so that a tap can stop its auto-scroll before the
     * next screen opens.
     */
    private AutoScrollViewPager mASViewPager;
    private boolean isAppCache;

    public RecommendRestListAdapter(Context context, ArrayList<CommShopListItem> list, AutoScrollViewPager vp, boolean isAppCache) {
        mContext = context;
        mList = list;
        mASViewPager = vp;
        this.isAppCache = isAppCache;
    }

    @Override
    public int getCount() {
        // There is one page per list entry, so an empty list gives a pager with no pages.
        return mList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without a parent because the container attaches it further down.
        View view = View.inflate(mContext, R.layout.row_recommend_rest_list, null);

        TextView mTv_Name = (TextView) view.findViewById(R.id.tv_recommend_rest_list_name);
        ImageView mIv_Thumbnail = (ImageView) view.findViewById(R.id.iv_recommend_rest_list_thumbnail);

        CommShopListItem item = mList.get(position);

        if (item != null) {
            mTv_Name.setText(Html.fromHtml(item.getPoi_name()));
            // No image request is made when the URL is null or empty, so the thumbnail stays as
            // the layout defines it.
            if (!TextUtils.isEmpty(item.getFile_url())) {
                String imgUrl = item.getFile_url();

                // The bitmap is center-cropped to the view first and then gets all four corners
                // rounded with radius 8 and no margin.
                Glide.with(mContext)
                        .asBitmap().load(imgUrl)
                        .transform(new CenterCrop(), new RoundedCornersTransformation(8, 0,
                                RoundedCornersTransformation.CornerType.ALL))
                        .into(mIv_Thumbnail);
            }
        }

        // The position is stored on the view so that the click handler can read back which list
        // entry this page shows.
        view.setTag(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int nPos = (int) v.getTag();

                // Auto-scroll is stopped first so the pager does not keep paging behind the opened
                // screen.
                mASViewPager.stopAutoScroll();
                Intent intent = new Intent(mContext, RecommendGourmetInfo.class);
                intent.putExtra("NO", mList.get(nPos).getOwner_no());
                intent.putExtra("NAME", mList.get(nPos).getPoi_name());
                mContext.startActivity(intent);
            }
        });

        // The page is inserted at child index 0, which is fine because pages are matched by object
        // identity and not by child order.
        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a plain identity check is
        // the match.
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
    public void finishUpdate(View conatiner) {
    }

    @Override
    public void restoreState(Parcelable savedState, ClassLoader classLoader) {
    }
}
