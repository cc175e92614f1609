/*
 * Shows the detail screen for a single shop. It binds each section's views, fetches the shop's
 * details once from the API and fills the sections from the response. onCreate runs the init
 * methods, which look up views and register this activity as click, app-bar offset and pager
 * listener. It then reads the mode, shop number and optional root mall names from the intent and
 * calls loadData. The Retrofit callback stores each list from the response in fields and calls
 * makeInfo, which passes those fields and the bound views to rendering helpers such as makeContent
 * and makeGoTo. Click handlers later read the same fields, so most of them first check that the
 * shop list is non-empty.
 */
package com.seldafen.surf.shop;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.Main.activity.BaseInfoActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.CustomViewPager;
import com.seldafen.surf.app.widget.GoogleStaticMapView;
import com.seldafen.surf.brand.BrandShopList;
import com.seldafen.surf.goods.BestGoodsList;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.mall.RecommendMallInfo2;
import com.seldafen.surf.mall.adapter.item.BusinessHourWeekItem;
import com.seldafen.surf.mall.adapter.item.TravellerServiceItem;
import com.seldafen.surf.map.CustomShopMap;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.item.BrandInfoItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.EvalListItem;
import com.seldafen.surf.shop.adapter.item.RailListItem;
import com.seldafen.surf.shop.adapter.item.RecommendShopInfoResponse;
import com.seldafen.surf.shop.adapter.item.StatisticsListItem;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowList;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowReg;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ClipboardManagerHelper;
import com.seldafen.surf.util.helper.GeocoderHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own listener for clicks, app-bar offset changes, the detail API call and best-goods
 * page changes, so every one of these events is handled on this instance and shares its fields.
 */
public class RecommendShopInfo extends BaseInfoActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, retrofit2.Callback<RecommendShopInfoResponse>, ViewPager.OnPageChangeListener {
    /**
     * Glide request manager created in initView and passed to every helper here that loads images.
     */
    private RequestManager mRequestManager;

    //region Top view
    private TextView mTv_Name;
    private TextView mTv_NameLocal;
    /**
     * Progress overlay; loadData's offline branch, onResponse, onFailure and both favourite
     * callbacks hide it.
     */
    private View mView_Progressbar;
    private ImageView mIv_SkinPhoto;
    private ImageView mIv_Dim;
    private ImageView mIv_NoImgLogo;
    //endregion

    //region View
    private CoordinatorLayout mCoordinatorLayout;
    private AppBarLayout mAppBarLayout;
    private NestedScrollView mNestedScrollView;
    private TextView mTv_CollapsedTitle;
    private ImageView mIv_TourFavor, mIv_Close;
    //endregion

    //region Content View
    private LinearLayout mLl_DescMore;
    private TextView mTv_Desc;
    private TextView mTv_Category;
    private TextView mTv_DescMore;
    private TagGroup mTagGroup;
    //endregion

    //region Static View
    private TextView mTv_Score, mTv_GoodsScore, mTv_ClerkScore, mTv_InteriorScore;
    private TextView mTv_StaticAge, mTv_StaticSex, mTv_StaticQty, mTv_StaticArrow;
    private RatingBar mRb_Score;
    private ImageView mIv_StaticArrow;
    //endregion

    //region Shop service view
    private ImageView[] mIv_ShopService = new ImageView[6];
    //endregion

    //region Payment info view
    private ImageView[] mIv_PaymentService = new ImageView[7];
    //endregion

    //region Statics view
    private LinearLayout mLl_Static;
    /**
     * Seven bars and seven count labels, filled by initStaticalInfoView from parallel id arrays;
     * those id arrays must not be longer than seven, or the fill loop throws
     * ArrayIndexOutOfBoundsException.
     */
    private View[] mView_StaticBar = new View[7];
    private TextView[] mTv_StaticBarCnt = new TextView[7];
    //endregion

    //region Add info for business hour
    private LinearLayout mLl_Phone, mLl_HomePage, mLl_BusinessHour;
    private TableLayout mTableLayout;
    private TextView mTv_Phone, mTv_Homepage, mTv_BusinessHour, mTv_Holiday;
    /**
     * One slot per weekday; initAddInfoBusinessHour fills all four arrays at the same index while
     * looping over id_Date's length.
     */
    private TextView[] mTv_Date = new TextView[7], mTv_DayOfWeek = new TextView[7], mTv_StartTime = new TextView[7], mTv_EndTime = new TextView[7];
    //endregion

    //region Go to
    private LinearLayout mLl_RailListAdd;
    private TextView mTv_Address, mTv_AddressLocal, mTv_Distance;
    //endregion

    //region Google map view
    private GoogleStaticMapView mIv_StaticMap;
    //endregion

    //region Shop evaluate view
    private LinearLayout mLl_ShopEvaluateAdd, mLl_ShopEvaluateMore;
    //endregion

