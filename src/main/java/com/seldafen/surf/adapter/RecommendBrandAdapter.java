/*
 * Lays out a list of brands in a ViewPager, six per page, inflating one page layout per position
 * with six fixed slots. Each slot has a container, a name and a thumbnail. getCount gives the
 * number of pages, and instantiateItem decides how many slots to fill on a page. setBrandInfo maps
 * slot j on page p to list index p*6+j and stores that index as the slot's tag, which onClick
 * reads back to open that brand's shop list. Thumbnails load through the Glide RequestManager that
 * the caller passes in.
 */
package com.seldafen.surf.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.R;
import com.seldafen.surf.brand.BrandShopList;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

public class RecommendBrandAdapter extends PagerAdapter implements View.OnClickListener{

    private Context mContext;
    private int resId;
    private ArrayList<CommShopListItem> mList;
    private RequestManager mRequestManager;
    public RecommendBrandAdapter(Context mContext, int resId, ArrayList<CommShopListItem> mList, RequestManager mRequestManager){
        this.mContext = mContext;
        this.resId = resId;
        this.mList = mList;
        this.mRequestManager = mRequestManager;
    }

    // PagerAdapter 를 상속받는 클래스에서 반드시 구현 해야하는 메소드 1, 페이지의 개수 리턴 (필수함수)
    @Override
    public int getCount() {
        // Ceiling division by six. For example, 13 items give 13/6=2 with remainder 1, so 3 pages;
        // 12 items give 2 pages; an empty list gives 0 pages.
        return (mList.size() % 6) > 0 ? (mList.size() / 6) + 1 : (mList.size() / 6);
    }

    //가장 마지막 페이지에 들어갈 뷰 개수 (나눈 나머지 값만 들어 갈 수도 있기 때문 ...)
    public int getFirstPageLen(int dataSize, double displayCnt, double len) {
        // With displayCnt as the page count and len as 6, this returns how many items are left for
        // the last page. For example, 13 items on 3 pages give 13-6*2=1, and 12 items on 2 pages
        // give 12-6*1=6.
        return (int) (dataSize - len * Math.floor(displayCnt - 1));
    }

    //instantiateItem : 페이지 만들어 지는 부분 , 뷰페이저에 추가하는 부분이라고 생각하면 좋을 듯합니다.
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Each call inflates a fresh page. Slots past len are never touched, so they keep the
        // visibility set in the layout resource.
        View view = View.inflate(mContext, resId, null);

        //뷰 개수 , 페이지의 위치 (position) 에 따라 개수가 변하다.
        int cnt = getCount();
        // Only the last page (position cnt-1) can be partly filled; every other page fills all six
        // slots.
        int len = cnt - 1 == position ? getFirstPageLen(mList.size(), cnt, 6.0) : 6;

