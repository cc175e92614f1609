/*
 * Shows the goods one shop sells. The shop number comes from the launching intent, and a single
 * Retrofit call fetches the shop header, coupons and goods. onResponse stores the goods in
 * mArrGoods and derives the category and brand lists from them for the filter screen. Sorting,
 * filtering (GoodsFilter, request code 150) and the layout switch among four adapters all redraw
 * through initList. Whenever mArrGoodsFilter is non-empty, every list action uses it instead of
 * mArrGoods. nValue carries a tapped row from onClickHandler to the wish response that flips its
 * state.
 */
package com.seldafen.surf.shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.adapter.item.MetaItem;
import com.seldafen.surf.app.common.SortCategoryName;
import com.seldafen.surf.app.common.SortGoodsTotalRank;
import com.seldafen.surf.app.common.SortRankingGoods;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.coupon.RecommendCouponView;
import com.seldafen.surf.dialog.adapter.PopupWindowAdapter2;
import com.seldafen.surf.fragment.adapter.GoodsGrid2ByShopAdapter;
import com.seldafen.surf.fragment.adapter.GoodsGrid3ByShopAdapter;
import com.seldafen.surf.fragment.adapter.GoodsGridByShopAdapter;
import com.seldafen.surf.fragment.adapter.GoodsListByShopAdapter;
import com.seldafen.surf.goods.GoodsFilter;
import com.seldafen.surf.goods.GoodsFilterResult;
import com.seldafen.surf.goods.adapter.item.GoodsFilterItem;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.map.CustomShopMap;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.GoodsByShopResponse;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, popup listener, Retrofit callback and app bar listener, so every
 * listener registered with `this` comes back to a method of this class.
 */
public class GoodsListByShop extends BaseActivity implements View.OnClickListener, OnPopupWindowClickListener, Callback<GoodsByShopResponse>, AppBarLayout.OnOffsetChangedListener {
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    private AppBarLayout mAppBarLayout;
    private Button mBtn_ShopInfo, mBtn_ShowMap;
    private ImageButton mIb_Close, mIb_TourFavor, mIb_SortType;
    private ImageView mIv_Dim, mIv_SkinPhoto, mIv_Card, mIv_AliPay, mIv_WeChatPay, mIv_UnionPay, mIv_TaxFree;
    private LinearLayout mLl_CollapsedBack, mLl_Collapsed, mLl_Expand, mLl_Tab_1, mLl_Tab_2, mLl_Coupon;
    private RecyclerView mRecyclerView;
    private RequestManager mRequestManager;
    private TextView mTv_CollapsedTitle, mTv_Name, mTv_NameLocal, mTv_BusinessHour, mTv_Distance, mTv_CouponName, mTv_CouponShop, mTv_CouponDate, mTv_Benefit, mTv_Empty, mTv_CurrStatusName, mTv_ListCnt, mTv_Tab_1, mTv_Tab_2;
    private View mView_Progressbar, mView_CurrStatus, mView_Coupon;