    //region Best goods
    private LinearLayout mLl_BestGoods, mLl_BestGoodsDotAdd;
    private CustomViewPager mViewPager_BestGoods;
    //endregion

    //region Coupon
    private LinearLayout mLl_Coupon, mLl_CouponAdd;
    //endregion

    //region Shopping tip now
    private LinearLayout mLl_ShoppingTipNow, mLl_ShoppingTipNowAdd, mLl_ShoppingTipNowMore;
    //endregion

    //region Info associated with shop
    private View mView_InfoAssociatedWithShop;
    private TextView mTv_BrandName, mTv_MallName;
    private LinearLayout mLl_BrandInfo, mLl_MallInfo;
    private ImageView mIv_BrandThumbnail, mIv_MallThumbnail;
    //endregion

    //region Array list
    private ArrayList<CommShopListItem> mArrRecommendShop;
    /**
     * Keyword codes taken from the shown shop item and rendered into mTagGroup by makeInfo.
     */
    private ArrayList<CodeItem> mArrKeyword;
    private ArrayList<BusinessHourWeekItem> mArrBusinessHourWeek;
    private ArrayList<CouponListItem> mArrCoupon;

    private ArrayList<FileListItem> mArrPhotoList;
    private ArrayList<TravellerServiceItem> mArrTravellerService;
    private ArrayList<GoodsItem> mArrBestGoods;
    private ArrayList<BrandInfoItem> mArrBrandInfo;
    private ArrayList<CommShopListItem> mArrMallInfo;
    private ArrayList<RailListItem> mArrRailList;
    private ArrayList<StatisticsListItem> mArrStatic;
    /**
     * Bar heights for the statistics animation; makeInfo creates this list only when the
     * statistics list is non-empty, and the open/close handler reads it by bar index.
     */
    private ArrayList<Integer> mArrStaticBarHeight;

    private ArrayList<ShoppingTipNowItem> mArrShoppingTipNow;
    private ArrayList<EvalListItem> mArrEvalList;

    /**
     * The shop on screen: the first item of mArrRecommendShop, set in makeInfo and read by most
     * click handlers.
     */
    private CommShopListItem mShopListItem;
    /**
     * Page indicator dots for the best-goods pager; onPageSelected indexes this list directly by
     * page position.
     */
    private ArrayList<ImageView> mArrBestGoodsDotIv;
    //endregion

    //region Variables
    private int nMode;

    /**
     * Shop number from the intent extra NO, and the names from the first MALL_INFO item; all three
     * default to empty strings and all three are sent with the detail request.
     */
    private String strNo = "", strRootName = "", strRootLocalName = "";
    /**
     * Filled from the response body and handed to addInfoBusinessHour in makeInfo.
     */
    private String strBusinessHour = "", strHolidayNormal = "";
    //endregion

    //region OnCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Status bar
        if (Build.VERSION.SDK_INT >= 21) {
            // Only on API 21 and above is the status bar made translucent and given the orange
            // colour; older versions skip this block.
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        // The layout must be set before the init methods call findViewById, and all of them run
        // before loadData so that the response callback finds every view already bound.
        setContentView(R.layout.activity_recommend_shop_info);

        //region Initialized
        initTopView();
        initView();
        initContentView();
        initShopScoreStatic();
        initStaticalInfoView();
        initShopService();
        initPaymentInfo();
        initGoTo();
        initAddInfoBusinessHour();
        initBestGoods();
        initCoupon();
        initShoppingTipNow();
        InfoAssociatedWithShop();
        initShopEvaluate();
        //endregion

        //region Initialized Variables
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // MODE decides whether makeInfo scrolls to the bottom after rendering; a missing MODE
            // reads as 0, which does not trigger the scroll.
            nMode = data.getInt("MODE");
            strNo = data.getString("NO", "");
            // Only the first item of MALL_INFO is used; if the list is missing or empty, both root
            // names stay empty.
            ArrayList<CommShopListItem> arrRootData = data.getParcelableArrayList("MALL_INFO");
            if (arrRootData != null && arrRootData.size() > 0) {
                strRootName = arrRootData.get(0).getPoi_name();
                strRootLocalName = arrRootData.get(0).getCity_poi_name();
            }
        }
        //endregion