        // j is incremented once per pass, just like i, so it always equals the slot index passed
        // to setBrandInfo.
        for(int i=0, j=0; i<len; i++) {
            switch(i) {
                case 0:
                    LinearLayout ll_recommend_brand_main_1 = view.findViewById(R.id.ll_recommend_brand_main_1);
                    TextView tv_recommend_brand_name_1 = view.findViewById(R.id.tv_recommend_brand_name_1);
                    ImageView iv_recommend_brand_thumbnail_1 = view.findViewById(R.id.iv_recommend_brand_thumbnail_1);
                    ll_recommend_brand_main_1.setVisibility(View.VISIBLE);
                    setBrandInfo(j, position, ll_recommend_brand_main_1, tv_recommend_brand_name_1, iv_recommend_brand_thumbnail_1);
                    break;
                case 1:
                    LinearLayout ll_recommend_brand_main_2 = view.findViewById(R.id.ll_recommend_brand_main_2);
                    TextView tv_recommend_brand_name_2 = view.findViewById(R.id.tv_recommend_brand_name_2);
                    ImageView iv_recommend_brand_thumbnail_2 = view.findViewById(R.id.iv_recommend_brand_thumbnail_2);
                    ll_recommend_brand_main_2.setVisibility(View.VISIBLE);
                    setBrandInfo(j, position, ll_recommend_brand_main_2, tv_recommend_brand_name_2, iv_recommend_brand_thumbnail_2);
                    break;
                case 2:
                    LinearLayout ll_recommend_brand_main_3 = view.findViewById(R.id.ll_recommend_brand_main_3);
                    TextView tv_recommend_brand_name_3 = view.findViewById(R.id.tv_recommend_brand_name_3);
                    ImageView iv_recommend_brand_thumbnail_3 = view.findViewById(R.id.iv_recommend_brand_thumbnail_3);
                    ll_recommend_brand_main_3.setVisibility(View.VISIBLE);
                    setBrandInfo(j, position, ll_recommend_brand_main_3, tv_recommend_brand_name_3, iv_recommend_brand_thumbnail_3);
                    break;
                case 3:
                    LinearLayout ll_recommend_brand_main_4 = view.findViewById(R.id.ll_recommend_brand_main_4);
                    TextView tv_recommend_brand_name_4 = view.findViewById(R.id.tv_recommend_brand_name_4);
                    ImageView iv_recommend_brand_thumbnail_4 = view.findViewById(R.id.iv_recommend_brand_thumbnail_4);
                    ll_recommend_brand_main_4.setVisibility(View.VISIBLE);
                    setBrandInfo(j, position, ll_recommend_brand_main_4, tv_recommend_brand_name_4, iv_recommend_brand_thumbnail_4);
                    break;
                case 4:
                    LinearLayout ll_recommend_brand_main_5 = view.findViewById(R.id.ll_recommend_brand_main_5);
                    TextView tv_recommend_brand_name_5 = view.findViewById(R.id.tv_recommend_brand_name_5);
                    ImageView iv_recommend_brand_thumbnail_5 = view.findViewById(R.id.iv_recommend_brand_thumbnail_5);
                    ll_recommend_brand_main_5.setVisibility(View.VISIBLE);
                    setBrandInfo(j, position, ll_recommend_brand_main_5, tv_recommend_brand_name_5, iv_recommend_brand_thumbnail_5);
                    break;
                case 5:
                    LinearLayout ll_recommend_brand_main_6 = view.findViewById(R.id.ll_recommend_brand_main_6);
                    TextView tv_recommend_brand_name_6 = view.findViewById(R.id.tv_recommend_brand_name_6);
                    ImageView iv_recommend_brand_thumbnail_6 = view.findViewById(R.id.iv_recommend_brand_thumbnail_6);
                    ll_recommend_brand_main_6.setVisibility(View.VISIBLE);
                    setBrandInfo(j, position, ll_recommend_brand_main_6, tv_recommend_brand_name_6, iv_recommend_brand_thumbnail_6);
                    break;
            }
            j++;
        }
        // The inflated view itself is returned as the page key, which is why isViewFromObject can
        // compare by identity.
        container.addView(view,0);
        return view;
    }

    // 페이지 내 j 번째 칸에 (position * 6 + j) 번째 브랜드를 채운다.
    private void setBrandInfo(int j, int position, LinearLayout ll_main, TextView nameTV, ImageView thumbnailIV) {
        // Example: slot 2 on page 1 gives 2+6=8, the ninth brand in the list.
        int tag = j + (position * 6);
        CommShopListItem brandItem = mList.get(tag);
        // A null entry leaves the slot visible but empty, with no click listener.
        if(brandItem!=null) {
            //썸네일
            if(!TextUtils.isEmpty(brandItem.getFile_url())) {
                // A null or empty URL skips the load, so the ImageView keeps the layout's default
                // image.
                mRequestManager.load(brandItem.getFile_url())
                        .into(thumbnailIV);
            }
            //타이틀 명
            nameTV.setText(brandItem.getPoi_name());
            // The tag is stored as a boxed Integer; onClick casts it back to int to index mList.
            ll_main.setTag(tag);
            ll_main.setOnClickListener(this);
        }
    }

    // 스크롤될 때 현재보다 좌우로 2개 이상 떨어진 페이지의 아이템을 삭제한다.
    @Override
    public void destroyItem(@NonNull  ViewGroup container, int position, @NonNull  Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    // View 와 Object 관계를 비교해서 return 해준다.
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity is the right match here.
        return view == object;
    }

    @Override
    public void startUpdate(@NonNull View container) {}
    @Override
    public void finishUpdate(@NonNull View container) {}
    /**
     * Returning null means the adapter keeps no state of its own across the pager's save and
     * restore.
     */
    @Nullable
    @Override
    public Parcelable saveState() {return null;}
    @Override
    public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {}

    @Override
    public void onClick(View v) {
        // Only the six slot containers get this listener, each through setBrandInfo.
        switch (v.getId()){
            case R.id.ll_recommend_brand_main_1 :
            case R.id.ll_recommend_brand_main_2 :
            case R.id.ll_recommend_brand_main_3 :
            case R.id.ll_recommend_brand_main_4 :
            case R.id.ll_recommend_brand_main_5 :
            case R.id.ll_recommend_brand_main_6 :
                // The tag holds the list index set in setBrandInfo. The intent carries the owner
                // number as NO and the whole item as BRAND_ITEM.
                int pos = (int) v.getTag();
                Intent intent = new Intent(mContext, BrandShopList.class);
                intent.putExtra("NO", mList.get(pos).getOwner_no());
                intent.putExtra("BRAND_ITEM", mList.get(pos));
                mContext.startActivity(intent);
                break;
        }
    }
}
