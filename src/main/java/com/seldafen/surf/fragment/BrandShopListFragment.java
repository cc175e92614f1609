/*
 * Shows one brand's shops as a paged list, with a header for the brand and its first coupon, and
 * lets the user sort, filter, open a map and toggle wishes. Arguments can seed the brand number,
 * the page counters and an already loaded shop list. onCreateView then calls loadData, and
 * onResponse works out the page count, fills the header through makeInfo, appends each new page
 * once and binds the list through initList. The scroll listener asks for the next page when the
 * last row shows. mArrShopList holds every loaded shop, and mArrShopFilter, when not null, holds
 * the filtered view of it. Sorting, map and wish actions pick between these two lists.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.app.common.SortDistance;
import com.seldafen.surf.app.common.SortShopRank;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.CustomGridManager;
import com.seldafen.surf.brand.adapter.BrandShopListAdapter;
import com.seldafen.surf.brand.adapter.item.GetBrandShopListResponse;
import com.seldafen.surf.coupon.RecommendCouponView;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.ShopFilter;
import com.seldafen.surf.shop.ShopFilterResult;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives the brand shop list request's callbacks itself, so every loadData result arrives in
 * onResponse or onFailure here.
 */
public class BrandShopListFragment extends BaseFragment implements View.OnClickListener, Callback<GetBrandShopListResponse> {
    private AppCompatActivity mAct;

    private RecyclerView mRecyclerView;

    private View mView_Progressbar;
    private TextView mTv_Empty;
    private TextView mTv_CurrStatusName;
    private TextView mTv_ListCnt;

    private View mView_Coupon;
    private TextView mTv_Benefit;
    private TextView mTv_Name;
    private TextView mTv_Shop;
    private TextView mTv_Date;
    private TextView mTv_Category;
    private ImageView mIv_Thumbnail;

    private TextView mTv_BrandName;
    private TextView mTv_BrandNameLocal;
    private ImageView mIv_Logo;

    private BrandShopListAdapter mAdapter;
    private CustomGridManager mCustomGridManager;

    /**
     * Set to a new empty list at the start of each onResponse and replaced by the response's lists
     * only on success; only index 0 of the coupon and brand lists is ever shown.
     */
    private ArrayList<CouponListItem> mArrCoupon;
    private ArrayList<CommShopListItem> mArrBrand;
    /**
     * The master list: pages are appended to it in order and sorted in place, and it is never
     * cleared here.
     */
    private ArrayList<CommShopListItem> mArrShopList;
    private ArrayList<RegionItem> mArrRegion;

    private ShopFilterItem mShopFilterItem;
    /**
     * Null means no filter is active. A non-null list, even an empty one, means a filter was
     * chosen; most readers fall back to mArrShopList when it is empty.
     */
    private ArrayList<CommShopListItem> mArrShopFilter;
    /**
     * Kept so onDestroyView can cancel a request still in flight.
     */
    private Call<GetBrandShopListResponse> mCall;
    /**
     * Highest page whose shops are already in mArrShopList; onResponse appends only when nPageNo
     * is above it, so refetching a page never duplicates rows.
     */
    private int nLoadedPage = 0;

    private String strBrandNo = "";
    private String strSortName = "";

    private int nPageNo = 1;
    private int nTotalPage = 0;

    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;
    /**
     * Row the list scrolls to each time initList rebuilds the adapter; it grows by 20, the page
     * size, per requested page.
     */
    private int nStartRow = 0;
    /**
     * Index of the chosen sort: 0 is distance, 1 is shop rank, matching the popup order.
     */
    private int nPos = 0;
    /**
     * List position of the last tapped wish icon, kept so the wish result can update the same
     * item.
     */
    private int nValue = 0;

    /**
     * Starts true and is cleared at the end of initList; the scroll listener sets it before asking
     * for a page, so only one page request runs at a time.
     */
    private boolean isLoading = true;
    /**
     * Lets initList install the CustomGridManager only once, on the first non-empty bind.
     */
    private boolean isFirst = true;
    /**
     * True while a filter is active; paging stops and the loading footer is hidden.
     */
    private boolean isSelectCondition = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mArrShopList = new ArrayList<>();