        //region Load data
        loadData();
        //endregion
    }
    //endregion

    //region Initialize Activity UI
    private void initTopView() {
        mTv_Name = findViewById(R.id.tv_top_info_name);
        mTv_NameLocal = findViewById(R.id.tv_top_info_name_local);
        mIv_SkinPhoto = findViewById(R.id.iv_top_info_skin_photo);
        mIv_Dim = findViewById(R.id.iv_top_info_dim);
        mIv_NoImgLogo = findViewById(R.id.iv_top_info_no_img_logo);

        // Both top buttons route through onClick: the video button only shows a toast, and the
        // gallery button opens the photo grid.
        findViewById(R.id.ib_top_info_youtube).setOnClickListener(this);
        findViewById(R.id.ib_top_info_photo_gallery).setOnClickListener(this);
    }

    private void initView() {
        // Glide.with(this) ties image requests to this activity's lifecycle, so pending loads stop
        // when the activity is destroyed.
        mRequestManager = Glide.with(this);

        mView_Progressbar = findViewById(R.id.rl_progress);

        mCoordinatorLayout = findViewById(R.id.CoordinatorLayout_recommend_shop_info);
        mAppBarLayout = findViewById(R.id.AppBarLayout_recommend_shop_info);
        mNestedScrollView = findViewById(R.id.NestedScrollView_recommend_shop_info);
        mTv_CollapsedTitle = findViewById(R.id.tv_recommend_shop_info_collapsed_title);
        mIv_Close = findViewById(R.id.iv_recommend_shop_info_close);
        mIv_TourFavor = findViewById(R.id.iv_recommend_shop_info_tour_favor);

        findViewById(R.id.ll_recommend_shop_info_close).setOnClickListener(this);
        findViewById(R.id.ll_recommend_shop_info_tour_favor).setOnClickListener(this);
        // Every offset change goes to onOffsetChanged, which shows the collapsed title only when
        // the app bar is fully collapsed.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }

    private void initContentView() {  //더보기를 클릭시 크기에 대한 초기화
        mLl_DescMore = findViewById(R.id.ll_custom_shop_info_desc_more);
        mTv_Desc = findViewById(R.id.tv_custom_shop_info_desc);
        mTv_Category = findViewById(R.id.tv_custom_shop_info_category);
        mTv_DescMore = findViewById(R.id.tv_custom_shop_info_desc_more_text);
        mTagGroup = findViewById(R.id.tag_group_keyword_list);

        // A tap on the more row toggles the description in onClick between three ellipsized lines
        // and its full line count.
        mLl_DescMore.setOnClickListener(this);
    }

    private void initShopScoreStatic() {
        mLl_Static = findViewById(R.id.ll_custom_statistics_layout);
        mTv_Score = findViewById(R.id.tv_custom_shop_info_score);
        mTv_GoodsScore = findViewById(R.id.tv_custom_shop_info_score_goods);
        mTv_ClerkScore = findViewById(R.id.tv_custom_shop_info_score_clerk);
        mTv_InteriorScore = findViewById(R.id.tv_custom_shop_info_score_interior);
        mTv_StaticAge = findViewById(R.id.tv_custom_shop_info_age);
        mTv_StaticSex = findViewById(R.id.tv_custom_shop_info_sex);
        mTv_StaticQty = findViewById(R.id.tv_custom_shop_info_qty);
        mTv_StaticArrow = findViewById(R.id.tv_custom_shop_info_arrow);
        mRb_Score = findViewById(R.id.ratingbar_custom_shop_info_score);
        mIv_StaticArrow = findViewById(R.id.iv_recommend_shop_info_item_cloned_title);

        // The open/close row shows or hides the statistics panel, and it replays the bar animation
        // each time the panel opens.
        findViewById(R.id.ll_recommend_shop_info_openclose).setOnClickListener(this);
    }

    private void initStaticalInfoView() {
        mLl_Static = findViewById(R.id.ll_custom_statistics_layout);

        // Index i of the bar and label arrays lines up with index i of mArrStaticBarHeight, which
        // the open/close handler relies on when animating.
        for (int i = 0; i < nId_StatisticsView.length; i++) {
            mView_StaticBar[i] = findViewById(nId_StatisticsView[i]);
            mTv_StaticBarCnt[i] = findViewById(nId_StaticTv[i]);
        }
    }

    private void initShopService() {
        // One icon per shop-service id; these arrays are later handed to makeShopService and
        // makePaymentService with the shown shop.
        for (int i = 0; i < id_Service.length; i++)
            mIv_ShopService[i] = findViewById(id_Service[i]);
    }

    private void initPaymentInfo() {
        for (int i = 0; i < id_PaymentService.length; i++)
            mIv_PaymentService[i] = findViewById(id_PaymentService[i]);
    }

    private void initGoTo() {
        mLl_RailListAdd = findViewById(R.id.ll_custom_route_cpy_bottom);
        mTv_Address = findViewById(R.id.tv_custom_route_place);
        mTv_AddressLocal = findViewById(R.id.tv_custom_route_kr_place);
        mTv_Distance = findViewById(R.id.tv_custom_route_dis);
        mIv_StaticMap = findViewById(R.id.imageview_custom_mall_map);

        // The two address buttons copy the shop's address and local address to the clipboard, and
        // the map image opens the full map screen.
        findViewById(R.id.iv_kr_address).setOnClickListener(this);
        findViewById(R.id.iv_en_address).setOnClickListener(this);
        findViewById(R.id.btn_custom_route_show_hide_rail).setOnClickListener(this);
        findViewById(R.id.btn_custom_route).setOnClickListener(this);
        mIv_StaticMap.setOnClickListener(this);
    }

    private void initAddInfoBusinessHour() {
        mLl_Phone = findViewById(R.id.ll_add_info_business_hour_phone);
        mLl_HomePage = findViewById(R.id.ll_add_info_business_hour_homepage);
        mLl_BusinessHour = findViewById(R.id.ll_add_info_business_hour_business_hour);
        mTableLayout = findViewById(R.id.tablelayout_business_Hours_week);
        mTv_Phone = findViewById(R.id.tv_add_info_business_hour_phone);
        mTv_Homepage = findViewById(R.id.tv_add_info_business_hour_homepage);
        mTv_BusinessHour = findViewById(R.id.tv_add_info_business_hour_business_hour);
        mTv_Holiday = findViewById(R.id.tv_add_info_business_hour_holiday_info);

        findViewById(R.id.ll_add_info_business_hour_phone).setOnClickListener(this);
        findViewById(R.id.btn_add_info_business_hour_calendar).setOnClickListener(this);

        // id_DayOfWeek, id_StartTime and id_EndTime are read at the same index as id_Date, so each
        // must be at least as long as id_Date.
        for (int i = 0; i < id_Date.length; i++) {
            mTv_Date[i] = findViewById(id_Date[i]);
            mTv_DayOfWeek[i] = findViewById(id_DayOfWeek[i]);
            mTv_StartTime[i] = findViewById(id_StartTime[i]);
            mTv_EndTime[i] = findViewById(id_EndTime[i]);
        }

        mLl_HomePage.setOnClickListener(this);
    }

    private void initBestGoods() {
        mViewPager_BestGoods = findViewById(R.id.custom_viewpager_shop_info_best_goods);
        mLl_BestGoods = findViewById(R.id.ll_shop_info_best_goods);
        mLl_BestGoodsDotAdd = findViewById(R.id.ll_shop_info_best_goods_dot_add);

        mViewPager_BestGoods.setPagingEnabled();
        // This activity receives page events so it can move the indicator dot and stop parent
        // views from taking horizontal swipes.
        mViewPager_BestGoods.setOnPageChangeListener(this);
    }

    private void initCoupon() {
        mLl_Coupon = findViewById(R.id.ll_shop_info_coupon);
        mLl_CouponAdd = findViewById(R.id.ll_shop_info_coupon_add);
    }

    private void InfoAssociatedWithShop() {
        mView_InfoAssociatedWithShop = findViewById(R.id.view_info_associated_with_shop);
        mLl_BrandInfo = findViewById(R.id.ll_info_associated_with_shop_brand);
        mLl_MallInfo = findViewById(R.id.ll_info_associated_with_shop_mall);
        mTv_BrandName = findViewById(R.id.tv_associated_with_shop_brand_name);
        mTv_MallName = findViewById(R.id.tv_associated_with_shop_mall_name);
        mIv_BrandThumbnail = findViewById(R.id.iv_associated_with_shop_brand_thumbnail);
        mIv_MallThumbnail = findViewById(R.id.iv_associated_with_shop_mall_thumbnail);
        findViewById(R.id.ll_associated_with_shop_main);

        // The brand and mall rows open the first brand or mall in the response; taps before the
        // data arrives do nothing, because onClick checks those lists for emptiness.
        mLl_BrandInfo.setOnClickListener(this);
        mLl_MallInfo.setOnClickListener(this);
    }

    private void initShoppingTipNow() {
        mLl_ShoppingTipNow = findViewById(R.id.ll_custom_shopping_tip_now_main);
        mLl_ShoppingTipNowAdd = findViewById(R.id.ll_custom_shopping_tip_now_add);
        mLl_ShoppingTipNowMore = findViewById(R.id.ll_custom_shopping_tip_now_more);

        // Writing a tip and opening more tips both need the loaded shop, so onClick checks the
        // shop list before starting either screen.
        findViewById(R.id.ll_custom_shopping_tip_now_write).setOnClickListener(this);
        findViewById(R.id.ll_custom_shopping_tip_now_more).setOnClickListener(this);
        mLl_ShoppingTipNowMore.setOnClickListener(this);
    }

    private void initShopEvaluate() {
        mLl_ShopEvaluateAdd = findViewById(R.id.ll_shop_info_shop_evaluate_add);
        mLl_ShopEvaluateMore = findViewById(R.id.ll_shop_info_shop_evaluate_more);

        findViewById(R.id.ll_shop_info_shop_evaluate_write).setOnClickListener(this);
        mLl_ShopEvaluateMore.setOnClickListener(this);
    }
    //endregion

    //region Get info for RecommendShopInfo
    private void loadData() {
        // Without a connection no request is sent: the overlay is hidden and a toast is shown, and
        // every section stays unfilled.
        if (NetworkUtils.isConnected(this)) {
            // 제휴매장상세
            APIService getRecommendShopInfo = retrofit.create(APIService.class);
            // The request carries the shop number, the device position and city settings from
            // config, the upper-cased app language, the logged-in user's number and the root mall
            // names from the intent.
            Call<RecommendShopInfoResponse> c_getRecommendShopInfo = getRecommendShopInfo.getRecommendShopInfo(
                    strNo,
                    config.getLat(this),
                    config.getLng(this),
                    config.getCityNo(this),
                    config.getCityLang(this),
                    new AppController().getLangCode(this).toUpperCase(),
                    config.getLoginInfo(this).getNo(),
                    strRootName,
                    strRootLocalName
            );

            // enqueue runs the call asynchronously; Retrofit on Android delivers onResponse or
            // onFailure on the main thread, so those callbacks can update views directly.
            c_getRecommendShopInfo.enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    private void makeInfo() {
        // Sections tied to the shop item render only when the shop list is non-empty; the best
        // goods, coupon, associated-info and evaluation sections after this block run from their
        // own lists either way.
        if (!TypeHelper.isNullOrEmpty(mArrRecommendShop)) {
            // Only the first shop is shown, and it is the same item the click handlers read later.
            mShopListItem = mArrRecommendShop.get(0);

            mArrKeyword = mShopListItem.getKeyword();
            initKeywordList(mArrKeyword, mTagGroup);

            if (mShopListItem != null) {
                //region Content
                makeContent(mShopListItem, mLl_DescMore, mIv_TourFavor, mTv_CollapsedTitle, mTv_Name, mTv_NameLocal, mTv_Category, mTv_Desc, mIv_Close, mIv_SkinPhoto, mIv_NoImgLogo, mIv_Dim, mRequestManager);
                //endregion

                //region Shop score static
                if (mArrStatic.size() > 0)
                    mArrStaticBarHeight = new ArrayList<>();
                // With no statistics, the height list keeps its earlier value, which is null on
                // first load; the open/close handler then skips the bar animation because of its
                // emptiness check.
                makeStatisticsBar(mArrStatic, mArrStaticBarHeight, mShopListItem, mView_StaticBar, mTv_StaticBarCnt, mTv_StaticQty, mTv_Score, mTv_GoodsScore, mTv_ClerkScore, mTv_InteriorScore, mTv_StaticAge, mTv_StaticSex, mRb_Score);
                //endregion

                //region Shop service
                makeShopService(mArrTravellerService, mShopListItem, mIv_ShopService);
                //endregion

                //region Payment service
                makePaymentService(mShopListItem, mIv_PaymentService);
                //endregion

                //region Go to
                makeGoTo(mArrRailList, mShopListItem, mLl_RailListAdd, mTv_Address, mTv_AddressLocal, mTv_Distance, mIv_StaticMap);
                //endregion

                //region Add info business hour
                addInfoBusinessHour(mArrBusinessHourWeek, mShopListItem, mTableLayout, mLl_Phone, mLl_HomePage, mLl_BusinessHour, mTv_Phone, mTv_Homepage, mTv_BusinessHour, mTv_Date, mTv_DayOfWeek, mTv_StartTime, mTv_EndTime, mTv_Holiday, strBusinessHour, strHolidayNormal);
                //endregion

                //region Shopping tip now
                initShoppingTipNowList(mArrShoppingTipNow, mLl_ShoppingTipNow, mLl_ShoppingTipNowAdd, mLl_ShoppingTipNowMore, 130, mShopListItem.getPoi_no());
                //endregion
            }
        }

        //region Best goods
        initBestGoodsList(mArrBestGoods, mViewPager_BestGoods, mLl_BestGoods, mRequestManager);

        // Dots are created only for a non-empty best-goods list; the count passed is the list
        // size, or 0 when the list is null, so five goods give a count of 5.
        if (!TypeHelper.isNullOrEmpty(mArrBestGoods))
            mArrBestGoodsDotIv = new ArrayList<>();

        initBestGoodsDotList(mArrBestGoodsDotIv, mLl_BestGoodsDotAdd, mArrBestGoods == null ? 0 : mArrBestGoods.size());
        //endregion

        //region Coupon
        initCouponList(mArrCoupon, mLl_Coupon, mLl_CouponAdd, mRequestManager);
        //endregion

        //region Info associated with shop
        makeInfoAssociatedWithShop(mArrBrandInfo, mArrMallInfo, mView_InfoAssociatedWithShop, mLl_BrandInfo, mLl_MallInfo, mTv_BrandName, mTv_MallName, mIv_BrandThumbnail, mIv_MallThumbnail, mRequestManager);
        //endregion

        //region Shop evaluate
        initEvalList(mArrEvalList, mLl_ShopEvaluateAdd, mLl_ShopEvaluateMore, mRequestManager);
        //endregion

        if (nMode == 330 ||
                nMode == 300) {
            //Scroll to bottom
            mNestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // post defers this until the scroll view has laid out the new content, so
                    // fullScroll reaches the real bottom; this block runs only for modes 330 and
                    // 300.
                    mNestedScrollView.fullScroll(View.FOCUS_DOWN);


                    //Make CoordinatorLayout's AppBarLayout collapse state forcefully
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
                    // A fling on the app bar's behavior, with velocity equal to the scroll view's
                    // bottom edge and consumed set to true, pushes the app bar to its collapsed
                    // state to match the scrolled-down content.
                    if (behavior != null) {
                        behavior.onNestedFling(mCoordinatorLayout, mAppBarLayout, null, 0, mNestedScrollView.getBottom(), true);
                    }
                }
            });
        }
    }
    //endregion

    //region OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //region Top view
            case R.id.ib_top_info_youtube:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;

            case R.id.ib_top_info_photo_gallery:
                // The gallery opens only when the response carried photos, with the shop name as
                // title; otherwise a toast is shown.
                if (!TypeHelper.isNullOrEmpty(mArrPhotoList)) {
                    Intent i_photoGallery = new Intent(this, PhotoGalleryGrid2.class);
                    i_photoGallery.putExtra("TITLE", mShopListItem.getPoi_name());
                    i_photoGallery.putExtra("FILE_LIST", mArrPhotoList);
                    startActivity(i_photoGallery);
                } else {
                    Toast.makeText(this, getString(R.string.s3859), Toast.LENGTH_SHORT).show();
                }
                break;
            //endregion

            case R.id.ll_recommend_shop_info_tour_favor:
                // The emptiness check keeps a tap made before the response from passing a null
                // shop to setWishShop.
                if (!TypeHelper.isNullOrEmpty(mArrRecommendShop))
                    setWishShop(mShopListItem, "");
                break;

            case R.id.ll_recommend_shop_info_close:
                finish();
                break;

            //region open close statistics
            case R.id.ll_recommend_shop_info_openclose:
                // isShown is true only when the panel and all its ancestors are visible, so a
                // hidden ancestor also sends this tap into the opening branch.
                if (mLl_Static.isShown()) { // 숨기기 기능
                    mLl_Static.setVisibility(View.GONE);
                    mTv_StaticArrow.setText(R.string.s7017);
                    mTv_StaticArrow.setTextColor(getResources().getColor(R.color.color_666666));
                    mIv_StaticArrow.setBackgroundResource(R.drawable.menu_arrow_ccc);
                } else {
                    mTv_StaticArrow.setText(R.string.s7255);
                    mLl_Static.setVisibility(View.VISIBLE);
                    mTv_StaticArrow.setTextColor(getResources().getColor(R.color.color_666666));
                    mIv_StaticArrow.setBackgroundResource(R.drawable.menu_arrow_ccc_up);


                    // The animation replays for each bar with the stored height at the same index;
                    // the label loop starts at index 2, so labels 0 and 1 appear without
                    // animation.
                    if (!TypeHelper.isNullOrEmpty(mArrStaticBarHeight)) {
                        for (int i = 0; i < nId_StatisticsView.length; i++)
                            setAnimSlidUp(mView_StaticBar[i], mArrStaticBarHeight.get(i));

                        for (int i = 2; i < nId_StaticTv.length; i++)
                            setAnimSlidUp(mTv_StaticBarCnt[i], mArrStaticBarHeight.get(i));
                    }
                }

                break;
            //endregion

            //region content desc more
            case R.id.ll_custom_shop_info_desc_more:
                // Selected means the text is collapsed to three lines; a tap then scrolls to the
                // top and expands it to getLineCnt() lines. Otherwise the tap collapses it to
                // three lines ending in an ellipsis.
                if (mLl_DescMore.isSelected()) {
                    mNestedScrollView.smoothScrollTo(0, 0);
                    mLl_DescMore.setSelected(false);
                    mLl_DescMore.setVisibility(View.VISIBLE);
                    mTv_Desc.setLines(getLineCnt());
                    mTv_Desc.setEllipsize(null);
                    mTv_DescMore.setText(R.string.s998);
                } else {
                    mLl_DescMore.setSelected(true);
                    mLl_DescMore.setVisibility(View.VISIBLE);
                    mTv_Desc.setLines(3);
                    mTv_Desc.setEllipsize(TextUtils.TruncateAt.END);
                    mTv_DescMore.setText(R.string.s5431);
                }

                break;
            //endregion

            //region go to
            case R.id.iv_kr_address: // 클립 보드에 저장하기 한국어주소
                // Copies the shop's address; the next case copies the local address instead.
                if (!TypeHelper.isNullOrEmpty(mArrRecommendShop))
                    ClipboardManagerHelper.setClipboard(this, mShopListItem.getAddress());
                break;

            case R.id.iv_en_address: // 클립 보드에 저장하기 영문주소
                if (!TypeHelper.isNullOrEmpty(mArrRecommendShop))
                    ClipboardManagerHelper.setClipboard(this, mShopListItem.getAddress_local());
                break;

            case R.id.btn_custom_route_show_hide_rail:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;

            case R.id.btn_custom_route: // 길 찾기
                if (!TypeHelper.isNullOrEmpty(mArrRecommendShop)) {
                    // The current position from config and the shop's coordinates go to the route
                    // helper, and then goGoogleMap opens the map at the shop.
                    GeocoderHelper.getGoogleRoute(config.getLat(this), config.getLng(this), mShopListItem.getLat(), mShopListItem.getLng());
                    goGoogleMap(mShopListItem.getLat(), mShopListItem.getLng());
                }
                break;
            //endregion

            //region Static map view
            case R.id.imageview_custom_mall_map:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendShop)) {
                    // && binds tighter than ||, so the toast appears only when both coordinates
                    // are "0.0" or both are empty. For example, lat "0.0" with lng "" matches
                    // neither pair, and the map screen still opens.
                    if (mShopListItem.getLat().equals("0.0") && mShopListItem.getLng().equals("0.0") ||
                            mShopListItem.getLat().equals("") && mShopListItem.getLng().equals("")) {
                        Toast.makeText(this, getString(R.string.s5486), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(this, CustomShopMap.class);
                        i.putExtra("NAME", mShopListItem.getPoi_name());
                        // The whole shop list is passed to the map screen, not just the shown
                        // item.
                        i.putExtra("SHOP_LIST", mArrRecommendShop);
                        startActivity(i);
                    }
                }
                break;
            //endregion

            //region Add info business hour
            case R.id.ll_add_info_business_hour_phone:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                if (!TypeHelper.isNullOrEmpty(mArrRecommendShop) && !TextUtils.isEmpty(mShopListItem.getPhone())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mShopListItem.getPhone()));
                    startActivity(intent);
                }

                break;

            case R.id.btn_add_info_business_hour_calendar:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;

            case R.id.ll_add_info_business_hour_homepage:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendShop) && !TextUtils.isEmpty(mShopListItem.getHomepage())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The homepage string is parsed as given and opened by whichever app handles
                    // ACTION_VIEW for that Uri.
                    intent.setData(Uri.parse(mShopListItem.getHomepage()));
                    startActivity(intent);
                }
                break;
            //endregion

            //region Best goods
            case 2131297339:
                // Opens the best-goods list for the shop number from the launching intent; unlike
                // the other handlers, it does not check that data has loaded.
                Intent i_bestGoods = new Intent(this, BestGoodsList.class);
                i_bestGoods.putExtra("NO", strNo);
                startActivity(i_bestGoods);
                break;
            //endregion

            //region Info associated with shop
            case R.id.ll_info_associated_with_shop_brand:
                if (!TypeHelper.isNullOrEmpty(mArrBrandInfo)) {
                    Intent i_BrandInfo = new Intent(this, BrandShopList.class);
                    // Only the first brand in the response is used.
                    i_BrandInfo.putExtra("NO", mArrBrandInfo.get(0).getBrand_no());
                    startActivity(i_BrandInfo);
                }
                break;

            case R.id.ll_info_associated_with_shop_mall:
                if (!TypeHelper.isNullOrEmpty(mArrMallInfo)) {
                    Intent i_MallInfo = new Intent(this, RecommendMallInfo2.class);
                    // With CLEAR_TOP, if a mall screen already exists in this task, the activities
                    // above it are finished and it is brought back instead of stacking a new one.
                    i_MallInfo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i_MallInfo.putExtra("NO", mArrMallInfo.get(0).getPoi_no());
                    startActivity(i_MallInfo);
                }
                break;
            //endregion

            //region Shopping Tip Now
            case R.id.ll_custom_shopping_tip_now_write:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendShop)) {
                    Intent i_shoppingTipNowReg = new Intent(this, ShoppingTipNowReg.class);
                    i_shoppingTipNowReg.putExtra("SELECT_SHOP", mShopListItem);
                    // 130 is the same type value that makeInfo passes to initShoppingTipNowList
                    // and that the list and evaluation screens below receive.
                    i_shoppingTipNowReg.putExtra("TYPE", 130);
                    startActivity(i_shoppingTipNowReg);
                }
                break;

            case R.id.ll_custom_shopping_tip_now_more:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendShop)) {
                    Intent i_shoppingTipNowList = new Intent(this, ShoppingTipNowList.class);
                    i_shoppingTipNowList.putExtra("TYPE", 130);
                    // Tips are listed by the shop's poi number, with an empty GUBUN.
                    i_shoppingTipNowList.putExtra("NO", mShopListItem.getPoi_no());
                    i_shoppingTipNowList.putExtra("GUBUN", "");
                    startActivity(i_shoppingTipNowList);
                }
                break;
            //endregion

            //region Shop evaluate
            case R.id.ll_shop_info_shop_evaluate_write:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendShop)) {
                    Intent i_shopEvaluate = new Intent(this, ShopEvaluateReg.class);
                    i_shopEvaluate.putExtra("TYPE", 130);
                    i_shopEvaluate.putExtra("SELECT_SHOP", mShopListItem);
                    i_shopEvaluate.putExtra("GUBUN", "");
                    startActivity(i_shopEvaluate);
                }
                break;

            case R.id.ll_shop_info_shop_evaluate_more:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendShop)) {
                    // Evaluations are listed by the same poi number and type as the tip list
                    // above.
                    Intent i_shopEvaluate = new Intent(this, ShopEvaluateList.class);
                    i_shopEvaluate.putExtra("TYPE", 130);
                    i_shopEvaluate.putExtra("NO", mShopListItem.getPoi_no());
                    i_shopEvaluate.putExtra("GUBUN", "");
                    startActivity(i_shopEvaluate);
                }
                break;
            //endregion
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The title shows only at full collapse. For example, with a scroll range of 400, offset
        // -400 gives 400 - 400 = 0 and the title appears, while offset -399 hides it.
        if (Math.abs(i) - appBarLayout.getTotalScrollRange() == 0) {
            mTv_CollapsedTitle.setVisibility(View.VISIBLE);
        } else {
            mTv_CollapsedTitle.setVisibility(View.GONE);
        }
    }
    //endregion

    //region Implements interface Callback<RecommendShopInfoResponse>
    @Override
    public void onResponse(Call<RecommendShopInfoResponse> call, Response<RecommendShopInfoResponse> response) {
        // The overlay is hidden first, so it disappears even when the status is unsuccessful or
        // the body is null.
        mView_Progressbar.setVisibility(View.GONE);

        // These lists start empty; when the status is unsuccessful or the body is null they stay
        // empty and makeInfo is never called, so no section is rendered.
        mArrKeyword = new ArrayList<>();
        mArrBusinessHourWeek = new ArrayList<>();
        mArrCoupon = new ArrayList<>();
        mArrRecommendShop = new ArrayList<>();
        mArrBrandInfo = new ArrayList<>();
        mArrMallInfo = new ArrayList<>();
        mArrPhotoList = new ArrayList<>();
        mArrTravellerService = new ArrayList<>();
        mArrRailList = new ArrayList<>();
        mArrStatic = new ArrayList<>();

        if (response.isSuccessful()) {
            RecommendShopInfoResponse shop = response.body();

            if (shop != null) {
                // Each getter's result replaces the empty list set above, so a field can become
                // null if its getter returns null.
                mArrPhotoList = shop.getPhoto_list();
                mArrRecommendShop = shop.getShop_list();
                mArrTravellerService = shop.getTraveller_service();
                mArrBestGoods = shop.getBest_item_list();
                mArrBrandInfo = shop.getBrand_info();
                mArrMallInfo = shop.getMall_info();
                strHolidayNormal = shop.getHoliday_normal();
                strBusinessHour = shop.getBusiness_hours();
                mArrBusinessHourWeek = shop.getBusiness_hours_week();
                mArrCoupon = shop.getCoupon_list();
                mArrRailList = shop.getRail_list();
                mArrStatic = shop.getStatic_list();
                mArrShoppingTipNow = shop.getTip_list();
                mArrEvalList = shop.getEval_list();

                // Rendering waits until every field above has been assigned, since makeInfo reads
                // all of them.
                makeInfo();
            }
        }
    }

    @Override
    public void onFailure(Call<RecommendShopInfoResponse> call, Throwable t) {
        // On a network or conversion failure, the overlay is hidden, the stack trace is printed
        // and a toast is shown; no section is rendered.
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }
    //endregion

    //region Implements interface my Callback
    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String strDivision) {
        // Handles a favourite request result: only a body whose code is "200" changes the shop's
        // is_tour_shop flag.
        super.onCustomResponse(call, response);
        mView_Progressbar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            CodeItem itemInfo = response.body();

            if (itemInfo != null && itemInfo.getCode().equals("200")) {

                // Division "1" sets the flag to "0", and any other value sets it to "1"; the
                // favourite icon is then selected exactly when the flag is "1".
                if (strDivision.equals("1")) {
                    mShopListItem.setIs_tour_shop("0");
                } else {
                    mShopListItem.setIs_tour_shop("1");
                }
                mIv_TourFavor.setSelected(mShopListItem.getIs_tour_shop().equals("1"));
            }
        }
    }

    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        // On failure, the flag and icon keep their previous state.
        super.onCustomFailure(call, t);
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
    //endregion

    //region Implements interface ViewPager.OnPageChangeListener
    @Override
    public void onPageScrolled(int i, float v, int i1) {
        // Asking the parent chain not to intercept touches while a page scrolls stops the nested
        // scroll view from taking over a horizontal swipe.
        mViewPager_BestGoods.getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset before the selected one is marked, so only one is highlighted;
        // position indexes the dot list directly, so the list needs at least as many dots as there
        // are pages.
        for (int j = 0; j < mArrBestGoodsDotIv.size(); j++)
            mArrBestGoodsDotIv.get(j).setBackgroundResource(R.drawable.dot_normal2);

        mArrBestGoodsDotIv.get(position).setBackgroundResource(R.drawable.dot_select);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    //endregion
}