    // 쿠폰
    private ImageView mIv_CouponThumbnail;
    // 리스트 데이터
    private String strCategory_md_no = "", strPoiNo, strTourNo = "";
    /**
     * strSortName is the label shown in the current-status bar: the default sort string from
     * initView, then the name of whichever sort entry was last picked.
     */
    private String strGoodsNo, strSortName = "";
    /**
     * nPageNo is sent with the request and nothing here changes it. nPos is the chosen sort entry
     * (0 or 1), nValue is the row whose wish was last tapped, and nType (0 to 3) picks the row
     * layout and span count.
     */
    private int nPageNo = 1, nTotalPage = 0, nStartRow = 0, nPos = 0, nValue = 0, nType = 0;
    private boolean isLoading = true, isFirst = true;
    // 어댑터
    private GoodsListByShopAdapter mAdapter;
    private GoodsGridByShopAdapter mGridAdapter;
    private GoodsGrid2ByShopAdapter mGrid2Adapter;
    private GoodsGrid3ByShopAdapter mGrid3Adapter;
    // 리스트 데이터
    private ArrayList<MetaItem> mArrMeta;
    /**
     * mArrGoods is the server list and mArrGoodsFilter is the result of the last filter; the
     * filtered list wins whenever it has at least one item.
     */
    private ArrayList<GoodsItem> mArrGoods, mArrSortTypeGoods, mArrGoodsFilter;
    private ArrayList<CouponListItem> mArrCouponList;
    /**
     * mArrShop holds the shop info; element 0 is treated as the shop everywhere in this class.
     */
    private ArrayList<CommShopListItem> mArrShop;
    private GridLayoutManager mGridLayoutManager;
    // 필터
    private GoodsFilterItem mGoodsFilterItem;
    /**
     * Both lists are derived from mArrGoods in onResponse and handed to the filter screen as its
     * choices.
     */
    private ArrayList<CommItem> mArrGoodsCategory, mArrGoodsBrand;
    /**
     * Set from mArrShop element 0 in onResponse; it stays null until a response arrives, so the
     * favour button and collapsed title do nothing before then.
     */
    private CommShopListItem mShopListItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor needs API 21, hence the version check; older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_goods_list_by_shop);
        // The three init calls bind every view before loadData, because the response callback
        // writes straight into these fields.
        initTab();
        initCoupon();
        initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strPoiNo = bundle.getString("NO", "");
            strTourNo = bundle.getString("TOUR_NO", "");
        }
        // Runs after the extras are read, since the request sends strPoiNo and strTourNo.
        loadData();
    }

    private void initTab() {
        mLl_Tab_1 = (LinearLayout) findViewById(R.id.ll_custom_tab_1);
        mLl_Tab_2 = (LinearLayout) findViewById(R.id.ll_custom_tab_2);
        mTv_Tab_1 = (TextView) findViewById(R.id.tv_custom_tab_1);
        mTv_Tab_2 = (TextView) findViewById(R.id.tv_custom_tab_2);
        mIb_SortType = (ImageButton) findViewById(R.id.ib_custom_tab_sort_type);

        mTv_Tab_1.setText(R.string.s259);
        mTv_Tab_2.setText(R.string.s2546);

        mLl_Tab_1.setOnClickListener(this);
        mLl_Tab_2.setOnClickListener(this);
        mIb_SortType.setOnClickListener(this);
    }

    private void initCoupon() {
        mView_Coupon = (View) findViewById(R.id.view_coupon);
        mLl_Coupon = (LinearLayout) findViewById(R.id.ll_coupon_promotion_list_main_1);
        mTv_Benefit = (TextView) findViewById(R.id.tv_coupon_promotion_list_benefit_1);
        mTv_CouponName = (TextView) findViewById(R.id.tv_coupon_promotion_list_name_1);
        mTv_CouponShop = (TextView) findViewById(R.id.tv_coupon_promotion_list_shop_cnt_1);
        mTv_CouponDate = (TextView) findViewById(R.id.tv_coupon_promotion_list_date_1);
        mIv_CouponThumbnail = (ImageView) findViewById(R.id.iv_coupon_promotion_list_thumbnail_1);
    }

    private void initView() {
        mRequestManager = Glide.with(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycleView_goods_list_by_shop);
        mView_Progressbar = (View) findViewById(R.id.progress_bar_full);
        mView_CurrStatus = (View) findViewById(R.id.view_current_status);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout_goods_list_by_shop);
        mTv_CollapsedTitle = (TextView) findViewById(R.id.tv_goods_list_by_shop_title);
        mTv_Name = (TextView) findViewById(R.id.tv_goods_list_by_shop_name);
        mTv_NameLocal = (TextView) findViewById(R.id.tv_goods_list_by_shop_name_local);
        mTv_BusinessHour = (TextView) findViewById(R.id.tv_goods_list_by_shop_business_hour);
        mTv_Distance = (TextView) findViewById(R.id.tv_goods_list_by_shop_distance);
        mTv_Empty = (TextView) findViewById(R.id.tv_goods_list_by_shop_empty);
        mTv_CurrStatusName = (TextView) findViewById(R.id.tv_custom_current_status_name);
        mTv_ListCnt = (TextView) findViewById(R.id.tv_custom_current_status_list_cnt);
        mIb_Close = (ImageButton) findViewById(R.id.ib_goods_list_by_shop_close);
        mIb_TourFavor = (ImageButton) findViewById(R.id.ib_goods_list_by_shop_tour_favor);
        mBtn_ShopInfo = (Button) findViewById(R.id.btn_goods_list_by_shop_info);
        mBtn_ShowMap = (Button) findViewById(R.id.btn_goods_list_by_shop_show_map);
        mIv_SkinPhoto = (ImageView) findViewById(R.id.iv_goods_list_by_shop_skin_photo);
        mIv_Dim = (ImageView) findViewById(R.id.iv_goods_list_by_shop_dim);
        mIv_TaxFree = (ImageView) findViewById(R.id.iv_row_tax_free);
        mIv_Card = (ImageView) findViewById(R.id.iv_row_card);
        mIv_AliPay = (ImageView) findViewById(R.id.iv_row_alipay);
        mIv_WeChatPay = (ImageView) findViewById(R.id.iv_row_we_chat_pay);
        mIv_UnionPay = (ImageView) findViewById(R.id.iv_row_union_pay);

        strSortName = getString(R.string.s4629);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mView_CurrStatus.setVisibility(View.VISIBLE);
        mAppBarLayout.addOnOffsetChangedListener(this);
        mIb_Close.setOnClickListener(this);
        mIb_TourFavor.setOnClickListener(this);
        mBtn_ShopInfo.setOnClickListener(this);
        mBtn_ShowMap.setOnClickListener(this);
    }

    private void loadData() {
        // When offline no request is made and no callback runs, so nothing here hides
        // mView_Progressbar or shows a message.
        if (NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);
            // retrofit and config are inherited from BaseActivity. The request carries the shop
            // number, the upper-cased language code, the user number, city, location, page and
            // tour number, and enqueue(this) delivers the result to onResponse or onFailure.
            service.getGoodsByShop(strPoiNo, new AppController().getLangCode(this).toUpperCase(), config.getLoginInfo(this).getNo(), config.getCityNo(this), config.getCityLang(this), nPageNo, config.getLat(this), config.getLng(this), strTourNo).enqueue(this);
        }
    }

    /**
     * Fills the given list in place with one entry per distinct brand_no, skipping goods with an
     * empty brand name, then sorts it with SortCategoryName. Example: goods with brands b1, b2, b1
     * yield two entries, b1 and b2, before sorting. Index 0 is added without a duplicate check,
     * since the list is still empty then.
     */
    private void setBrandList(ArrayList<CommItem> mArrGoodsBrand) {
        if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
            for (int i = 0; i < mArrGoods.size(); i++) {
                GoodsItem item = mArrGoods.get(i);
                if (item.getBrand_name().length() != 0) {
                    if (i == 0) {
                        mArrGoodsBrand.add(new CommItem(item.getBrand_no(), item.getBrand_name()));
                    } else {
                        if (mArrGoodsBrand.size() > 0) {
                            boolean isFlag = true;
                            for (int j = 0; j < mArrGoodsBrand.size(); j++) {
                                if (mArrGoodsBrand.get(j).getNo().equals(item.getBrand_no())) {
                                    isFlag = false;
                                    break;
                                }
                            }
                            if (isFlag)
                                mArrGoodsBrand.add(new CommItem(item.getBrand_no(), item.getBrand_name()));
                        } else {
                            mArrGoodsBrand.add(new CommItem(item.getBrand_no(), item.getBrand_name()));
                        }
                    }
                }
            }
            if (!TypeHelper.isNullOrEmpty(mArrGoodsBrand)) {
                Collections.sort(mArrGoodsBrand, new SortCategoryName());
            }
        }
    }

    /**
     * Only passes the generic response on to BaseActivity; the goods request is handled by the
     * typed onResponse below.
     */
    @Override
    public void onResponse(Object obj) {
        super.onResponse(obj);
    }

    /**
     * Rebuilds mArrGoodsCategory with one entry per distinct item_cate_md_no, in first-seen order
     * and unsorted, unlike the brand list. If mArrGoods is empty, the old value stays, which is
     * null before the first response.
     */
    private void setCategory() {
        if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
            mArrGoodsCategory = new ArrayList<CommItem>();
            for (int i = 0; i < mArrGoods.size(); i++) {
                GoodsItem item = mArrGoods.get(i);
                if (item.getCategory_md_name().length() != 0) {
                    if (i == 0) {
                        mArrGoodsCategory.add(new CommItem(item.getItem_cate_md_no(), item.getCategory_md_name()));
                    } else  {
                        boolean isFlag = true;
                        for (int j = 0; j < mArrGoodsCategory.size(); j++) {
                            if (mArrGoodsCategory.get(j).getNo().equals(item.getItem_cate_md_no())) {
                                isFlag = false;
                                break;
                            }
                        }
                        if (isFlag)
                            mArrGoodsCategory.add(new CommItem(item.getItem_cate_md_no(), item.getCategory_md_name()));
                    }
                }
            }
        }
    }

    /**
     * Fills the expanded header from the shop record; names and region go through Html.fromHtml so
     * markup in them renders instead of showing as text.
     */
    private void makeInfo(CommShopListItem mShopInfo) {
        if (mShopInfo != null) {
            mTv_Name.setText(Html.fromHtml(mShopInfo.getShop_name()));
            mTv_NameLocal.setText(Html.fromHtml(mShopInfo.getShop_name_local()));
            mTv_BusinessHour.setText(mShopInfo.getBusiness_hour());
            // With a region, the distance line reads "<distance> <region>"; without one, it is the
            // distance text alone.
            if (!TextUtils.isEmpty(mShopInfo.getRegion_name()))
                mTv_Distance.setText(new StringBuilder().append(mShopInfo.getDistance_txt()).append(" ").append(Html.fromHtml(mShopInfo.getRegion_name())));
            else
                mTv_Distance.setText(mShopInfo.getDistance_txt());

            // The dim overlay and photo are set only when a photo URL exists; otherwise both keep
            // their layout defaults.
            if (!TextUtils.isEmpty(mShopInfo.getFile_url())) {
                mIv_Dim.setVisibility(View.VISIBLE);
                mRequestManager.load(mShopInfo.getFile_url()).centerCrop().into(mIv_SkinPhoto);
            }
            // Each flag counts as on only when it equals "1"; any other value leaves the icon
            // unselected.
            mIb_TourFavor.setSelected(mShopInfo.getIs_tour_shop().equals("1"));
            mIv_TaxFree.setSelected(mShopInfo.getIs_tax().equals("1"));
            mIv_Card.setSelected(mShopInfo.getIs_card().equals("1"));
            mIv_AliPay.setSelected(mShopInfo.getUse_alipay().equals("1"));
            mIv_WeChatPay.setSelected(mShopInfo.getUse_wechatpay().equals("1"));
            mIv_UnionPay.setSelected(mShopInfo.getUse_unionpay().equals("1"));
        }
    }

    /**
     * Replaces the layout manager on each call; a span count of 1 gives a single column, which
     * modes 0 and 1 both use.
     */
    private void setGridLayoutManager(int nSpanCount) {
        mGridLayoutManager = new GridLayoutManager(this, nSpanCount);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
    }

    /**
     * Only the first coupon is shown. An empty shop count shows as "0", and the date line is
     * string s6915 followed by " /" and the expiry date.
     */
    private void initCouponList(ArrayList<CouponListItem> mArrCouponList) {
        if (mArrCouponList.size() > 0) {
            final CouponListItem mCouponItem = mArrCouponList.get(0);
            if (mCouponItem != null) {
                mTv_Benefit.setText(mCouponItem.getBenefit());
                if (mCouponItem.getTitle_name().length() > 0) {
                    mTv_CouponName.setVisibility(View.VISIBLE);
                    mTv_CouponName.setText(mCouponItem.getTitle_name());
                } else {
                    mTv_CouponName.setVisibility(View.GONE);
                }

                if (mCouponItem.getShop_cnt().length() > 0) {
                    mTv_CouponShop.setText(mCouponItem.getShop_cnt());
                    mTv_CouponDate.setText(getString(R.string.s6915) + " /" + mCouponItem.getExpiration_date());
                } else {
                    mTv_CouponShop.setText("0");
                    mTv_CouponDate.setText(getString(R.string.s6915) + " /" + mCouponItem.getExpiration_date());
                }
                mRequestManager.load(mCouponItem.getFile_url()).into(mIv_CouponThumbnail);
                // 레이아웃 클릭
                mLl_Coupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(GoodsListByShop.this, RecommendCouponView.class);
                        intent.putExtra("NO", mCouponItem.getCoupon_no());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Redraws the list from the given goods: the count label first, then either the empty message
     * or a new adapter chosen by nType. Example: nType 2 sets two columns with
     * GoodsGrid2ByShopAdapter and row_goods_grid2. An nType outside 0 to 3 leaves the old adapter
     * in place.
     */
    private void initList(ArrayList<GoodsItem> arrGoods) {
        mTv_ListCnt.setText(String.valueOf(arrGoods.size()));
        if (arrGoods.size() > 0) {
            // setGoodsCurrentStatus is inherited; it gets the active filter, which may be null
            // before any filter is applied, plus the current sort label.
            setGoodsCurrentStatus(mGoodsFilterItem, mTv_CurrStatusName, strSortName);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTv_Empty.setVisibility(View.GONE);
            switch (nType) {
                case 0:
                    setGridLayoutManager(1);
                    mAdapter = new GoodsListByShopAdapter(this, R.layout.row_goods_list_by_shop, arrGoods, mRequestManager);
                    mRecyclerView.setAdapter(mAdapter);
                    break;
                case 1:
                    setGridLayoutManager(1);
                    mGridAdapter = new GoodsGridByShopAdapter(this, R.layout.row_goods_grid, arrGoods, mRequestManager);
                    mRecyclerView.setAdapter(mGridAdapter);
                    break;
                case 2:
                    setGridLayoutManager(2);
                    mGrid2Adapter = new GoodsGrid2ByShopAdapter(this, R.layout.row_goods_grid2, arrGoods, mRequestManager);
                    mRecyclerView.setAdapter(mGrid2Adapter);
                    break;
                case 3:
                    setGridLayoutManager(3);
                    mGrid3Adapter = new GoodsGrid3ByShopAdapter(this, R.layout.row_goods_grid3, arrGoods, mRequestManager);
                    mRecyclerView.setAdapter(mGrid3Adapter);
                    break;
                default:
                    break;
            }
        } else {
            mTv_Empty.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Drop-down for the layout type. The clicked position becomes nType and the matching icon on
     * the sort-type button, then the list is rebuilt from the filtered goods, or from all goods
     * when the filtered list is empty.
     */
    private void setPopupWindow2(View v, ArrayList<CommItem> mArr) {
        final PopupWindow mPopupWindow = new PopupWindow(this);
        ListView mListView = new ListView(this);
        PopupWindowAdapter2 mAdapter = new PopupWindowAdapter2(this, mArr);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        nType = 0;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_line_on);
                        break;
                    case 1:
                        nType = 1;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_1_on);
                        break;
                    case 2:
                        nType = 2;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_4_on);
                        break;
                    case 3:
                        nType = 3;
                        mIb_SortType.setBackgroundResource(R.drawable.icon_list_9_on);
                        break;
                    default:break;
                }
                // If both lists are empty, nType still changes but nothing is redrawn until
                // initList runs again.
                if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
                    initList(mArrGoodsFilter);
                } else if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                    initList(mArrGoods);
                }
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // The popup is as wide as the button it hangs from, and its height wraps the four entries.
        mPopupWindow.setWidth(v.getWidth());
        mPopupWindow.setContentView(mListView);
        // Outside-touchable plus focusable lets a tap outside the popup, or the back key, dismiss
        // it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(v);
    }

    /**
     * Copies the goods' price fields onto shop element 0, then sends both records to
     * ReportPriceError. This changes the shared shop record in place, so later uses of mArrShop,
     * such as the map intent, carry these prices. goods_price is set from the price text as well.
     */
    private void goReportPriceError(GoodsItem item) {
        if (!TypeHelper.isNullOrEmpty(mArrShop)) {
            // 가격
            mArrShop.get(0).setGoods_price_txt(item.getGoods_price_txt());
            mArrShop.get(0).setGoods_price(item.getGoods_price_txt());
            mArrShop.get(0).setGoods_currency(item.getGoods_currency());
            mArrShop.get(0).setTax_curprice(item.getTax_curprice());

            Intent intent = new Intent(GoodsListByShop.this, ReportPriceError.class);
            intent.putExtra("GOODS_LIST", item);
            intent.putExtra("SHOP_INFO", mArrShop.get(0));
            startActivity(intent);
        }
    }

    /**
     * Handles taps on views inside list rows; each tag must be an Integer position into whichever
     * list is displayed, the filtered one when it is non-empty.
     */
    public void onClickHandler(View view) {
        switch (view.getId()) {
            case R.id.ll_goods_list_by_shop_report_price_error:
            case R.id.ll_goods_grid_report_price_error:
                int nElement = (Integer) view.getTag();
                // For the filtered list a report opens only when the goods' is_wish is not "1";
                // for the full list there is no such check.
                if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
                    if (!mArrGoodsFilter.get(nElement).getIs_wish().equals("1")) {
                        goReportPriceError(mArrGoodsFilter.get(nElement));
                    }
                } else if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                    goReportPriceError(mArrGoods.get(nElement));
                }
                break;
            case R.id.ll_goods_list_by_shop_tour_favor:
            case R.id.ll_goods_grid_tour_favor:
                // Kept in a field so the later wish response in setIsWishGoods knows which row to
                // flip.
                nValue = (Integer) view.getTag();
                if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
                    // setWishGoods is inherited and gets the goods, the shop number and its
                    // minimum price.
                    setWishGoods(mArrGoodsFilter.get(nValue), strPoiNo, mArrGoodsFilter.get(nValue).getMin_price());
                } else if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                    setWishGoods(mArrGoods.get(nValue), strPoiNo, mArrGoods.get(nValue).getMin_price());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goods_list_by_shop_show_map:
                // 지도
                if (!TypeHelper.isNullOrEmpty(mArrShop)) {
                    // The map is refused only when both coordinates are "0.0" or both are empty;
                    // one zero coordinate with a non-zero one still opens the map.
                    if ((mArrShop.get(0).getLat().equals("0.0") && mArrShop.get(0).getLng().equals("0.0")) || (mArrShop.get(0).getLat().equals("") && mArrShop.get(0).getLng().equals(""))) {
                        Toast.makeText(GoodsListByShop.this, getString(R.string.s5486), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(this, CustomShopMap.class);
                        intent.putExtra("NAME", "지도");
                        // Sends the whole shop list, not just element 0, to CustomShopMap.
                        intent.putExtra("SHOP_LIST", mArrShop);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ib_goods_list_by_shop_close:
                finish();
                break;
            case R.id.ib_goods_list_by_shop_tour_favor:
                //투어샵
                if (mShopListItem != null) {
                    setWishShop(mShopListItem, strPoiNo);
                }
                break;
            case R.id.ll_custom_tab_1:
                // 정렬
                ArrayList<CommItem> mArrTab1 = new ArrayList<CommItem>();
                mArrTab1.add(new CommItem("", getString(R.string.s4629), nPos == 0 ? true : false));
                mArrTab1.add(new CommItem("", getString(R.string.s7006), nPos == 1 ? true : false));
                setPopupWindow(GoodsListByShop.this, v, mArrTab1);
                break;
            case R.id.ll_custom_tab_2:
                // 필터
                Intent intent = new Intent(GoodsListByShop.this, GoodsFilter.class);
                intent.putExtra("FILTER_SET", "56235:56236:56237");
                intent.putExtra("GOODS_FILTER", mGoodsFilterItem);
                intent.putExtra("CATEGORY_LIST", mArrGoodsCategory);
                intent.putExtra("BRAND_LIST", mArrGoodsBrand);
                startActivityForResult(intent, 150);
                break;
            case R.id.ib_custom_tab_sort_type:
                // 리스트 타입
                ArrayList<CommItem> mArrTab2 = new ArrayList<CommItem>();
                mArrTab2.add(new CommItem("0", "리스트형", nType == 0 ? R.drawable.icon_list_line_on : R.drawable.icon_list_line_off, false));
                mArrTab2.add(new CommItem("1", "그리드형", nType == 1 ? R.drawable.icon_list_1_on : R.drawable.icon_list_1_off, false));
                mArrTab2.add(new CommItem("2", "그리드형2", nType == 2 ? R.drawable.icon_list_4_on : R.drawable.icon_list_4_off, false));
                mArrTab2.add(new CommItem("3", "그리드형3", nType == 3 ? R.drawable.icon_list_9_on : R.drawable.icon_list_9_off, false));
                setPopupWindow2(v, mArrTab2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case 150:
                mGoodsFilterItem = (GoodsFilterItem) data.getParcelableExtra("GOODS_FILTER");
                if (mGoodsFilterItem != null) {
                    mArrGoodsFilter = new ArrayList<GoodsItem>();
                    // The fresh list is passed in and the returned list is kept, so the field
                    // holds whatever GoodsFilterResult returns.
                    mArrGoodsFilter = GoodsFilterResult.setGoodsFilterResult(mArrGoods, mArrGoodsFilter, mGoodsFilterItem);
                    initList(mArrGoodsFilter);
                }
                break;
        }
    }

    @Override
    public void onPopupWindowClick(CommItem item, int nPos) {
        this.nPos = nPos;
        switch (nPos) {
            case 0:
                if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
                    Collections.sort(mArrGoodsFilter, new SortGoodsTotalRank());
                } else if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                    Collections.sort(mArrGoods, new SortGoodsTotalRank());
                }
                break;
            case 1:
                if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
                    Collections.sort(mArrGoodsFilter, new SortRankingGoods());
                } else if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                    Collections.sort(mArrGoods, new SortRankingGoods());
                }

                break;
        }
        // The label is updated even for positions other than 0 and 1, which sort nothing.
        strSortName = item.getName();
        if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
            initList(mArrGoodsFilter);
        } else if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
            initList(mArrGoods);
        }
    }

    /**
     * These popup variants need no action on this screen.
     */
    @Override
    public void onPopupWindowClick(CommItem item, int no, int nFlag) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int no, int nFlag) {

    }

    @Override
    public void onResponse(Call<GoodsByShopResponse> call, Response<GoodsByShopResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        mArrMeta = new ArrayList<MetaItem>();
        mArrGoods = new ArrayList<GoodsItem>();
        mArrCouponList = new ArrayList<CouponListItem>();
        if (response.isSuccessful()) {
            GoodsByShopResponse item = response.body();
            if (item != null) {
                mArrMeta = item.getMeta();
                mArrShop = item.getShop_info();
                mArrGoods = item.getList();
                mArrCouponList = item.getCoupon_list();
                setCategory();
                mArrGoodsBrand = new ArrayList<CommItem>();
                setBrandList(mArrGoodsBrand);
                if (!TypeHelper.isNullOrEmpty(mArrShop)) {
                    mShopListItem = mArrShop.get(0);
                    makeInfo(mShopListItem);
                }
                // The coupon card appears only for this one city number; for other cities it keeps
                // its layout visibility and initCouponList is not called.
                if (config.getCityNo(this).equals("52473")) {
                    mView_Coupon.setVisibility(View.VISIBLE);
                    mLl_Coupon.setVisibility(View.VISIBLE);
                    initCouponList(mArrCouponList);
                }
                // initList runs only for a non-empty list, so an empty result leaves the list and
                // the empty message in their earlier states.
                if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                    initList(mArrGoods);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<GoodsByShopResponse> call, Throwable t) {
        // Only hides the progress bar and shows a toast; the lists keep whatever they held before.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    /**
     * Flips is_wish of the row at nValue based on the state sent with the request. Example:
     * strIsWish "1" sets the row to "0", and any other value sets it to "1". nValue must still
     * index the same row in this list.
     */
    private void setIsWishGoods(ArrayList<GoodsItem> mArr, String strIsWish) {
        if (strIsWish.equals("1")) {
            mArr.get(nValue).setIs_wish("0");
        } else {
            mArr.get(nValue).setIs_wish("1");
        }
    }

    @Override
    public void onCustomResponse(Call<CodeItem> call, Response<CodeItem> response, String strIsWish) {
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem item = response.body();
            if (item != null) {
                if (item.getCode().equals("200")) {
                    if (!TypeHelper.isNullOrEmpty(mArrGoodsFilter)) {
                        setIsWishGoods(mArrGoodsFilter, strIsWish);
                    } else if (!TypeHelper.isNullOrEmpty(mArrGoods)) {
                        setIsWishGoods(mArrGoods, strIsWish);
                    }
                    if (mRecyclerView.getAdapter() != null)
                        mRecyclerView.getAdapter().notifyDataSetChanged();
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
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String strIsWish) {
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem item = response.body();
            if (item != null) {
                if (item.getCode().equals("200")) {
                    if (mShopListItem != null) {
                        if (strIsWish.equals("1")) {
                            mShopListItem.setIs_tour_shop("0");
                        } else {
                            mShopListItem.setIs_tour_shop("1");
                        }
                        mIb_TourFavor.setSelected(mShopListItem.getIs_tour_shop().equals("1"));
                    }
                }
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
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //appbar layout scroll
        int nScrollRating = Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange();
        if (nScrollRating == 0) {
            mTv_CollapsedTitle.setVisibility(View.VISIBLE);
            if (mShopListItem != null) {
                mTv_CollapsedTitle.setText(mShopListItem.getShop_name());
            }
        } else {
            mTv_CollapsedTitle.setVisibility(View.GONE);
        }
    }
}
