/*
 * Shows the shops of one brand, whose number arrives as the "NO" intent extra, under a header
 * built from the first brand and first coupon returned. Each page request is enqueued by loadData
 * with this activity as its Retrofit callback; onResponse appends the page to mArrShopList, sorts
 * it by distance and renders it through initList. Scrolling to the end fetches the next page of
 * 20, with isLoading blocking overlapping requests and cancelPageLoad undoing the page step on
 * failure. A non-empty mArrShopFilter, built from the filter screen's result, takes precedence
 * over mArrShopList for sorting, the map, wish toggles and rendering.
 */
package com.seldafen.surf.brand;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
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
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.ShopFilter;
import com.seldafen.surf.shop.ShopFilterResult;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ResolutionHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click, popup, app-bar offset and Retrofit listener, so every page request's
 * result comes back to onResponse or onFailure here.
 */
public class BrandShopList extends BaseActivity implements View.OnClickListener, OnPopupWindowClickListener, Callback<GetBrandShopListResponse>, AppBarLayout.OnOffsetChangedListener {
    private ImageView mIv_Close;
    private ImageView mIv_BrandTourFavor;
    private TextView mTv_CollapsedTitle;
    /**
     * Sent with every page request; it stays empty when the activity starts without extras, and
     * then no request is made.
     */
    private String strBrandNo = "";
    /**
     * Label shown beside the list count; initView sets it to the first sort option, and it is
     * replaced by each popup choice.
     */
    private String strSortName = "";
    private View mView_Progressbar;
    private BrandShopListAdapter mAdapter;
    private CustomGridManager mCustomGridManager;
    private RecyclerView mRecyclerView;
    private TextView mTv_Empty;
    /**
     * One-based page that the next request asks for; it only moves forward in the scroll listener
     * and back in cancelPageLoad.
     */
    private int nPageNo = 1;
    /**
     * Ceiling of total results over 20, recomputed on every response.
     */
    private int nTotalPage = 0;
    /**
     * Adapter position of the first row of the latest requested page, stepping by 20 alongside
     * nPageNo so a rebuilt list can scroll back there.
     */
    private int nStartRow = 0;
    private ArrayList<CouponListItem> mArrCoupon;
    private ArrayList<CommShopListItem> mArrBrand;
    private TextView mTv_BrandName;
    private TextView mTv_BrandNameLocal;
    private ImageView mIv_SkinPhoto;
    private ImageView mIv_NoImgLogo;
    private ImageView mIv_BrandLogo;
    /**
     * Holds every loaded page in arrival order until re-sorted; it is appended to and never
     * replaced, so adapters built on it see later pages.
     */
    private ArrayList<CommShopListItem> mArrShopList;
    /**
     * Index of the chosen sort option: 0 for distance, anything else for shop rank.
     */
    private int nPos = 0;
    /**
     * Position of the shop whose wish button was last tapped, read again when the wish result
     * arrives in onCustomResponse2.
     */
    private int nValue = 0;
    private RequestManager mRequestManager;
    /**
     * Starts true so the scroll listener cannot request a page before the first initList clears
     * it.
     */
    private boolean isLoading = true;
    /**
     * Makes sure the CustomGridManager is created once, with the first adapter built.
     */
    private boolean isFirst = true;
    private ArrayList<RegionItem> mArrRegion;
    private ShopFilterItem mShopFilterItem;
    /**
     * True while a non-default filter is applied; paging is switched off in that state.
     */
    private boolean isSelectCondition = false;
    /**
     * Filtered subset of mArrShopList; null or empty means no filter is in force.
     */
    private ArrayList<CommShopListItem> mArrShopFilter;
    private TextView mTv_CurrStatusName;
    private TextView mTv_ListCnt;
    private View mView_Coupon;
    private TextView mTv_Benefit;
    private TextView mTv_Name;
    private TextView mTv_Shop;
    private TextView mTv_Date;
    private ImageView mIv_Thumbnail;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisibleItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 21 and later the status bar is made translucent and painted with the brand
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_brand_shop_list);

        // The views must be bound and mArrShopList created before loadData runs, since the request
        // path and its callbacks touch them.
        initTopView();
        initCouponView();
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strBrandNo = bundle.getString("NO", "");
            loadData(true);
        }
    }

    private void initTopView() {
        mTv_BrandName = findViewById(R.id.tv_top_info_brand_name);
        mTv_BrandNameLocal = findViewById(R.id.tv_top_info_brand_name_local);

        mIv_SkinPhoto = findViewById(R.id.iv_top_info_skin_photo);
        mIv_NoImgLogo = findViewById(R.id.iv_top_info_no_img_logo);
        mIv_BrandLogo = findViewById(R.id.iv_top_info_brand_logo);
    }

    private void initCouponView() {
        mView_Coupon = findViewById(R.id.view_coupon);
        mTv_Benefit = findViewById(R.id.tv_coupon_promotion_list_benefit_1);
        mTv_Name = findViewById(R.id.tv_coupon_promotion_list_name_1);
        mTv_Shop = findViewById(R.id.tv_coupon_promotion_list_shop_cnt_1);
        mTv_Date = findViewById(R.id.tv_coupon_promotion_list_date_1);
        mIv_Thumbnail = findViewById(R.id.iv_coupon_promotion_list_thumbnail_1);

        findViewById(R.id.ll_coupon_promotion_list_main_1).setOnClickListener(this);
        mView_Coupon.setOnClickListener(this);
    }

    private void initView() {
        mRequestManager = Glide.with(this);

        mArrShopList = new ArrayList<>();

        mView_Progressbar = findViewById(R.id.progressbar_brand_shop_list);

        mRecyclerView = findViewById(R.id.recycleView_brand_shop_list);
        mTv_CollapsedTitle = findViewById(R.id.tv_brand_shop_list_collapsed_title);
        mTv_Empty = findViewById(R.id.tv_brand_shop_list_empty);

        mTv_CurrStatusName = findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = findViewById(R.id.tv_custom_current_status_list_cnt);

        mIv_Close = findViewById(R.id.iv_brand_shop_list_close);
        mIv_BrandTourFavor = findViewById(R.id.iv_brand_shop_list_brand_tour_favor);

        findViewById(R.id.btn_custom_bottom_map).setOnClickListener(this);
        findViewById(R.id.view_current_status).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_brand_shop_list_close).setOnClickListener(this);
        AppBarLayout appBarLayout = findViewById(R.id.AppBarLayout_brand_shop_list);
        appBarLayout.addOnOffsetChangedListener(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        strSortName = getString(R.string.s6688);
        mIv_BrandTourFavor.setOnClickListener(this);
    }

    /**
     * The first load passes true to show the spinner; paging loads pass false so the list stays
     * usable while the next page arrives.
     */
    private void loadData(boolean bProgress) {
        if (bProgress) {
            mView_Progressbar.setVisibility(View.VISIBLE);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
        }
        // The request carries city, upper-cased language, member number, city language, brand,
        // page and current latitude and longitude.
        if (NetworkUtils.isConnected(this)) {
            retrofit.create(APIService.class).getBrandShopList(config.getCityNo(this), new AppController().getLangCode(this).toUpperCase(), config.getLoginInfo(this).getNo(), config.getCityLang(this), strBrandNo, nPageNo, config.getLat(this), config.getLng(this)).enqueue(this);
        } else {
            // Offline, the page step is rolled back at once so a later scroll can try the same
            // page again.
            mView_Progressbar.setVisibility(View.GONE);
            cancelPageLoad();
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    public void makeInfo() {
        // Only the first coupon of the response is shown; with no coupons the whole coupon view is
        // hidden.
        if (!TypeHelper.isNullOrEmpty(mArrCoupon)) {
            mView_Coupon.setVisibility(View.VISIBLE);
            final CouponListItem couponItem = mArrCoupon.get(0);
            if (couponItem != null) {
                mTv_Benefit.setText(couponItem.getBenefit());
                mTv_Name.setVisibility(View.GONE);

                // An empty shop count is shown as "0" rather than a blank.
                if (!TextUtils.isEmpty(couponItem.getShop_cnt())) {
                    mTv_Shop.setText(couponItem.getShop_cnt());
                } else {
                    mTv_Shop.setText("0");
                }
                mTv_Date.setText(getString(R.string.s6915) + " /" + couponItem.getExpiration_date());

                if (!TextUtils.isEmpty(couponItem.getLogo_url())) {
                    mRequestManager.load(couponItem.getLogo_url()).into(mIv_Thumbnail);
                }
            }
        } else {
            mView_Coupon.setVisibility(View.GONE);
        }

        if (!TypeHelper.isNullOrEmpty(mArrBrand)) {
            CommShopListItem commShopListItem = mArrBrand.get(0);
            if (commShopListItem != null) {
                mTv_BrandName.setText(commShopListItem.getPoi_name());
                mTv_BrandNameLocal.setText(commShopListItem.getPoi_name_local());
                // The brand is treated as wished only when is_wish is exactly "1", and the value
                // must be non-null.
                mIv_BrandTourFavor.setSelected(commShopListItem.getIs_wish().equals("1"));

                // Without a skin photo, the placeholder logo is shown and the heart, close icon
                // and brand texts switch to the darker set.
                if (TextUtils.isEmpty(commShopListItem.getFile_url2())) {
                    mIv_NoImgLogo.setVisibility(View.VISIBLE);
                    mIv_BrandTourFavor.setBackgroundResource(R.drawable.heart_off);
                    mIv_Close.setBackgroundResource(R.drawable.icon_arrow_grey);
                    mTv_BrandName.setTextColor(getResources().getColor(R.color.color_666666));
                    mTv_BrandNameLocal.setTextColor(getResources().getColor(R.color.color_bbbbbb));
                } else {
                    mIv_NoImgLogo.setVisibility(View.GONE);
                    // The photo is scaled to the screen width, keeping its aspect ratio: a 600 by
                    // 300 bitmap on a 1080-wide screen gives 300 * 1080 / 600 = 540 high.
                    // Multiplying before dividing keeps integer precision.
                    mRequestManager.asBitmap().load(commShopListItem.getFile_url2()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap loadedImage, Transition<? super Bitmap> anim) {
                            int nWidth = ResolutionHelper.getWidth(BrandShopList.this);
                            int nHeight = loadedImage.getHeight() * nWidth / loadedImage.getWidth();

                            Bitmap scaled = Bitmap.createScaledBitmap(loadedImage, nWidth, nHeight, true);
                            mIv_SkinPhoto.setImageBitmap(scaled);
                        }
                    });
                }

                mIv_BrandLogo.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(commShopListItem.getFile_url())) {
                    mRequestManager.load(commShopListItem.getFile_url()).into(mIv_BrandLogo);
                }
            }
        }
    }

    public void initList(ArrayList<CommShopListItem> mArrShopList2) {
        // The count shown is the size of whichever list is passed, so a filtered list shows its
        // own count.
        mTv_ListCnt.setText(String.valueOf(mArrShopList2.size()));
        if (mArrShopList2.size() > 0) {
            setPoiCurrentStatus(mShopFilterItem, mTv_CurrStatusName, strSortName);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);

            // A new adapter is built for the first page, for any call made outside a paging load
            // (sort, filter, clear), or for a list other than mArrShopList; a later page appended
            // to mArrShopList only needs a refresh.
            if (nPageNo == 1 || !isLoading || mArrShopList2 != mArrShopList) {
                mAdapter = new BrandShopListAdapter(this, mArrShopList2, strBrandNo, false);
                mRecyclerView.setAdapter(mAdapter);

                // When the current page is the last, the loading footer has nothing left to
                // announce.
                if (nPageNo == nTotalPage) {
                    mAdapter.hideFooter();
                }

                // The CustomGridManager replaces the GridLayoutManager set in initView and is
                // bound to the adapter that exists at that moment.
                if (isFirst) {
                    mCustomGridManager = new CustomGridManager(this, 1, mAdapter);
                    mRecyclerView.setLayoutManager(mCustomGridManager);
                    isFirst = false;
                }

                // Filtered lists are cut from the loaded shops only and are not paged, so the
                // footer is hidden and no scroll listener is attached.
                if (isSelectCondition) {
                    mAdapter.hideFooter();
                } else {
                    setOnRecyclerViewScroll();
                }
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

        // Clearing the flag re-enables scroll-triggered paging and makes the next initList rebuild
        // the adapter.
        isLoading = false;
    }

    private void setOnRecyclerViewScroll() {
        // After an adapter rebuild this returns the view to the first row of the latest requested
        // page, such as 40 once page 3 has been requested.
        mRecyclerView.scrollToPosition(nStartRow);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The filter state is re-checked on each scroll, because a listener attached
                // earlier stays active after a filter is applied.
                if (!isSelectCondition) {
                    visibleItemCount = mCustomGridManager.getChildCount();
                    totalItemCount = mCustomGridManager.getItemCount();
                    firstVisibleItem = mCustomGridManager.findFirstVisibleItemPosition();

                    // A page is requested when the last row is on screen, for example first
                    // visible 15 plus 5 visible equals 20 total, and more pages remain and no
                    // request is pending.
                    if ((firstVisibleItem + visibleItemCount == totalItemCount) && nPageNo < nTotalPage && !isLoading) {
                        nStartRow += 20;
                        nPageNo++;
                        isLoading = true;

                        // The footer is hidden as soon as the final page is requested, before its
                        // data arrives.
                        if (nPageNo == nTotalPage) {
                            mAdapter.hideFooter();
                        }
                        loadData(false);
                    }
                }
            }
        });
    }

    /**
     * Sorts in place whichever list is active, the filtered one first; with both empty nothing
     * happens.
     */
    private void setSortShopList(Comparator<CommShopListItem> comparator) {
        if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
            Collections.sort(mArrShopFilter, comparator);
        } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
            Collections.sort(mArrShopList, comparator);
        }
    }

    public void onClickHandler(View view) {
        switch (view.getId()) {
            // The sort popup offers distance and rank, checking the option stored in nPos.
            case R.id.quickLinkShopSort:
                ArrayList<CommItem> mArrItems = new ArrayList<>();
                mArrItems.add(new CommItem("", getString(R.string.s6688), nPos == 0));
                mArrItems.add(new CommItem("", getString(R.string.s4629), nPos == 1));

                setPopupWindow(this, view, mArrItems);
                break;
            case R.id.ll_brand_shop_list_tour_favor:
                // The tapped view's tag must hold an Integer position into the active list; it is
                // kept in nValue for the wish result.
                nValue = (Integer) view.getTag();
                if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
                    setWishShop(mArrShopFilter.get(nValue), "");
                } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    setWishShop(mArrShopList.get(nValue), "");
                }
                break;
            case R.id.quickLinkShopFilter:
                // The filter screen only opens once shops are loaded; it is started with request
                // code 20, the code onActivityResult checks, and the three-part set string is
                // passed on as is.
                if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    Intent intent = new Intent(this, ShopFilter.class);
                    intent.putExtra("REGION_LIST", mArrRegion);
                    intent.putExtra("SHOP_FILTER", mShopFilterItem);
                    intent.putExtra("SHOP_FILTER_SET", "56242:56243:56246");
                    startActivityForResult(intent, 20);
                    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_custom_bottom_map:
                // The map receives the filtered shops when a filter is active, otherwise all
                // loaded shops.
                if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
                    goCustomShopMap(mArrShopFilter, getString(R.string.s6963));
                } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    goCustomShopMap(mArrShopList, getString(R.string.s6963));
                }
                break;
            case R.id.view_coupon:
                if (!TypeHelper.isNullOrEmpty(mArrCoupon)) {
                    Intent intent = new Intent(this, RecommendCouponView.class);
                    // Opens the first coupon, the same one shown in the coupon view.
                    intent.putExtra("NO", mArrCoupon.get(0).getCoupon_no());
                    startActivity(intent);
                }
                break;
            case R.id.iv_brand_shop_list_brand_tour_favor:
                if (mArrBrand != null && mArrBrand.size() > 0) {
                    setWishBrand(mArrBrand.get(0));
                }
                break;
            case R.id.ll_brand_shop_list_close:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is handled; if no data comes back, the exception thrown is caught and
        // logged and the current list stays as it was.
        if (requestCode == 20) {
            try {
                mShopFilterItem = data.getParcelableExtra("SHOP_FILTER");
                if (mShopFilterItem != null) {
                    // The filter counts as cleared when the region is "1", the distance is 0 and
                    // none of the five payment flags is "1"; then the full list returns and paging
                    // resumes.
                    if (mShopFilterItem.getStrRegionNo().equals("1") && mShopFilterItem.getdDistance() == 0 && !mShopFilterItem.getStrUseTaxFree().equals("1") && !mShopFilterItem.getStrUseCard().equals("1") && !mShopFilterItem.getStrUseUnionPay().equals("1") && !mShopFilterItem.getStrUseAliPay().equals("1") && !mShopFilterItem.getStrUseWeChatPay().equals("1")) {
                        isSelectCondition = false;
                        mArrShopFilter = null;
                        initList(mArrShopList);
                    } else {
                        isSelectCondition = true;
                        mArrShopFilter = new ArrayList<>();
                        // The filter runs over the shops loaded so far, and its result replaces
                        // the empty list passed in.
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
    public void onPopupWindowClick(CommItem commItem, int nCheckPos) {
        // Option 0 sorts by distance and every other index by shop rank; the active list is then
        // re-rendered, which rebuilds the adapter because isLoading is false here.
        nPos = nCheckPos;
        if (nPos == 0) {
            setSortShopList(new SortDistance());
        } else {
            setSortShopList(new SortShopRank());
        }

        strSortName = commItem.getName();
        if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
            initList(mArrShopFilter);
        } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
            initList(mArrShopList);
        }
    }

    @Override
    public void onResponse(Call<GetBrandShopListResponse> call, Response<GetBrandShopListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        // Coupon, brand and region lists are reset on every response, so a failed HTTP status
        // leaves them empty while the shops already loaded remain.
        mArrCoupon = new ArrayList<>();
        mArrBrand = new ArrayList<>();
        mArrRegion = new ArrayList<>();

        if (response.isSuccessful()) {
            GetBrandShopListResponse getBrandShopListResponse = response.body();
            if (getBrandShopListResponse != null) {
                // Pages are the ceiling of total over 20: 45 gives 45 / 20 = 2 with remainder 5,
                // so 3 pages; any total below 20, including 0, gives 1 page.
                int totalCnt = Integer.valueOf(getBrandShopListResponse.getMeta().getTotal());
                if (totalCnt < 20) {
                    nTotalPage = 1;
                } else {
                    int plusPage = totalCnt % 20;
                    nTotalPage = totalCnt / 20;
                    if (plusPage != 0) {
                        nTotalPage = nTotalPage + 1;
                    }
                }

                mArrCoupon = getBrandShopListResponse.getCoupon_list();
                mArrBrand = getBrandShopListResponse.getBrand_list();
                mArrRegion = getBrandShopListResponse.getRegion_list();
                // Each page is appended, and the whole list is then re-sorted by distance, so rows
                // from earlier pages can move.
                mArrShopList.addAll(getBrandShopListResponse.getShop_list());

                makeInfo();

                if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    Collections.sort(mArrShopList, new SortDistance());
                    initList(mArrShopList);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<GetBrandShopListResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        // A failed request rolls back the page step the same way an offline check does.
        cancelPageLoad();
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    // 페이지 요청이 실패하면 페이지 번호를 되돌린다.
    private void cancelPageLoad() {
        // Only an in-flight paging request, page 2 or later, is rolled back; the first page is
        // never decremented.
        if (isLoading && nPageNo > 1) {
            nPageNo--;
            nStartRow -= 20;
        }
        // Clearing the flag lets the next scroll to the end retry.
        isLoading = false;
    }

    @Override
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String type) {
        super.onCustomResponse(call, response);

        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem item = response.body();
            if (item != null && item.getCode().equals("200")) {
                if (!TypeHelper.isNullOrEmpty(mArrBrand)) {
                    CommShopListItem commShopListItem = mArrBrand.get(0);

                    if (type.equals("1")) {
                        commShopListItem.setIs_wish("0");
                    } else {
                        commShopListItem.setIs_wish("1");
                    }

                    mIv_BrandTourFavor.setSelected(commShopListItem.getIs_wish().equals("1"));
                }
            }
        }
    }

    @Override
    public void onCustomFailure(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }

    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String type) {
        super.onCustomResponse(call, response);

        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem item = response.body();
            if (item != null && item.getCode().equals("200")) {
                if (!TypeHelper.isNullOrEmpty(mArrShopFilter)) {
                    setIsWishShop(mArrShopFilter, type, nValue);
                } else if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                    setIsWishShop(mArrShopList, type, nValue);
                }

                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The value is zero only when the app bar is fully collapsed, for example an offset of
        // -400 with a total range of 400.
        int nScrollRange = Math.abs(offset) - appBarLayout.getTotalScrollRange();
        if (nScrollRange == 0) {
            // Once the bar is collapsed, the brand name moves into the compact title and the close
            // icon switches to the top arrow.
            mTv_CollapsedTitle.setVisibility(View.VISIBLE);

            if (!TypeHelper.isNullOrEmpty(mArrBrand)) {
                mTv_CollapsedTitle.setText(mArrBrand.get(0).getPoi_name());
            }
            mIv_Close.setBackgroundResource(R.drawable.top_arrow);
        } else {
            mTv_CollapsedTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Required by OnPopupWindowClickListener; only the two-argument overload is acted on here.
     */
    @Override
    public void onPopupWindowClick(CommItem commItem, int nCheckPos, int nType) {
    }

    @Override
    public void onPopupWindowClick(MenuPanItem menuPanItem, int nCheckPos, int nType) {
    }
}
