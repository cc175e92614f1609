/*
 * Pages a flat list of shop items through a ViewPager, six per page, and builds each page from a
 * layout holding six numbered slots. getCount derives the page count. instantiateItem fills as
 * many slots as that page has items, and setShopInfo maps each slot to its index in the whole list
 * and stores that index as the slot's tag. A tap on any slot reads the tag back and opens
 * RecommendShopInfo for that shop, passing the mall list along with it.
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

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.R;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class MallRecommendShopListAdapter extends PagerAdapter implements View.OnClickListener{

    private Context mContext;
    /**
     * Passed unchanged to every launched detail screen as the MALL_INFO extra; nothing else here
     * reads it.
     */
    private ArrayList<CommShopListItem> mArrMallList;
    /**
     * Source of all page contents; the page at position p shows indices p*6 through p*6+5.
     */
    private ArrayList<CommShopListItem> mList;
    private RequestManager mRequestManager;
    /**
     * Slots per page; this has to stay in step with the six switch cases in instantiateItem, which
     * only fill slots 0 to 5.
     */
    private int childCount = 6;

    public MallRecommendShopListAdapter(Context context, ArrayList<CommShopListItem> mallList, ArrayList<CommShopListItem> list, RequestManager requestManager){
        this.mContext = context;
        this.mArrMallList = mallList;
        this.mList = list;
        this.mRequestManager = requestManager;
    }

    @Override
    public int getCount() {
        // Ceiling division. 14 items give 14/6 = 2 with remainder 2, so 3 pages; 12 items give
        // exactly 2; an empty list gives 0 pages.
        return mList.size() % childCount > 0 ? (mList.size() / childCount) + 1 : mList.size() / childCount;
    }

    // Number of items left over for the last page.
    public int getFirstPageLen(int count, double totalPage, double childCount){
        // totalPage is already whole, so the floor just yields the number of full pages before the
        // last one. With 14 items and 3 pages, 14 - 6*2 = 2 slots; with 12 items and 2 pages the
        // result is a full 6.
        double current_page = Math.floor(totalPage - 1);
        return (int)(count - (childCount * current_page));
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated page itself as its key, so an identity comparison
        // is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A fresh page view is inflated on every call, so no image or text from another page can
        // carry over into it.
        View convertView = View.inflate(mContext, R.layout.row_mall_recommend_shop_list, null);
        LinearLayout ll_paperItem = null;
        TextView tv_name = null;
        ImageView iv_thumbnail = null;

        int totalPage = getCount();
        // Every page except the last fills all six slots; only the last one may be partial.
        int loop_len = childCount;
        if(position == totalPage - 1){
            loop_len = getFirstPageLen(mList.size(), totalPage, childCount);
        }

        // j always equals i; it is the slot's offset within the page, used to compute the list
        // index.
        int j = 0;
        for (int i = 0; i < loop_len; i++){
            // Each case looks up one numbered slot, makes it visible and binds it; slots at or
            // past loop_len are left as the layout inflates them.
            switch (i){
                case 0:
                    ll_paperItem = (LinearLayout) convertView.findViewById(R.id.ll_mall_recommend_shop_list_1);
                    tv_name = (TextView) convertView.findViewById(R.id.tv_mall_recommend_shop_list_name_1);
                    iv_thumbnail = (ImageView) convertView.findViewById(R.id.iv_mall_recommend_shop_list_thumbnail_1);
                    ll_paperItem.setVisibility(View.VISIBLE);

                    setShopInfo(j, position, ll_paperItem, tv_name, iv_thumbnail);
                    break;
                case 1:
                    ll_paperItem = (LinearLayout) convertView.findViewById(R.id.ll_mall_recommend_shop_list_2);
                    tv_name = (TextView) convertView.findViewById(R.id.tv_mall_recommend_shop_list_name_2);
                    iv_thumbnail = (ImageView) convertView.findViewById(R.id.iv_mall_recommend_shop_list_thumbnail_2);
                    ll_paperItem.setVisibility(View.VISIBLE);

                    setShopInfo(j, position, ll_paperItem, tv_name, iv_thumbnail);
                    break;
                case 2:
                    ll_paperItem = (LinearLayout) convertView.findViewById(R.id.ll_mall_recommend_shop_list_3);
                    tv_name = (TextView) convertView.findViewById(R.id.tv_mall_recommend_shop_list_name_3);
                    iv_thumbnail = (ImageView) convertView.findViewById(R.id.iv_mall_recommend_shop_list_thumbnail_3);
                    ll_paperItem.setVisibility(View.VISIBLE);

                    setShopInfo(j, position, ll_paperItem, tv_name, iv_thumbnail);
                    break;
                case 3:
                    ll_paperItem = (LinearLayout) convertView.findViewById(R.id.ll_mall_recommend_shop_list_4);
                    tv_name = (TextView) convertView.findViewById(R.id.tv_mall_recommend_shop_list_name_4);
                    iv_thumbnail = (ImageView) convertView.findViewById(R.id.iv_mall_recommend_shop_list_thumbnail_4);
                    ll_paperItem.setVisibility(View.VISIBLE);

                    setShopInfo(j, position, ll_paperItem, tv_name, iv_thumbnail);
                    break;
                case 4:
                    ll_paperItem = (LinearLayout) convertView.findViewById(R.id.ll_mall_recommend_shop_list_5);
                    tv_name = (TextView) convertView.findViewById(R.id.tv_mall_recommend_shop_list_name_5);
                    iv_thumbnail = (ImageView) convertView.findViewById(R.id.iv_mall_recommend_shop_list_thumbnail_5);
                    ll_paperItem.setVisibility(View.VISIBLE);

                    setShopInfo(j, position, ll_paperItem, tv_name, iv_thumbnail);
                    break;
                case 5:
                    ll_paperItem = (LinearLayout) convertView.findViewById(R.id.ll_mall_recommend_shop_list_6);
                    tv_name = (TextView) convertView.findViewById(R.id.tv_mall_recommend_shop_list_name_6);
                    iv_thumbnail = (ImageView) convertView.findViewById(R.id.iv_mall_recommend_shop_list_thumbnail_6);
                    ll_paperItem.setVisibility(View.VISIBLE);

                    setShopInfo(j, position, ll_paperItem, tv_name, iv_thumbnail);
                    break;
            }

            ++j;
        }

        // The page is attached here because destroyItem later removes the same returned object
        // from the container.
        container.addView(convertView, 0);

        return convertView;
    }

    private void setShopInfo(int j, int position, LinearLayout layout, TextView tv_name, ImageView iv_thumbnail){
        // Index in the whole list from page and slot: slot 1 on page 2 gives 1 + 2*6 = 13.
        int idx = j + (position * childCount);
        CommShopListItem item = mList.get(idx);
        // A null entry leaves the slot visible but with no text, tag or click listener.
        if(item == null) return;

        // The thumbnail is loaded only when a URL is present; otherwise the image view is left
        // untouched.
        if(!TextUtils.isEmpty(item.getFile_url())){
            mRequestManager.load(item.getFile_url()).into(iv_thumbnail);
        }
        // Shop names may carry HTML markup, which Html.fromHtml renders.
        tv_name.setText(Html.fromHtml(item.getPoi_name()));
        // The tag holds the item's index in the whole list, so onClick can find the item without
        // knowing the page.
        layout.setTag(idx);
        layout.setOnClickListener(this);
    }

    /**
     * Removes the page view that instantiateItem added; the container is cast to ViewPager for
     * this.
     */
    @Override
    public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
        ((ViewPager)container).removeView((View)object);
    }

    @Override
    public void onClick(View view) {
            // Only the six slot layouts register this listener; any other id falls through and
            // does nothing.
            switch(view.getId()){
            case R.id.ll_mall_recommend_shop_list_1:
            case R.id.ll_mall_recommend_shop_list_2:
            case R.id.ll_mall_recommend_shop_list_3:
            case R.id.ll_mall_recommend_shop_list_4:
            case R.id.ll_mall_recommend_shop_list_5:
            case R.id.ll_mall_recommend_shop_list_6:
                // setShopInfo set this tag to the item's index in mList.
                int idx = (int) view.getTag();
                Intent intent = new Intent(mContext, RecommendShopInfo.class);
                intent.putExtra("NO", mList.get(idx).getPoi_no());
                intent.putExtra("MALL_INFO", mArrMallList);
                // With FLAG_ACTIVITY_CLEAR_TOP, if RecommendShopInfo is already in the task, the
                // activities above it are closed rather than a new one being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public void startUpdate(@NonNull View container) {}

    @Override
    public void finishUpdate(@NonNull View container) {}

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {}

    /**
     * Returning null means no adapter state is saved; restoreState is empty to match.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }
}
