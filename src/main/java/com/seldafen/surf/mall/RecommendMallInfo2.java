/*
 * Shows a detail screen for one mall and fills it from a single network request. onCreate binds
 * every section's views through the init methods, reads MODE and NO from the launching intent,
 * then calls loadData, whose Retrofit callback (onResponse) stores each list from the response and
 * calls makeInfo to populate the top photos, description, statistics, services, directions,
 * business hours, tips, recommended shops, best goods, coupons and evaluations. Clicks, pager
 * events and the search box's IME action all land in this activity, which opens follow-up screens
 * carrying the mall's poi number and name. Most of those actions first check that the mall list
 * has loaded, because mRecommendMallItem stays null until the response arrives.
 */
package com.seldafen.surf.mall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.seldafen.surf.Main.activity.BaseInfoActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.ClearSearchEditText;
import com.seldafen.surf.app.widget.CustomViewPager;
import com.seldafen.surf.app.widget.GoogleStaticMapView;
import com.seldafen.surf.app.widget.PageChangeListener;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.gourmet.adapter.GourmetPhotoPagerAdapter2;
import com.seldafen.surf.mall.adapter.item.BusinessHourWeekItem;
import com.seldafen.surf.mall.adapter.item.RecommendMallInfoResponse;
import com.seldafen.surf.mall.adapter.item.TravellerServiceItem;
import com.seldafen.surf.map.CustomShopMap;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.PhotoGalleryGrid2;
import com.seldafen.surf.shop.ShopEvaluateList;
import com.seldafen.surf.shop.ShopEvaluateReg;
import com.seldafen.surf.shop.adapter.MallRecommendShopListAdapter;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.EvalListItem;
import com.seldafen.surf.shop.adapter.item.RailListItem;
import com.seldafen.surf.shop.adapter.item.StatisticsListItem;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowList;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowReg;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShopSearchResponse;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ClipboardManagerHelper;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Collections;

import me.gujun.android.taggroup.TagGroup;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for clicks, pager scroll and select events, nested scroll
 * changes, the search box's editor action and the main info request, so every callback below reads
 * and writes the same fields.
 */