        Bundle extras = getArguments();
        if(extras != null){
            strBrandNo = extras.getString("NO", "");
            nPageNo = extras.getInt("PAGE_NO", 1);
            nTotalPage = extras.getInt("TOTAL_PAGE", 0);
            // A restored list lets paging carry on from PAGE_NO instead of starting at page 1.
            mArrShopList = getArguments().getParcelableArrayList("SHOP_LIST");
            if (mArrShopList == null) {
                mArrShopList = new ArrayList<>();
            } else if (mArrShopList.size() > 0) {
                // E.g. PAGE_NO 3 with 60 saved shops sets nLoadedPage to 3, so the reload of page
                // 3 refreshes the header and page count but appends nothing.
                nLoadedPage = nPageNo;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View mView = layoutInflater.inflate(R.layout.fragment_brand_shop_list, viewGroup, false);

        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recycleView_brand_shop_list);
        mView_Progressbar = mView.findViewById(R.id.view_progressbar);
        mTv_Empty = (TextView) mView.findViewById(R.id.tv_empty);
        mTv_CurrStatusName = (TextView) mView.findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = (TextView) mView.findViewById(R.id.tv_custom_current_status_list_cnt);

        mView.findViewById(R.id.view_current_status).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.btn_custom_bottom_map).setOnClickListener(this);

        initCouponView(mView);
        initBrandView(mView);

        // Placeholder manager until initList swaps in the CustomGridManager that the scroll
        // listener reads counts from.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false));
        // The default label names the distance sort, which onResponse always applies.
        strSortName = getString(R.string.s6688);
        loadData(true);
        return mView;
    }

    private void initCouponView(View mView) {
        View mView_Bottom = mView.findViewById(R.id.view_bottom_gap);
        mView_Coupon = mView.findViewById(R.id.view_coupon);
        mTv_Benefit = (TextView) mView.findViewById(R.id.tv_coupon_list_benefit);
        mTv_Name = (TextView) mView.findViewById(R.id.tv_coupon_list_name);
        mTv_Shop = (TextView) mView.findViewById(R.id.tv_coupon_list_shop);
        mTv_Date = (TextView) mView.findViewById(R.id.tv_coupon_list_date);
        mTv_Category = (TextView) mView.findViewById(R.id.tv_coupon_list_category);
        mIv_Thumbnail = (ImageView) mView.findViewById(R.id.iv_coupon_list_thumbnail);
        ImageView mIv_Favor = (ImageView) mView.findViewById(R.id.iv_coupon_list_tour_favor);

        mView_Bottom.setVisibility(View.VISIBLE);
        // The favourite icon has a listener but stays hidden here.
        mIv_Favor.setVisibility(View.GONE);

        mView_Coupon.setOnClickListener(this);
        mIv_Favor.setOnClickListener(this);
    }

    private void initBrandView(View mView) {
        mTv_BrandName = (TextView) mView.findViewById(R.id.tv_custom_detail_name);
        mTv_BrandNameLocal = (TextView) mView.findViewById(R.id.tv_custom_detail_name_local);
        mIv_Logo = (ImageView) mView.findViewById(R.id.iv_custom_detail_logo);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            mAct = (AppCompatActivity) context;
        }
    }

    @Override
    public void onDestroyView() {
        if (mCall != null) {
            // After cancel, onFailure sees isCanceled and returns before touching the views torn
            // down below.
            mCall.cancel();
        }
        super.onDestroyView();
    }

    /**
     * The first load shows the full progress bar; page loads pass false because the list footer
     * shows progress instead.
     */
    private void loadData(boolean isShowProgress) {
        if (isShowProgress) {
            mView_Progressbar.setVisibility(View.VISIBLE);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
        }

        if (NetworkUtils.isConnected(mAct)) {
            // The request carries city, upper-cased language code, login number, city language,
            // brand, page and current coordinates; the page number is the only value that changes
            // between calls here.
            mCall = retrofit.create(APIService.class).getBrandShopList(config.getCityNo(mAct),
                    new AppController().getLangCode(mAct).toUpperCase(),
                    config.getLoginInfo(mAct).getNo(),
                    config.getCityLang(mAct),
                    strBrandNo, nPageNo,
                    config.getLat(mAct),
                    config.getLng(mAct));
            mCall.enqueue(this);
        } else {
            // Offline, nothing is sent, so no callback follows and isLoading keeps its current
            // value.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mAct, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the coupon card from the first coupon and the header from the first brand; onResponse
     * calls it after each successful page.
     */
    public void makeInfo() {
        if (mArrCoupon.size() > 0) {
            mView_Coupon.setVisibility(View.VISIBLE);
            CouponListItem mItem = mArrCoupon.get(0);
            mTv_Benefit.setText(mItem.getBenefit());
            if (mItem.getPoi_name().length() > 0) {
                mTv_Name.setVisibility(View.VISIBLE);
                mTv_Name.setText(mItem.getPoi_name());
            } else {
                mTv_Name.setVisibility(View.GONE);
            }

            //매장수
            if (mItem.getShop_cnt().length() > 0) {
                mTv_Shop.setText(mItem.getShop_cnt());
            } else {
                mTv_Shop.setText("0");
            }

            //기간제한
            String strDate = new StringBuilder(getString(R.string.s6915)).append(" /").append(mItem.getExpiration_date()).toString();
            mTv_Date.setText(strDate);

            // Color.parseColor needs a string such as #RRGGBB and throws IllegalArgumentException
            // for anything it cannot parse.
            mTv_Category.setBackgroundColor(Color.parseColor(mItem.getClass_color()));
            mTv_Category.setText(mItem.getCategory_name());

            //썸네일
            if (!TextUtils.isEmpty(mItem.getLogo_url())) {
                Glide.with(this).load(mItem.getLogo_url()).into(mIv_Thumbnail);
            }
        } else {
            mView_Coupon.setVisibility(View.GONE);
        }

        // With no brand entry the header keeps whatever it showed before.
        if (mArrBrand.size() > 0) {
            CommShopListItem mBrand = mArrBrand.get(0);
            mTv_BrandName.setText(mBrand.getPoi_name());
            mTv_BrandNameLocal.setText(mBrand.getPoi_name_local());

            if (!TextUtils.isEmpty(mBrand.getFile_url())) {
                Glide.with(this).load(mBrand.getFile_url()).into(mIv_Logo);
            }
        }
    }

    /**
     * Binds a list (master or filtered), shows its size and the status line, and shows the empty
     * text when there are no rows.
     */
    public void initList(ArrayList<CommShopListItem> arrList) {
        mTv_ListCnt.setText(String.valueOf(arrList.size()));
        if (arrList.size() > 0) {
            setPoiCurrentStatus(mShopFilterItem, mTv_CurrStatusName, strSortName);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            // The adapter is rebuilt for page 1, for any call made while not paging (sort,
            // filter), or when no matching adapter is attached. Only a page load (isLoading true)
            // just notifies, since onResponse appended to the mArrShopList passed when the adapter
            // was built.
            if (nPageNo == 1 || !isLoading || mAdapter == null || mRecyclerView.getAdapter() != mAdapter) {
                mAdapter = new BrandShopListAdapter(mAct, arrList, strBrandNo, false);
                mRecyclerView.setAdapter(mAdapter);

                //마지막 페이지일 경우 로딩뷰 제거
                if (nPageNo == nTotalPage) {
                    mAdapter.hideFooter();
                }

                // Swapped only once so later rebuilds keep the same layout manager.
                if (isFirst) {
                    mCustomGridManager = new CustomGridManager(mAct, 1, mAdapter);
                    mRecyclerView.setLayoutManager(mCustomGridManager);
                    isFirst = false;
                }

                // A filtered list is local and cannot page, so the footer is hidden and no scroll
                // paging is attached.
                if (isSelectCondition) {
                    mAdapter.hideFooter();
                } else {
                    //스크롤 위치 셋팅
                    setOnRecyclerViewScroll();
                }

            } else {
                mAdapter.notifyDataSetChanged();
            }

        } else {
            // isLoading is still cleared below, so paging is not left blocked.
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

        isLoading = false;
    }

    private void setOnRecyclerViewScroll() {
        // Restores the row reached before the rebuild, e.g. row 20 after page 2 was requested.
        mRecyclerView.scrollToPosition(nStartRow);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Checked on every scroll because a filter may have become active after the
                // listener was added.
                if (!isSelectCondition) {
                    visibleItemCount = mCustomGridManager.getChildCount();
                    totalItemCount = mCustomGridManager.getItemCount();
                    firstVisibleItem = mCustomGridManager.findFirstVisibleItemPosition();

                    // The last row is visible when the first visible position plus the visible
                    // count reaches the item count. E.g. 20 items, first visible 14, 6 visible
                    // gives 20, so page 2 is fetched if more pages remain and none is loading.
                    if ((firstVisibleItem + visibleItemCount) == totalItemCount &&
                            nPageNo < nTotalPage && !isLoading) {

                        //다음 데이터를 가져오기 위해 +20 추가
                        nStartRow = nStartRow + 20;
                        nPageNo = nPageNo + 1;

                        // Set before the request so further scroll events in the same gesture
                        // don't fire duplicates.
                        isLoading = true;

                        //마지막 페이지일 경우 로딩뷰 제거
                        if (nPageNo == nTotalPage) {
                            // E.g. with 3 pages, asking for page 3 hides the footer now, as no
                            // later page will follow.
                            mAdapter.hideFooter();
                        }

                        // False keeps the full-screen progress bar hidden during paging.
                        loadData(false);
                    }
                }
            }
        });
    }

    //소팅
    private void setSortShopList(Comparator<CommShopListItem> mComparator) {
        // Sorts in place the list that is shown; a non-null but empty filter list leaves both
        // lists untouched.
        if (mArrShopFilter != null) {
            if (mArrShopFilter.size() > 0) {
                Collections.sort(mArrShopFilter, mComparator);
            }
        } else {
            Collections.sort(mArrShopList, mComparator);
        }
    }

    /**
     * Applies the chosen sort and rebinds; with an active but empty filter the list is sorted by
     * nothing and not rebound, though the label changes.
     */
    public void onPopupWindowClick(CommItem mItem, int pos) {
        nPos = pos;
        if (pos == 0) {
            setSortShopList(new SortDistance());
        } else {
            setSortShopList(new SortShopRank());
        }
        strSortName = mItem.getName();
        if (mArrShopFilter != null) {
            if (mArrShopFilter.size() > 0) {
                initList(mArrShopFilter);
            }
        } else {
            initList(mArrShopList);
        }
    }

    /**
     * Handles sort, filter and wish taps from views this fragment doesn't register itself.
     */
    public void onClickHandler(View mView) {
        switch (mView.getId()) {
            case R.id.tv_custom_current_status_sort:
                ArrayList<CommItem> arrList = new ArrayList<>();
                // Marks the current choice using nPos; the order here must match the pos test in
                // onPopupWindowClick.
                arrList.add(new CommItem("", getString(R.string.s6688), nPos == 0));
                arrList.add(new CommItem("", getString(R.string.s4629), nPos == 1));
                setPopupWindow(mAct, mView, arrList);
                break;
            case R.id.iv_custom_current_status_condition:
                // Filtering runs on loaded shops, so it is offered only once some exist; request
                // code 20 is matched in onActivityResult.
                if (mArrShopList.size() > 0) {
                    Intent mIntent = new Intent(mAct, ShopFilter.class);
                    mIntent.putExtra("REGION_LIST", mArrRegion);
                    mIntent.putExtra("SHOP_FILTER", mShopFilterItem);
                    startActivityForResult(mIntent, 20);
                    mAct.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
                break;
            case R.id.iv_poi_item_wish:
                // The tag holds the row position, read as an index into the same list the adapter
                // shows, the filtered one when it has rows.
                nValue = (int) mView.getTag();
                if (mArrShopFilter != null) {
                    if (mArrShopFilter.size() > 0) {
                        setWishShop(mArrShopFilter.get(nValue));
                    } else {
                        if (mArrShopList.size() > 0) {
                            setWishShop(mArrShopList.get(nValue));
                        }
                    }
                } else {
                    if (mArrShopList.size() > 0) {
                        setWishShop(mArrShopList.get(nValue));
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.view_coupon:
                Intent mIntent = new Intent(mAct, RecommendCouponView.class);
                // The card is shown only when makeInfo found a coupon, so index 0 exists when it
                // can be tapped.
                mIntent.putExtra("NO", mArrCoupon.get(0).getCoupon_no());
                startActivity(mIntent);
                break;
            case R.id.btn_custom_bottom_map:
                // The map gets the filtered shops when a filter has rows, else all loaded shops.
                if (mArrShopFilter != null) {
                    if (mArrShopFilter.size() > 0) {
                        goCustomShopMap(mArrShopFilter, "", getString(R.string.s6963));
                    } else {
                        goCustomShopMap(mArrShopList, "", getString(R.string.s6963));
                    }
                } else {
                    goCustomShopMap(mArrShopList, "", getString(R.string.s6963));
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent throws inside the try and is swallowed, so the previous filter and
        // list stay.
        if (requestCode == 20) {
            try {
                mShopFilterItem = data.getParcelableExtra("SHOP_FILTER");
                if (mShopFilterItem != null) {
                    boolean isTax = mShopFilterItem.getStrUseTaxFree().equals("1");
                    boolean isCard = mShopFilterItem.getStrUseCard().equals("1");
                    boolean isUnionPay = mShopFilterItem.getStrUseUnionPay().equals("1");
                    boolean isAliPay = mShopFilterItem.getStrUseAliPay().equals("1");
                    boolean isWeChatPay = mShopFilterItem.getStrUseWeChatPay().equals("1");

                    // Region "1", distance 0 and no payment flag count as no filter: the master
                    // list returns and paging resumes.
                    if (mShopFilterItem.getStrRegionNo().equals("1") && mShopFilterItem.getdDistance() == 0 && !isTax && !isCard && !isUnionPay && !isAliPay && !isWeChatPay) {
                        isSelectCondition = false;
                        mArrShopFilter = null;
                        initList(mArrShopList);
                    } else {
                        isSelectCondition = true;
                        mArrShopFilter = new ArrayList<>();
                        // The filter runs only over pages loaded so far, not the brand's full shop
                        // count.
                        mArrShopFilter = ShopFilterResult.setShopFilterResult(mArrShopFilter, mArrShopList, mShopFilterItem);
                        initList(mArrShopFilter);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(Call<GetBrandShopListResponse> call, Response<GetBrandShopListResponse> response) {
        // The three lists are reset first, so an unsuccessful response leaves them empty.
        mView_Progressbar.setVisibility(View.GONE);
        mArrCoupon = new ArrayList<>();
        mArrBrand = new ArrayList<>();
        mArrRegion = new ArrayList<>();

        if (response.isSuccessful()) {
            GetBrandShopListResponse mData = response.body();
            if (mData != null) {
                // The total arrives as text; a non-numeric value makes Integer.valueOf throw
                // NumberFormatException.
                int nTotal = Integer.valueOf(mData.getMeta().getTotal()); //데이터 총 갯수
                if (nTotal < 20) { // 20 개 아래면 한페이지
                    this.nTotalPage = 1;
                } else {
                    // Pages hold 20 shops: 45 gives 45 % 20 = 5, so 45 / 20 + 1 = 3 pages; 40
                    // gives 2; 7 gives 1.
                    int nRest = nTotal % 20; // 나머지

                    if (nRest == 0) {
                        this.nTotalPage = nTotal / 20; //나눠지는 페이지
                    } else {
                        this.nTotalPage = (nTotal / 20) + 1; //나눠지는 페이지 + 나머지 한페이지
                    }
                }

                mArrCoupon = mData.getCoupon_list();
                mArrBrand = mData.getBrand_list();
                mArrRegion = mData.getRegion_list();
                // Keeps the restored or already loaded page from being appended twice.
                if (nPageNo > nLoadedPage) {
                    mArrShopList.addAll(mData.getShop_list());
                    nLoadedPage = nPageNo;
                }

                makeInfo();

                if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    // The whole accumulated list is re-sorted by distance after every page before
                    // rebinding.
                    Collections.sort(mArrShopList, new SortDistance());
                    initList(mArrShopList);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<GetBrandShopListResponse> call, Throwable t) {
        // A canceled call comes from onDestroyView, so the views may be gone and no error is
        // shown.
        if (call.isCanceled()) {
            return;
        }
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(mAct, mAct.getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String strData) {
        super.onCustomResponse(call, response);

        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem mData = response.body();
            if (mData != null) {
                if (mData.getCode().equals("200")) {
                    /*업데이트*/
                    if (mArrShopFilter != null) {
                        if (mArrShopFilter.size() > 0) {
                            setIsWishShop(mArrShopFilter, strData, nValue);
                        }else{
                            setIsWishShop(mArrShopList, strData, nValue);
                        }
                    }else{
                        setIsWishShop(mArrShopList, strData, nValue);
                    }
                    // Refreshes all rows, since the adapter shows the list just updated.
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);

        // A failed wish request only hides the progress bar; the item keeps its old wish state.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
}