public class RecommendMallInfo2 extends BaseInfoActivity implements View.OnClickListener,
        PageChangeListener.PageScrollStateChange, NestedScrollView.OnScrollChangeListener,
        TextView.OnEditorActionListener, Callback<RecommendMallInfoResponse> {
    /**
     * Three horizontal pagers for the top photos, best goods and recommended shops; onPageScroll
     * and onPageSelect tell them apart by view id.
     */
    private CustomViewPager mViewPager_SkinPhoto, mViewPager_BestGoods, mViewPager_Shop;

    private LinearLayout mLl_DescMore, mLl_BestGoods, mLl_BestGoodsDotAdd, mLl_Coupon, mLl_CouponAdd, mLl_Static,
            mLl_ShopList, mLl_ShopDotAdd, mLl_RailListAdd, mLl_ShopEvaluateAdd, mLl_ShopEvaluateMore, mLl_Phone,
            mLl_HomePage, mLl_YoutubeThumbnail, mLl_BusinessHour, mLl_ShoppingTipNow, mLl_ShoppingTipNowAdd, mLl_ShoppingTipNowMore;

    private NestedScrollView mNestedScrollView;

    /**
     * The seven-slot arrays are filled by index in initAddInfoBusinessHour, so the date, day,
     * start and end views at one index belong to the same table row.
     */
    private TextView mTv_CurrPos, mTv_TotalPos, mTv_Name, mTv_NameLocal, mTv_Category, mTv_Desc, mTv_DescMore,
            mTv_Score, mTv_GoodsScore, mTv_ClerkScore, mTv_InteriorScore, mTv_StatisticsAge, mTv_StatisticsSex,
            mTv_StatisticsQty, mTv_StaticArrow, mTv_Address, mTv_AddressLocal, mTv_Distance, mTv_Phone, mTv_Homepage,
            mTv_BusinessHour, mTv_Holiday, mTv_DayOfWeek[] = new TextView[7], mTv_Date[] = new TextView[7];

    private RatingBar mRb_Score;

    private GoogleStaticMapView mIv_StaticMap;

    private TagGroup mTagGroup;

    /**
     * Five thumbnail slots, one for each id in nId_Iv; makeInfo loads images into them by index.
     */
    private ImageView mIv_StaticArrow, mIv_TourFavor, mYoutube_Thumbnail[] = new ImageView[5];

    private ArrayList<CouponListItem> mArrCoupon;

    /**
     * Dot indicator images, rebuilt on each load; onPageSelect indexes them by page position.
     */
    private ArrayList<ImageView> mArrBestGoodsDotIv, mArrRecommendShopDotIv;

    private ArrayList<CodeItem> mArrKeyword;

    /**
     * mArrRecommendMall comes from the response's shop_list, and its first element becomes
     * mRecommendMallItem; mArrSearchShopList holds the result of loadSearch.
     */
    private ArrayList<CommShopListItem> mArrRecommendMall, mArrRecommendShop, mArrSearchShopList;

    private ArrayList<StatisticsListItem> mArrStatic;

    private ArrayList<RailListItem> mArrRailList;

    private ArrayList<EvalListItem> mArrEvalList;

    private ArrayList<FileListItem> mArrPhotoList;

    private ArrayList<BusinessHourWeekItem> mArrBusinessHourWeek;

    /**
     * Video links read from a string array; a thumbnail's tag index selects the link opened in
     * onClick.
     */
    private ArrayList<String> mArrYoutube;

    private ArrayList<ShoppingTipNowItem> mArrShoppingTipNow;

    /**
     * Bar heights filled by makeStatisticsBar and replayed as slide-up animations when the
     * statistics panel is opened.
     */
    private ArrayList<Integer> mArrStatisticsBarHeight;

    /**
     * The mall being shown; it is null until makeInfo runs, and the favorite response changes its
     * is_tour_shop flag in place.
     */
    private CommShopListItem mRecommendMallItem;

    private ArrayList<TravellerServiceItem> mArrTravellerService;

    /**
     * Four tab indicator views and seven statistics bar views.
     */
    private View mView_Tab[] = new View[4], mView_StatisticsBar[] = new View[7], mView_Progressbar;

    private ClearSearchEditText mClearSearchEditText;

    /**
     * Six shop service icons and seven payment service icons, filled by index from their id
     * arrays.
     */
    private ImageView mIv_ShopService[] = new ImageView[6], mIv_PaymentService[] = new ImageView[7];

    private RequestManager mRequestManager;

    private TextView mTv_StatisticsBarCnt[] = new TextView[7], mTv_StartTime[] = new TextView[7], mTv_EndTime[] = new TextView[7];

    private ArrayList<GoodsItem> mArrBestGoods;

    private TableLayout mTableLayout;

    private FrameLayout mFl_SkinPhoto;

    /**
     * strHolidayNormal stays empty until a response body supplies it; strNo is the mall number
     * taken from the intent extras.
     */
    private String strHolidayNormal = "", strNo;
    /**
     * Launch mode from the intent extras; a value of 300 makes makeInfo scroll to the bottom after
     * the content is filled.
     */
    private int nMode;

    /**
     * Order matters: changeTab uses a position in this array as the index into mView_Tab, so tab 1
     * is index 0 and tab 4 is index 3.
     */
    private int[] nId_Tab = new int[]{R.id.view_custom_tab10_1, R.id.view_custom_tab10_2,
            R.id.view_custom_tab10_3, R.id.view_custom_tab10_4};

    /**
     * Resource ids of the five video thumbnails; each id also serves as the tag key for that
     * view's index.
     */
    private int[] nId_Iv = new int[]{R.id.iv_recommend_mall_info_youtube_thumbnail_1,
            R.id.iv_recommend_mall_info_youtube_thumbnail_2, R.id.iv_recommend_mall_info_youtube_thumbnail_3,
            R.id.iv_recommend_mall_info_youtube_thumbnail_4, R.id.iv_recommend_mall_info_youtube_thumbnail_5};

    /**
     * Binds every section's views before any data arrives, then reads the extras and starts the
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any init method calls findViewById, or every lookup
        // returns null.
        setContentView(R.layout.activity_recommend_mall_info2);

        //Top view
        initTopView();

        //Tab View
        initTab();

        //View
        initView();

        //Content title
        initContentView();

        //Search
        initSearch();

        //Youtube
        initYoutubeThumbnail();

        //Shop service
        initShopService();

        //Add info business hour
        initAddInfoBusinessHour();

        //Recommend shop
        initRecommendShop();

        //Shopping tip now
        initShoppingTipNow();

        //Payment info
        initPaymentInfo();

        //Go to
        initGoTo();

        //BestGoods
        initBestGoods();

        //Coupon
        initCoupon();

        //Static view
        initStaticalInfoView();

        //Shop score Static
        initShopScoreStatic();

        //Shop Evaluate
        initShopEvaluate();

        //Get intent data
        Intent intent = getIntent();
        // Without extras, nMode keeps its default of 0 and strNo is not assigned.
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            nMode = bundle.getInt("MODE");
            // Falls back to an empty string when the NO key is missing.
            strNo = bundle.getString("NO", "");
        }

        // Called last, so every view field is bound before the async callback writes into it.
        loadData();
    }

    //Top view
    private void initTopView() {
        // Finds the top photo pager, its frame, the name labels, the position counter and the
        // favorite icon.
        mViewPager_SkinPhoto = (CustomViewPager) findViewById(R.id.customviewpager_photo);
        mFl_SkinPhoto = (FrameLayout) findViewById(R.id.fl_skin_photo);
        mTv_Name = (TextView) findViewById(R.id.tv_recommend_mall_info_name);
        mTv_NameLocal = (TextView) findViewById(R.id.tv_recommend_mall_info_name_local);
        mTv_CurrPos = (TextView) findViewById(R.id.tv_photo_pos);
        mTv_TotalPos = (TextView) findViewById(R.id.tv_photo_total_pos);
        mIv_TourFavor = (ImageView) findViewById(R.id.iv_tour_favor);

        // Back, close, gallery button and gallery icon all go to onClick.
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        findViewById(R.id.btn_gallery).setOnClickListener(this);
        findViewById(R.id.iv_photo_gallery).setOnClickListener(this);

        //Top photo
        mViewPager_SkinPhoto.setPagingEnabled();
        // Hooks the photo pager up so its scroll and select events reach onPageScroll and
        // onPageSelect with this pager as the view.
        PageChangeListener pageChangeListener = new PageChangeListener();
        pageChangeListener.onCustomPageScrolled(mViewPager_SkinPhoto, this);
    }

    //Tab view
    private void initTab() {
        // Fills mView_Tab in the same order as nId_Tab, which changeTab depends on.
        for (int i = 0; i < nId_Tab.length; i++) {
            mView_Tab[i] = findViewById(nId_Tab[i]);
        }

        // All four tab containers go to onClick, where tabs 1 and 4 switch the indicator and tabs
        // 2 and 3 open other screens.
        findViewById(R.id.ll_custom_tab10_1).setOnClickListener(this);
        findViewById(R.id.ll_custom_tab10_2).setOnClickListener(this);
        findViewById(R.id.ll_custom_tab10_3).setOnClickListener(this);
        findViewById(R.id.ll_custom_tab10_4).setOnClickListener(this);
    }

    //view
    private void initView() {
        // A Glide request manager tied to this activity, shared by every image load and adapter on
        // the screen.
        mRequestManager = Glide.with(this);
        mView_Progressbar = findViewById(R.id.progress);
        // The outer scroll view, used for scrolling to the top or bottom and for the empty scroll
        // listener set in makeInfo.
        mNestedScrollView = (NestedScrollView) findViewById(R.id.NestedScrollView_mall_info);
    }

    //Search
    private void initSearch() {
        mClearSearchEditText = (ClearSearchEditText) findViewById(R.id.ClearSearchEditText_recommend_mall_info);
        // Sets the keyboard action to search, which onEditorAction handles in the same way as the
        // search button.
        mClearSearchEditText.edit_text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearSearchEditText.edit_text.setOnEditorActionListener(this);
        mClearSearchEditText.btn_clear.setOnClickListener(this);
        mClearSearchEditText.ib_search.setOnClickListener(this);
    }

    //Youtube Thumbnail
    private void initYoutubeThumbnail() {
        mLl_YoutubeThumbnail = (LinearLayout) findViewById(R.id.ll_recommend_mall_info_thumbnail_main);

        // One pass per thumbnail id; with five ids this fills slots 0 to 4 of mYoutube_Thumbnail.
        for (int i = 0; i < nId_Iv.length; i++) {
            mYoutube_Thumbnail[i] = (ImageView) findViewById(nId_Iv[i]);
            // View.setTag(int, Object) requires a resource id as key, so the view's own id is used
            // and the value is its index, which onClick reads back.
            mYoutube_Thumbnail[i].setTag(nId_Iv[i], i);
            mYoutube_Thumbnail[i].setOnClickListener(this);
        }

        // The link order in the string array must match the thumbnail order, because onClick picks
        // the link by the thumbnail's index.
        mArrYoutube = new ArrayList<>();
        String[] youtubeLink = getResources().getStringArray(R.array.canal_city_hakata_youtube_link);
        Collections.addAll(mArrYoutube, youtubeLink);
    }

    //Content view
    private void initContentView() {
        mLl_DescMore = (LinearLayout) findViewById(R.id.ll_recommend_mall_info_desc_more);
        mTv_Desc = (TextView) findViewById(R.id.tv_recommend_mall_info_desc);
        mTv_Category = (TextView) findViewById(R.id.tv_recommend_mall_info_category);
        mTv_DescMore = (TextView) findViewById(R.id.tv_recommend_mall_info_desc_more);
        mTagGroup = (TagGroup) findViewById(R.id.tag_group);

        // Tapping the "more" row toggles between the collapsed three-line description and the full
        // text.
        mLl_DescMore.setOnClickListener(this);
    }

    //Shop service
    private void initShopService() {
        // The loop bound comes from id_Service, so it must not exceed the six slots of
        // mIv_ShopService.
        for (int i = 0; i < id_Service.length; i++) {
            mIv_ShopService[i] = (ImageView) findViewById(id_Service[i]);
        }

        Button mBtn_DetailInfo = (Button) findViewById(R.id.btn_shop_service_detail_info);
        Button mBtn_After_BuyService = (Button) findViewById(R.id.btn_shop_service_floor_equip);

        // Both buttons are made visible explicitly, and each opens its own screen from onClick.
        mBtn_DetailInfo.setVisibility(View.VISIBLE);
        mBtn_After_BuyService.setVisibility(View.VISIBLE);

        //Detail info
        mBtn_DetailInfo.setOnClickListener(this);

        //Floor equipment
        mBtn_After_BuyService.setOnClickListener(this);
    }

    //Recommend Shop list
    private void initRecommendShop() {
        // The recommended shop pager, the section that holds it, and the row its dot indicators
        // are added to.
        mViewPager_Shop = (CustomViewPager) findViewById(R.id.customviewpager_recommend_shop_list);
        mLl_ShopList = (LinearLayout) findViewById(R.id.ll_recommend_shop_list);
        mLl_ShopDotAdd = (LinearLayout) findViewById(R.id.ll_recommend_dot_add);
        LinearLayout mLl_More = (LinearLayout) findViewById(R.id.ll_recommend_shop_list_more);
        Button mBtn_RestHome = (Button) findViewById(R.id.btn_recommend_shop_list_rest_home);
        TextView mTv_More = (TextView) findViewById(R.id.tv_recommend_shop_more);

        // Fixed label text for the "more" row; it is not taken from a string resource.
        mTv_More.setText("전체숍 보기");
        findViewById(R.id.btn_recommend_shop_info_and_search).setOnClickListener(this);
        mLl_More.setOnClickListener(this);
        mLl_More.setVisibility(View.VISIBLE);
        mBtn_RestHome.setVisibility(View.VISIBLE);

        //Recommend shop list
        mViewPager_Shop.setPagingEnabled();
        // Routes the shop pager's events to onPageSelect, which moves the recommended shop dot.
        PageChangeListener pageChangeListener = new PageChangeListener();
        pageChangeListener.onCustomPageScrolled(mViewPager_Shop, this);

        mBtn_RestHome.setOnClickListener(this);
    }

    //Shopping tip now
    private void initShoppingTipNow() {
        mLl_ShoppingTipNow = (LinearLayout) findViewById(R.id.ll_custom_shopping_tip_now_main);
        mLl_ShoppingTipNowMore = (LinearLayout) findViewById(R.id.ll_custom_shopping_tip_now_more);
        mLl_ShoppingTipNowAdd = (LinearLayout) findViewById(R.id.ll_custom_shopping_tip_now_add);

        // The write row and the more row open the tip entry and tip list screens.
        findViewById(R.id.ll_custom_shopping_tip_now_write).setOnClickListener(this);
        mLl_ShoppingTipNowMore.setOnClickListener(this);
    }

    //Payment service
    private void initPaymentInfo() {
        // Loop bound from id_PaymentService, filling up to the seven slots of mIv_PaymentService.
        for (int i = 0; i < id_PaymentService.length; i++) {
            mIv_PaymentService[i] = (ImageView) findViewById(id_PaymentService[i]);
        }
    }

    //Go to
    private void initGoTo() {
        // Directions section: the rail list container, the address lines, the distance and the
        // static map image.
        mLl_RailListAdd = (LinearLayout) findViewById(R.id.ll_custom_rili_add);
        mTv_Address = (TextView) findViewById(R.id.tv_auto_free_tour_info_address);
        mTv_AddressLocal = (TextView) findViewById(R.id.tv_auto_free_tour_info_address_local);
        mTv_Distance = (TextView) findViewById(R.id.tv_auto_free_tour_info_distance);
        mIv_StaticMap = (GoogleStaticMapView) findViewById(R.id.iv_recommend_mall_info_static_map);

        // Zoom only shows a toast; copy and text put the address or local address on the
        // clipboard; map opens coordinates through goGoogleMap.
        findViewById(R.id.btn_recommend_mall_info_zoom).setOnClickListener(this);
        findViewById(R.id.btn_recommend_mall_info_copy).setOnClickListener(this);
        findViewById(R.id.btn_recommend_mall_info_text).setOnClickListener(this);
        findViewById(R.id.btn_recommend_mall_info_map).setOnClickListener(this);

        // Tapping the static map opens the map screen unless the mall has no coordinates.
        mIv_StaticMap.setOnClickListener(this);
    }

    //Add info business hour
    private void initAddInfoBusinessHour() {
        // Binds the phone, homepage and hours rows and the weekly hours table that
        // addInfoBusinessHour fills.
        mLl_Phone = (LinearLayout) findViewById(R.id.ll_add_info_business_hour_phone);
        mLl_HomePage = (LinearLayout) findViewById(R.id.ll_add_info_business_hour_homepage);
        mLl_BusinessHour = (LinearLayout) findViewById(R.id.ll_add_info_business_hour_business_hour);
        mTableLayout = (TableLayout) findViewById(R.id.tablelayout_business_Hours_week);
        mTv_Phone = (TextView) findViewById(R.id.tv_add_info_business_hour_phone);
        mTv_Homepage = (TextView) findViewById(R.id.tv_add_info_business_hour_homepage);
        mTv_BusinessHour = (TextView) findViewById(R.id.tv_add_info_business_hour_business_hour);
        mTv_Holiday = (TextView) findViewById(R.id.tv_add_info_business_hour_holiday_info);
        Button mBtn_Calendar = (Button) findViewById(R.id.btn_add_info_business_hour_calendar);

        // id_Date's length sets the count for all four id arrays, so each must have at least that
        // many entries and at most seven.
        for (int i = 0; i < id_Date.length; i++) {
            mTv_Date[i] = (TextView) findViewById(id_Date[i]);
            mTv_DayOfWeek[i] = (TextView) findViewById(id_DayOfWeek[i]);
            mTv_StartTime[i] = (TextView) findViewById(id_StartTime[i]);
            mTv_EndTime[i] = (TextView) findViewById(id_EndTime[i]);
        }

        //Phone
        findViewById(R.id.ll_add_info_business_hour_phone).setOnClickListener(this);

        //Homepage
        mLl_HomePage.setOnClickListener(this);

        //Calendar
        mBtn_Calendar.setOnClickListener(this);
    }

    //BestGoods
    private void initBestGoods() {
        // Best goods pager, its section and the row that holds its dot indicators.
        mViewPager_BestGoods = (CustomViewPager) findViewById(R.id.customviewpager_best_goods);
        mLl_BestGoods = (LinearLayout) findViewById(R.id.ll_custom_best_goods);
        mLl_BestGoodsDotAdd = (LinearLayout) findViewById(R.id.ll_custom_dot_add);

        findViewById(R.id.btn_best_goods_all).setOnClickListener(this);

        //BestGoods
        mViewPager_BestGoods.setPagingEnabled();
        // Routes best goods pager events to onPageSelect, which moves the best goods dot.
        PageChangeListener pageChangeListener = new PageChangeListener();
        pageChangeListener.onCustomPageScrolled(mViewPager_BestGoods, this);
    }

    //Coupon
    private void initCoupon() {
        // The coupon section and the container that initCouponList adds rows to.
        mLl_Coupon = (LinearLayout) findViewById(R.id.ll_recommend_mall_info_coupon);
        mLl_CouponAdd = (LinearLayout) findViewById(R.id.ll_recommend_mall_info_coupon_add);
    }

    //Shop score Static
    private void initShopScoreStatic() {
        // Score labels, rating bar and statistics summary labels that makeStatisticsBar fills.
        mLl_Static = (LinearLayout) findViewById(R.id.ll_custom_static);
        mTv_Score = (TextView) findViewById(R.id.tv_shop_score_static_point);
        mTv_GoodsScore = (TextView) findViewById(R.id.tv_shop_score_static_goods);
        mTv_ClerkScore = (TextView) findViewById(R.id.tv_shop_score_static_clerk);
        mTv_InteriorScore = (TextView) findViewById(R.id.tv_shop_score_static_interior);
        mTv_StatisticsAge = (TextView) findViewById(R.id.tv_statistics_age);
        mTv_StatisticsSex = (TextView) findViewById(R.id.tv_statistics_sex);
        mTv_StatisticsQty = (TextView) findViewById(R.id.tv_statistics_qty);
        mTv_StaticArrow = (TextView) findViewById(R.id.tv_static_arrow);
        mRb_Score = (RatingBar) findViewById(R.id.rb_score);
        mIv_StaticArrow = (ImageView) findViewById(R.id.iv_recommend_shop_info_static_up);

        // The arrow row shows or hides the statistics panel and starts the bar animations.
        findViewById(R.id.ll_custom_static_arrow).setOnClickListener(this);
    }

    //Static view
    private void initStaticalInfoView() {
        // Looks up the same statistics panel as initShopScoreStatic, so the call order of the two
        // does not matter.
        mLl_Static = (LinearLayout) findViewById(R.id.ll_custom_static);

        // Bars and their count labels share an index, which makes the animation loops in onClick
        // line up.
        for (int i = 0; i < nId_StatisticsView.length; i++) {
            mView_StatisticsBar[i] = findViewById(nId_StatisticsView[i]);
            mTv_StatisticsBarCnt[i] = (TextView) findViewById(nId_StaticTv[i]);
        }
    }

    //Shop Evaluate
    private void initShopEvaluate() {
        // The write icon and the more row open the evaluation screens.
        findViewById(R.id.iv_shop_evaluate_write).setOnClickListener(this);
        mLl_ShopEvaluateAdd = (LinearLayout) findViewById(R.id.ll_shop_evaluate_add);
        mLl_ShopEvaluateMore = (LinearLayout) findViewById(R.id.ll_shop_evaluate_more);

        mLl_ShopEvaluateMore.setOnClickListener(this);
    }

    //Load data
    private void loadData() {
        // When no city info is stored, an empty country number is sent.
        String strNaraNo = "";
        if (config.getCityInfo(this) != null) {
            strNaraNo = config.getCityInfo(this).getNara_no();
        }

        // Offline, the request is skipped; the spinner is hidden and a toast shown, so the screen
        // stays empty.
        if (NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);
            // Sends the mall number with the stored location, city, language and login number; the
            // language code is uppercased before sending.
            Call<RecommendMallInfoResponse> call = service.getRecommendMallInfo(strNo,
                    config.getLat(this), config.getLng(this), strNaraNo, config.getCityNo(this),
                    config.getCityLang(this), new AppController().getLangCode(this).toUpperCase(),
                    config.getLoginInfo(this).getNo());

            // Asynchronous; Retrofit on Android delivers onResponse or onFailure on the main
            // thread, so they can touch views directly.
            call.enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    //Load Search
    private void loadSearch() {
        // Searches shops inside this mall by the text in the search box and opens the results
        // screen.
        if (NetworkUtils.isConnected(this)) {
            APIService service = retrofit.create(APIService.class);
            // Sends the city, the typed text, the language, login, location and the mall number;
            // two parameters are sent as empty strings.
            Call<ShopSearchResponse> call = service.getShopSearch(config.getCityNo(this),
                    "", mClearSearchEditText.getCustomText(),
                    new AppController().getLangCode(this).toUpperCase(),
                    "", config.getLoginInfo(this).getNo(),
                    config.getLat(this), config.getLng(this), strNo);

            // Anonymous callback so the search result does not go through the activity's own mall
            // info onResponse.
            call.enqueue(new Callback<ShopSearchResponse>() {
                @Override
                public void onResponse(Call<ShopSearchResponse> call, Response<ShopSearchResponse> response) {
                    // The spinner was shown by the caller, so it is hidden first on every outcome.
                    mView_Progressbar.setVisibility(View.GONE);
                    mArrSearchShopList = new ArrayList<>();
                    if (response.isSuccessful()) {
                        ShopSearchResponse mBody = response.body();
                        // Both the body and a loaded mall are required, because the mall's number
                        // and name go into the next screen.
                        if (mBody != null && mRecommendMallItem != null) {
                            mArrSearchShopList = mBody.getShop_list();
                            Intent intent = new Intent(RecommendMallInfo2.this, ShopInfoAndSearchInMall.class);
                            intent.putExtra("NO", mRecommendMallItem.getPoi_no());
                            intent.putExtra("NAME", mRecommendMallItem.getPoi_name());
                            // Passes the found shops so the results screen can show them without
                            // another request.
                            intent.putExtra("SHOP_LIST", mArrSearchShopList);
                            startActivity(intent);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ShopSearchResponse> call, Throwable t) {
                    // A failed search only hides the spinner and logs; the user gets no toast.
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    //Tab
    private void changeTab(int pos) {
        // Hides every indicator first so only one is visible; pos must be in 0 to 3.
        for (int i = 0; i < nId_Tab.length; i++) {
            mView_Tab[i].setVisibility(View.INVISIBLE);
        }
        mView_Tab[pos].setVisibility(View.VISIBLE);
    }

    //Init photo list
    private void initPhotoList(ArrayList<FileListItem> mArrPhotoList) {
        // With 5 photos, the counter shows "1" and the total "/5"; with none, the photo frame is
        // hidden.
        if (mArrPhotoList.size() > 0) {
            mFl_SkinPhoto.setVisibility(View.VISIBLE);
            mTv_CurrPos.setText(String.valueOf(1));
            String strTotal_Pos = "/" + mArrPhotoList.size();
            mTv_TotalPos.setText(strTotal_Pos);

            //Set view pager adapter
            GourmetPhotoPagerAdapter2 mGourmetPhotoPagerAdapter = new GourmetPhotoPagerAdapter2(this,
                    mArrPhotoList, mRequestManager, mRecommendMallItem.getPoi_no(), mRecommendMallItem.getPoi_name());
            // The adapter also gets the mall's number and name, so mRecommendMallItem must already
            // be set, as makeInfo does before calling here.
            mViewPager_SkinPhoto.setAdapter(mGourmetPhotoPagerAdapter);
        } else {
            mFl_SkinPhoto.setVisibility(View.GONE);
        }
    }

    //Info
    private void makeInfo() {
        // Everything mall-specific runs only when the shop list has at least one entry; the best
        // goods, coupon and evaluation sections below run in every case.
        if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
            // The first entry of shop_list is treated as the mall being shown.
            mRecommendMallItem = mArrRecommendMall.get(0);

            //Tag
            mArrKeyword = mRecommendMallItem.getKeyword();
            // Shows the mall's keywords as tags.
            initKeywordList(mArrKeyword, mTagGroup);

            if (mRecommendMallItem != null) {
                //Name
                mTv_Name.setText(Html.fromHtml(mRecommendMallItem.getPoi_name()));
                // The names are parsed as HTML, so entities and tags in them are rendered rather
                // than shown raw.
                mTv_NameLocal.setText(Html.fromHtml(mRecommendMallItem.getCity_poi_name()));

                //Category
                mTv_Category.setText(mRecommendMallItem.getCategory_name());

                //Desc
                if (!TextUtils.isEmpty(mRecommendMallItem.getP_desc())) {
                    // An empty description hides the text view instead of leaving a blank line.
                    mTv_Desc.setVisibility(View.VISIBLE);
                    mTv_Desc.setText(mRecommendMallItem.getP_desc());
                } else {
                    mTv_Desc.setVisibility(View.GONE);
                }
                //Set more view
                mTv_Desc.post(new Runnable() {
                    // Runs after layout because getLineCount returns 0 until the text has been
                    // laid out.
                    @Override
                    public void run() {
                        int lineCnt = mTv_Desc.getLineCount();

                        // A 5-line description is cut to 3 lines with an ellipsis, and the more
                        // row is shown and marked selected, meaning collapsed.
                        if (lineCnt > 3) {
                            mLl_DescMore.setVisibility(View.VISIBLE);
                            mLl_DescMore.setSelected(true);
                            mTv_Desc.setLines(3);
                            mTv_Desc.setEllipsize(TextUtils.TruncateAt.END);
                        } else {
                            mTv_DescMore.setVisibility(View.GONE);
                            mTv_DescMore.setSelected(false);
                            // Short text keeps its own line count and no ellipsis.
                            mTv_Desc.setMaxLines(lineCnt);
                            mTv_Desc.setEllipsize(null);
                        }
                    }
                });

                //Favor
                mIv_TourFavor.setSelected(mRecommendMallItem.getIs_tour_shop().equals("1"));

                //Photo
                initPhotoList(mArrPhotoList);

                // The video row is shown for one fixed poi number only and hidden for every other
                // mall.
                if(mRecommendMallItem.getPoi_no().equals("2966")) {
                    mLl_YoutubeThumbnail.setVisibility(View.VISIBLE);
                    ArrayList<String> mArrYoutube = new ArrayList<>();
                    String[] youtubeLink = getResources().getStringArray(R.array.canal_city_hakata_youtube_thumbnail);
                    Collections.addAll(mArrYoutube, youtubeLink);
                    // Loads each thumbnail URL into the slot with the same index.
                    for (int i = 0; i < mArrYoutube.size(); i++) {
                        mRequestManager.load(mArrYoutube.get(i)).into(mYoutube_Thumbnail[i]);
                    }
                } else {
                    mLl_YoutubeThumbnail.setVisibility(View.GONE);
                }

                //Static info view - Statistics bar
                if (mArrStatic.size() > 0) {
                    // A new height list is created only when statistics exist; otherwise the field
                    // keeps its earlier value, which the arrow toggle checks before animating.
                    mArrStatisticsBarHeight = new ArrayList<>();
                }
                // Fills the bars, counts and score labels, and records bar heights into the list
                // given.
                makeStatisticsBar(mArrStatic, mArrStatisticsBarHeight, mRecommendMallItem,
                        mView_StatisticsBar, mTv_StatisticsBarCnt, mTv_StatisticsQty, mTv_Score,
                        mTv_GoodsScore, mTv_ClerkScore, mTv_InteriorScore, mTv_StatisticsAge,
                        mTv_StatisticsSex, mRb_Score);

                //Shop Service
                makeShopService(mArrTravellerService, mRecommendMallItem,
                        mIv_ShopService);

                //Payment Service
                makePaymentService(mRecommendMallItem, mIv_PaymentService);

                //GoTo
                makeGoTo(mArrRailList, mRecommendMallItem, mLl_RailListAdd, mTv_Address,
                        mTv_AddressLocal, mTv_Distance, mIv_StaticMap);

                //Add info business hour
                addInfoBusinessHour(mArrBusinessHourWeek, mRecommendMallItem, mTableLayout,
                        mLl_Phone, mLl_HomePage, mLl_BusinessHour, mTv_Phone, mTv_Homepage, mTv_BusinessHour,
                        mTv_Date, mTv_DayOfWeek, mTv_StartTime, mTv_EndTime, mTv_Holiday,
                        mArrBusinessHourWeek.isEmpty() ? "" : mArrBusinessHourWeek.get(0).getBhour(), strHolidayNormal);

                //Shopping tip now
                initShoppingTipNowList(mArrShoppingTipNow, mLl_ShoppingTipNow, mLl_ShoppingTipNowAdd,
                        mLl_ShoppingTipNowMore, 140, mRecommendMallItem.getPoi_no());
            }
            //Recommend shop list
            initRecommendShopList(mArrRecommendMall, mArrRecommendShop);
            //Recommend shop dot list
            initRecommendDotList(mArrRecommendShop.size());
        }

        // BestGoods
        initBestGoodsList(mArrBestGoods, mViewPager_BestGoods, mLl_BestGoods, mRequestManager);
        // The dot list is recreated only when best goods exist, before the dots are built from the
        // item count.
        if (!TypeHelper.isNullOrEmpty(mArrBestGoods)) {
            mArrBestGoodsDotIv = new ArrayList<>();
        }
        // BestGoods Dot list
        initBestGoodsDotList(mArrBestGoodsDotIv, mLl_BestGoodsDotAdd, mArrBestGoods.size());

        // Coupon
        initCouponList(mArrCoupon, mLl_Coupon, mLl_CouponAdd, mRequestManager);

        // Shop evaluate
        initEvalList(mArrEvalList, mLl_ShopEvaluateAdd, mLl_ShopEvaluateMore, mRequestManager);

        // The scroll listener set here ignores every event.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });

        //Scroll to the bottom in mode 300
        if (nMode == 300) {
            // Posted so the scroll happens after the newly filled content is laid out; before that
            // the view cannot reach the real bottom.
            mNestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mNestedScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    //Init rec shop list
    private void initRecommendShopList(ArrayList<CommShopListItem> mArrRecommendMall, ArrayList<CommShopListItem> mArrRecommendShop) {
        // An empty list hides the whole section.
        if (mArrRecommendShop.size() > 0) {
            // With exactly 3 shops, the pager gets a fixed height, a 15dp top margin and a 15dp
            // left padding; other counts keep the layout's size.
            if (mArrRecommendShop.size() == 3) {
                int height = (int) getResources().getDimension(R.dimen.best_goods_height);
                int margin = (int) getResources().getDimension(R.dimen.space_15dp);

                // Width wraps content and height comes from the best goods dimension, converted to
                // whole pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
                params.setMargins(0, margin, 0, 0);
                mViewPager_Shop.setLayoutParams(params);
                mViewPager_Shop.setPadding(margin, 0, 0, 0);
            }
            mLl_ShopList.setVisibility(View.VISIBLE);
            // The adapter gets both the mall list and the shop list.
            MallRecommendShopListAdapter mMallRecommendShopListAdapter = new MallRecommendShopListAdapter(this, mArrRecommendMall,
                    mArrRecommendShop, mRequestManager);
            mViewPager_Shop.setAdapter(mMallRecommendShopListAdapter);
        } else {
            // Hides the section when no shops came back.
            mLl_ShopList.setVisibility(View.GONE);
        }
    }

    //Shop list dot list
    private void initRecommendDotList(int cnt_Item) {
        // One dot per group of six shops, rounded up.
        int cnt_Dot;

        if (cnt_Item > 0) {
            mArrRecommendShopDotIv = new ArrayList<>();
            // Clears old dots so a second load does not add more.
            mLl_ShopDotAdd.removeAllViews();

            // With 13 shops: 13 / 6 = 2 with remainder 1, so 3 dots; with 12 shops: 2 dots and no
            // remainder.
            int remainder = cnt_Item % 6;
            cnt_Dot = cnt_Item / 6;

            if (remainder > 0) {
                cnt_Dot += 1;
            }

            for (int i = 0; i < cnt_Dot; i++) {
                View view = View.inflate(this, R.layout.row_dot, null);
                ImageView mIv_Dot = (ImageView) view.findViewById(R.id.iv_dot);
                mArrRecommendShopDotIv.add(mIv_Dot);

                mLl_ShopDotAdd.addView(view);
            }

            // The first dot starts selected, matching the pager's first page.
            mArrRecommendShopDotIv.get(0).setBackgroundResource(R.drawable.dot_select);
        }
    }

    /**
     * Dispatches by view id; most actions need the mall list to be loaded because they read
     * mRecommendMallItem.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_recommend_mall_info_youtube_thumbnail_1:
            case R.id.iv_recommend_mall_info_youtube_thumbnail_2:
            case R.id.iv_recommend_mall_info_youtube_thumbnail_3:
            case R.id.iv_recommend_mall_info_youtube_thumbnail_4:
            case R.id.iv_recommend_mall_info_youtube_thumbnail_5:
                // Reads back the index stored by initYoutubeThumbnail under the view's own id.
                int pos = (int) v.getTag(v.getId());
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Opens the matching link with whatever app handles ACTION_VIEW.
                intent.setData(Uri.parse(mArrYoutube.get(pos)));
                startActivity(intent);
                break;

            case R.id.ll_custom_static_arrow:
                // Toggles the panel; closing sets the collapsed label and the down arrow, opening
                // sets the expanded label and the up arrow.
                if (mLl_Static.isShown()) {
                    mLl_Static.setVisibility(View.GONE);
                    mTv_StaticArrow.setText(R.string.s7017);
                    mTv_StaticArrow.setTextColor(getResources().getColor(R.color.color_666666));
                    mIv_StaticArrow.setBackgroundResource(R.drawable.menu_arrow_ccc);
                } else {
                    mLl_Static.setVisibility(View.VISIBLE);
                    mTv_StaticArrow.setText(R.string.s7255);
                    mTv_StaticArrow.setTextColor(getResources().getColor(R.color.color_666666));
                    mIv_StaticArrow.setBackgroundResource(R.drawable.menu_arrow_ccc_up);

                    // Animates only when bar heights have been computed for this load.
                    if (!TypeHelper.isNullOrEmpty(mArrStatisticsBarHeight)) {
                        for (int i = 0; i < nId_StatisticsView.length; i++) {
                            setAnimSlidUp(mView_StatisticsBar[i], mArrStatisticsBarHeight.get(i));
                        }

                        // Count labels are animated starting at index 2, so the first two labels
                        // do not slide.
                        for (int i = 2; i < nId_StaticTv.length; i++) {
                            setAnimSlidUp(mTv_StatisticsBarCnt[i], mArrStatisticsBarHeight.get(i));
                        }
                    }
                }
                break;

            // Opens evaluation entry with the whole mall item; type 140 and the gubun "mall" go
            // with it.
            case R.id.iv_shop_evaluate_write:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    Intent writeIntent = new Intent(this, ShopEvaluateReg.class);
                    // Type 140 is also what the tip screens and the tip list in makeInfo get.
                    writeIntent.putExtra("TYPE", 140);
                    writeIntent.putExtra("SELECT_SHOP", mRecommendMallItem);
                    writeIntent.putExtra("GUBUN", "mall");
                    startActivity(writeIntent);
                }
                break;

            // Opens the full evaluation list for this mall's poi number.
            case R.id.ll_shop_evaluate_more:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    Intent evalIntent = new Intent(this, ShopEvaluateList.class);
                    evalIntent.putExtra("TYPE", 140);
                    evalIntent.putExtra("NO", mRecommendMallItem.getPoi_no());
                    evalIntent.putExtra("GUBUN", "mall");
                    startActivity(evalIntent);
                }
                break;

            // Opens the shop list inside this mall without a search term.
            case R.id.btn_recommend_shop_info_and_search:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    Intent shopListInMall = new Intent(this, ShopInfoAndSearchInMall.class);
                    shopListInMall.putExtra("NO", mRecommendMallItem.getPoi_no());
                    shopListInMall.putExtra("NAME", mRecommendMallItem.getPoi_name());
                    startActivity(shopListInMall);
                }
                break;

            // The calendar button only shows a toast.
            case R.id.btn_add_info_business_hour_calendar:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;

            case R.id.ll_add_info_business_hour_phone:
                // Dials only when the mall is loaded and has a phone number; ACTION_DIAL fills the
                // dialer without placing the call.
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)
                        && !TextUtils.isEmpty(mRecommendMallItem.getPhone())) {
                    Intent dial = new Intent(Intent.ACTION_DIAL);
                    dial.setData(Uri.parse("tel:" + mRecommendMallItem.getPhone()));
                    startActivity(dial);
                }
                break;

            case R.id.ll_add_info_business_hour_homepage:
                // Opens the homepage only when the mall is loaded and has one.
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)
                        && !TextUtils.isEmpty(mRecommendMallItem.getHomepage())) {
                    Intent homepage = new Intent(Intent.ACTION_VIEW);
                    homepage.setData(Uri.parse(mRecommendMallItem.getHomepage()));
                    startActivity(homepage);
                }
                break;

            // Opens the rest area screen for this mall, the same as tab 3.
            case R.id.btn_recommend_shop_list_rest_home:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    Intent restHomeIntent = new Intent(this, MallRestHome.class);
                    restHomeIntent.putExtra("NO", mRecommendMallItem.getPoi_no());
                    restHomeIntent.putExtra("NAME", mRecommendMallItem.getPoi_name());
                    startActivity(restHomeIntent);
                }
                break;

            // Selected means collapsed: tapping expands to getLineCnt lines and scrolls to the
            // top; tapping again collapses to 3 lines with an ellipsis.
            case R.id.ll_recommend_mall_info_desc_more:
                if (mLl_DescMore.isSelected()) {
                    // Scrolls to the top.
                    mNestedScrollView.smoothScrollTo(0, 0);
                    mLl_DescMore.setSelected(false);
                    mLl_DescMore.setVisibility(View.VISIBLE);
                    mTv_Desc.setLines(getLineCnt());
                    mTv_Desc.setEllipsize(null);
                    mTv_DescMore.setText(R.string.s998);
                } else {
                    // Collapses again and switches the label back.
                    mLl_DescMore.setSelected(true);
                    mLl_DescMore.setVisibility(View.VISIBLE);
                    mTv_Desc.setLines(3);
                    mTv_Desc.setEllipsize(TextUtils.TruncateAt.END);
                    mTv_DescMore.setText(R.string.s5431);
                }
                break;

            // Zoom only shows a toast.
            case R.id.btn_recommend_mall_info_zoom:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;

            // Copies the mall's address to the clipboard.
            case R.id.btn_recommend_mall_info_copy:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    ClipboardManagerHelper.setClipboard(this, mRecommendMallItem.getAddress());
                }
                break;

            // Copies the local-language address.
            case R.id.btn_recommend_mall_info_text:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    ClipboardManagerHelper.setClipboard(this, mRecommendMallItem.getAddress_local());
                }
                break;

            // Opens the mall's coordinates through goGoogleMap.
            case R.id.btn_recommend_mall_info_map:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    goGoogleMap(mRecommendMallItem.getLat(), mRecommendMallItem.getLng());
                }
                break;

            // The gallery button only shows a toast; the gallery icon below opens the grid.
            case R.id.btn_gallery:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;

            // Nothing happens when there are no photos.
            case R.id.iv_photo_gallery:
                if (!TypeHelper.isNullOrEmpty(mArrPhotoList)) {
                    // Photos can exist without a mall item, in which case a toast is shown instead
                    // of the grid.
                    if (mRecommendMallItem != null) {
                        Intent photoIntent = new Intent(this, PhotoGalleryGrid2.class);
                        photoIntent.putExtra("TITLE", mRecommendMallItem.getPoi_name());
                        photoIntent.putExtra("FILE_LIST", mArrPhotoList);
                        startActivity(photoIntent);
                    } else {
                        Toast.makeText(this, getString(R.string.s3859), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // The "all best goods" button only shows a toast.
            case R.id.btn_best_goods_all:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;

            // Opens the floor equipment list for this mall.
            case R.id.btn_shop_service_floor_equip:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    Intent floorEquip = new Intent(this, FloorEquipList.class);
                    floorEquip.putExtra("NO", mRecommendMallItem.getPoi_no());
                    floorEquip.putExtra("NAME", mRecommendMallItem.getPoi_name());
                    startActivity(floorEquip);
                }
                break;

            case R.id.btn_back:
                finish();
                break;

            // Needs a loaded mall; when the favorite request succeeds, onCustomResponse2 flips the
            // flag and the icon.
            case R.id.btn_close:  //favor
                if (mRecommendMallItem != null) {
                    setWishMall(mRecommendMallItem);
                }
                break;

            // Empties the search box.
            case R.id.btn_clear:
                mClearSearchEditText.textClear();
                break;

            // Shows the spinner and hides the keyboard before searching; loadSearch hides the
            // spinner again on every path.
            case R.id.ib_search:
                mView_Progressbar.setVisibility(View.VISIBLE);
                KeyboardHelper.hideKeyboard(this, v);
                loadSearch();
                break;

            case R.id.iv_recommend_mall_info_static_map:
                // Nothing happens before the mall has loaded.
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    //No location
                    if ((mRecommendMallItem.getLat().equals("0.0") && mRecommendMallItem.getLng().equals("0.0"))
                            || (mRecommendMallItem.getLat().equals("") && mRecommendMallItem.getLng().equals(""))) {
                        // No location means both coordinates are "0.0" or both are empty; if only
                        // one of them matches, the map screen still opens.
                        Toast.makeText(this, getString(R.string.s5486), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent mapIntent = new Intent(this, CustomShopMap.class);
                        mapIntent.putExtra("NAME", mRecommendMallItem.getPoi_name());
                        // Passes the whole mall list so the map can place it.
                        mapIntent.putExtra("SHOP_LIST", mArrRecommendMall);
                        startActivity(mapIntent);
                    }
                }
                break;

            //Tab
            case R.id.ll_custom_tab10_1:
                // Tab 1 only moves the indicator.
                changeTab(0);
                break;

            // Tab 2 opens the shop list screen and leaves the indicator where it is.
            case R.id.ll_custom_tab10_2:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    Intent shopTab = new Intent(this, ShopInfoAndSearchInMall.class);
                    shopTab.putExtra("NO", mRecommendMallItem.getPoi_no());
                    shopTab.putExtra("NAME", mRecommendMallItem.getPoi_name());
                    startActivity(shopTab);
                }
                break;

            // Tab 3 opens the rest area screen, the same as the rest area button.
            case R.id.ll_custom_tab10_3:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    Intent restHomeIntent = new Intent(this, MallRestHome.class);
                    restHomeIntent.putExtra("NO", mRecommendMallItem.getPoi_no());
                    restHomeIntent.putExtra("NAME", mRecommendMallItem.getPoi_name());
                    startActivity(restHomeIntent);
                }
                break;

            // Tab 4 moves the indicator to index 3.
            case R.id.ll_custom_tab10_4:
                changeTab(3);
                break;

            // Same target as the shop info button.
            case R.id.ll_recommend_shop_list_more:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    Intent shopListMore = new Intent(this, ShopInfoAndSearchInMall.class);
                    shopListMore.putExtra("NO", mRecommendMallItem.getPoi_no());
                    shopListMore.putExtra("NAME", mRecommendMallItem.getPoi_name());
                    startActivity(shopListMore);
                }
                break;

            //Shopping tip now
            case R.id.ll_custom_shopping_tip_now_write:
                // Opens tip entry with the mall item and type 140.
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    Intent writeIntent = new Intent(this, ShoppingTipNowReg.class);
                    writeIntent.putExtra("SELECT_SHOP", mRecommendMallItem);
                    writeIntent.putExtra("TYPE", 140);
                    startActivity(writeIntent);
                }
                break;

            case R.id.ll_custom_shopping_tip_now_more:
                // Uses strNo from the intent rather than the loaded item, so this works even
                // before the response arrives.
                Intent shoppingTipNowList = new Intent(RecommendMallInfo2.this, ShoppingTipNowList.class);
                shoppingTipNowList.putExtra("TYPE", 140);
                shoppingTipNowList.putExtra("NO", strNo);
                shoppingTipNowList.putExtra("GUBUN", "mall");
                startActivity(shoppingTipNowList);
                break;
        }
    }

    /**
     * Handles the mall info response, the single source of data for the screen.
     */
    @Override
    public void onResponse(Call<RecommendMallInfoResponse> call, Response<RecommendMallInfoResponse> response) {
        // Hides the spinner whatever the outcome.
        mView_Progressbar.setVisibility(View.GONE);
        // Resets these lists so an unsuccessful response or a missing body leaves them empty;
        // makeInfo is not called in that case.
        mArrKeyword = new ArrayList<>();
        mArrBusinessHourWeek = new ArrayList<>();
        mArrRecommendMall = new ArrayList<>();
        mArrCoupon = new ArrayList<>();
        mArrRecommendShop = new ArrayList<>();
        mArrTravellerService = new ArrayList<>();
        mArrRailList = new ArrayList<>();
        mArrStatic = new ArrayList<>();
        mArrPhotoList = new ArrayList<>();

        // A non-2xx status skips filling, so the screen keeps its empty state.
        if (response.isSuccessful()) {
            RecommendMallInfoResponse mBody = response.body();
            if (mBody != null) {
                // Keeps the holiday text for addInfoBusinessHour.
                strHolidayNormal = mBody.getHoliday_normal();
                // Each list is replaced with the one from the body.
                mArrRecommendMall = mBody.getShop_list();
                mArrBusinessHourWeek = mBody.getBusiness_hours_week();
                mArrBestGoods = mBody.getBest_item_list();
                mArrCoupon = mBody.getCoupon_list();
                mArrRecommendShop = mBody.getRecommend_shop_list();
                mArrShoppingTipNow = mBody.getTip_list();
                mArrTravellerService = mBody.getTraveller_service();
                mArrRailList = mBody.getRail_list();
                mArrEvalList = mBody.getEval_list();
                mArrStatic = mBody.getStatic_list();
                mArrPhotoList = mBody.getPhoto_list();

                // Called only after every list is stored, because makeInfo reads them all.
                makeInfo();
            }
        }
    }

    /**
     * A transport failure hides the spinner, logs and shows a toast; the screen stays unfilled.
     */
    @Override
    public void onFailure(Call<RecommendMallInfoResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    /**
     * Result of the favorite request; mSelectPoiFavor is the flag value from before the request.
     */
    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response,
                                  String mSelectPoiFavor) {
        // Passes the response on to the parent's handler first.
        super.onCustomResponse(call, response);

        mView_Progressbar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            CodeItem mBody = response.body();
            if (mBody != null) {
                // Only code "200" changes state; any other code leaves the flag and icon
                // unchanged.
                if (mBody.getCode().equals("200")) {
                    // Flips the flag: a previous "1" becomes "0", anything else becomes "1".
                    if (mSelectPoiFavor.equals("1")) {
                        mRecommendMallItem.setIs_tour_shop("0");
                    } else {
                        mRecommendMallItem.setIs_tour_shop("1");
                    }

                    // Selected state of the icon follows the new flag.
                    mIv_TourFavor.setSelected(mRecommendMallItem.getIs_tour_shop().equals("1"));
                }
            }
        }
    }

    /**
     * Passes the failure to the parent, then hides the spinner and logs.
     */
    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);

        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }

    /**
     * While any of the three pagers is being swiped, its parent is told not to intercept touches,
     * so the outer scroll view does not take over horizontal drags.
     */
    @Override
    public void onPageScroll(View view, int position, float positionOffset, int positionOffsetPixels) {
        switch (view.getId()) {
            case R.id.customviewpager_photo:
                mViewPager_SkinPhoto.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case R.id.customviewpager_best_goods:
                mViewPager_BestGoods.getParent().requestDisallowInterceptTouchEvent(true);
                break;

            case R.id.customviewpager_recommend_shop_list:
                mViewPager_Shop.getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
    }

    /**
     * Updates the indicator for the pager whose page changed.
     */
    @Override
    public void onPageSelect(View view, int position) {
        switch (view.getId()) {
            case R.id.customviewpager_photo:
                // Pages are zero-based, so page 0 shows "1".
                mTv_CurrPos.setText(String.valueOf(position + 1));
                break;

            case R.id.customviewpager_best_goods:
                // Resets every best goods dot, then selects the one at the current position.
                for (int i = 0; i < mArrBestGoodsDotIv.size(); i++) {
                    mArrBestGoodsDotIv.get(i).setBackgroundResource(R.drawable.dot_normal2);
                }

                // The position must be a valid index into the dot list.
                mArrBestGoodsDotIv.get(position).setBackgroundResource(R.drawable.dot_select);
                break;

            case R.id.customviewpager_recommend_shop_list:
                // Same reset-then-select for the recommended shop dots.
                for (int i = 0; i < mArrRecommendShopDotIv.size(); i++) {
                    mArrRecommendShopDotIv.get(i).setBackgroundResource(R.drawable.dot_normal2);
                }

                mArrRecommendShopDotIv.get(position).setBackgroundResource(R.drawable.dot_select);
                break;
        }
    }

    /**
     * Scroll state changes are ignored.
     */
    @Override
    public void onPageScrollStateChange(View view, int i) {

    }

    /**
     * The keyboard search action starts the same search as the search button.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other IME actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mView_Progressbar.setVisibility(View.VISIBLE);
            KeyboardHelper.hideKeyboard(this, v);
            loadSearch();
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    /**
     * The activity's own scroll callback does nothing.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }

}
