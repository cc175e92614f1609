/*
 * Shows the detail page for one recommended mall. onCreate binds every view and click listener
 * through a fixed series of init methods, reads the mode and mall number from the launching
 * intent, and then loadData sends a single Retrofit request. onResponse stores each returned list
 * in a field, and makeInfo fills the screen from those fields through helper methods inherited
 * from BaseInfoActivity. onClick routes taps by view id to intents, clipboard copies, toggles and
 * toasts, and most of its branches wait until the mall list has loaded. The pager callbacks move a
 * highlighted dot, the app bar offset callback shows a compact title, and onCustomResponse2 flips
 * the favourite flag on the loaded mall item.
 */
package com.seldafen.surf.mall;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.seldafen.surf.Main.activity.BaseInfoActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.adapter.item.FileListItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.CustomViewPager;
import com.seldafen.surf.app.widget.GoogleStaticMapView;
import com.seldafen.surf.app.widget.PageChangeListener;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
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
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ClipboardManagerHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import me.gujun.android.taggroup.TagGroup;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own listener for clicks, pager events, app bar offsets, scrolling and the
 * Retrofit result. So every "this" passed to setOnClickListener, onCustomPageScrolled or enqueue
 * ends up in one of the methods below.
 */
public class RecommendMallInfo extends BaseInfoActivity implements View.OnClickListener, PageChangeListener.PageScrollStateChange, AppBarLayout.OnOffsetChangedListener, NestedScrollView.OnScrollChangeListener, retrofit2.Callback<RecommendMallInfoResponse> {
    /**
     * Header, description and score panel text views. They stay null until the init methods in
     * onCreate bind them.
     */
    private TextView mTv_Name, mTv_NameLocal, mTv_CollapsedTitle, mTv_Desc, mTv_Category, mTv_DescMore,
            mTv_Score, mTv_GoodsScore, mTv_ClerkScore, mTv_InteriorScore, mTv_StatisticsAge, mTv_StatisticsSex, mTv_StatisticsQty, mTv_StaticArrow,
            mTv_Address, mTv_AddressLocal, mTv_Distance;
    /**
     * The seven count labels above the statistics bars. initStaticalInfoView fills them by
     * position in the matching id array, so that array must not be longer than this one.
     */
    private TextView[] mTv_StatisticsBarCnt = new TextView[7];

    /**
     * Static map image. Tapping it opens the in-app shop map, as long as the coordinates pass the
     * check in onClick.
     */
    private GoogleStaticMapView mIv_StaticMap;
    private ImageView mIv_TourFavor, mIv_Close, mIv_SkinPhoto, mIv_Dim, mIv_NoImgLogo, mIv_MenuViewArrow, mIv_StaticArrow;
    /**
     * Six shop-service icons, bound by position in initShopService and filled later by
     * makeShopService.
     */
    private ImageView[] mIv_ShopService = new ImageView[6];
    /**
     * Seven payment icons, bound by position in initPaymentInfo and filled later by
     * makePaymentService.
     */
    private ImageView[] mIv_PaymentService = new ImageView[7];

    private LinearLayout mLl_DescMore, mLl_MenuView_2, mLl_Static, mLl_BestGoodsDotAdd, mLl_Coupon, mLl_CouponAdd, mLl_RailListAdd, mLl_Phone, mLl_HomePage, mLl_BusinessHour, mLl_DotAdd,
            mLl_ShoppingTipNow, mLl_ShoppingTipNowMore, mLl_ShoppingTipNowAdd, mLl_ShopList, mLl_ShopEvaluateMore, mLl_ShopEvaluateAdd;
    private LinearLayout mLl_BestGoods;

    private TagGroup mTagGroup;
    private RatingBar mRb_Score;
    private RequestManager mRequestManager;
    private NestedScrollView mNestedScrollView;
    /**
     * The progress overlay is hidden as soon as the request ends in any way: offline, response or
     * failure. The seven bar views are animated by the statistics toggle.
     */
    private View mView_Progressbar, mView_StatisticsBar[] = new View[7];
    private TableLayout mTableLayout;
    private TextView mTv_Phone, mTv_Homepage, mTv_BusinessHour, mTv_Holiday;
    /**
     * One text view per weekday row in the business-hour table, for date, weekday, start time and
     * end time. Each is bound at the same index i.
     */
    private TextView[] mTv_Date = new TextView[7],
            mTv_DayOfWeek = new TextView[7],
            mTv_StartTime = new TextView[7],
            mTv_EndTime = new TextView[7];
    /**
     * The nine menu buttons. Each gets its index as a tag, and onClick uses that tag to pick the
     * action.
     */
    private Button[] mBtn_Menu = new Button[9];
    private AppBarLayout mAppBarLayout;
    private CoordinatorLayout mCoordinatorLayout;
    private CustomViewPager mViewPager_BestGoods, mViewPager_Shop;

    /**
     * The first element of the loaded shop list. It is null until makeInfo runs, and most click
     * branches read it only after checking that mArrRecommendMall is non-empty.
     */
    private CommShopListItem mRecommendMallItem;

    /**
     * Set from the "MODE" extra, which gives 0 when the key is absent. If there are no extras at
     * all, the field keeps its default of 0. Values 300 and 330 make makeInfo scroll to the bottom
     * after loading.
     */
    private int nMode;
    /**
     * The mall number from the "NO" extra, falling back to "" when the key is missing. It is sent
     * to the API and passed on to ShoppingTipNowList.
     */
    private String strNo;
    /**
     * Starts empty and is replaced by the response's holiday_normal value before makeInfo passes
     * it to addInfoBusinessHour.
     */
    private String strHolidayNormal = "";

    /**
     * The lists below are replaced wholesale in onResponse. mArrBestGoods, mArrEvalList and
     * mArrShoppingTipNow are assigned only from a successful non-null body; the rest are first
     * reset to empty lists.
     */
    private ArrayList<CodeItem> mArrKeyword;
    private ArrayList<GoodsItem> mArrBestGoods;
    private ArrayList<EvalListItem> mArrEvalList;
    private ArrayList<CommShopListItem> mArrRecommendMall, mArrRecommendShop;
    private ArrayList<CouponListItem> mArrCoupon;
    private ArrayList<TravellerServiceItem> mArrTravellerService;
    private ArrayList<RailListItem> mArrRailList;
    private ArrayList<FileListItem> mArrPhotoList;
    private ArrayList<BusinessHourWeekItem> mArrBusinessHourWeek;
    /**
     * Bar heights produced by makeStatisticsBar and replayed by the statistics toggle in onClick.
     * The list is created only when the statistics list is non-empty; otherwise it stays null and
     * the toggle skips the animation.
     */
    private ArrayList<Integer> mArrStatisticsBarHeight;
    /**
     * Dot indicators for the best-goods pager and the recommended-shop pager. onPageSelect indexes
     * them directly by page position.
     */
    private ArrayList<ImageView> mArrBestGoodsDotIv, mArrShopDotIv;
    private ArrayList<StatisticsListItem> mArrStatic;
    private ArrayList<ShoppingTipNowItem> mArrShoppingTipNow;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists only from API 21 onward, so the translucent status bar and its
        // colour are applied only on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        // The layout must be set before any findViewById call in the init methods below, or they
        // would all return null.
        setContentView(R.layout.activity_recommend_mall_info);

        // The init methods only bind views and register listeners, so they work without data. They
        // must all finish before loadData, because the response callback writes into these views.
        initTopView();

        initView();
        initContentView();
        initShopScoreStatic();
        initStaticalInfoView();
        initMenuView();
        initShopService();
        initPaymentInfo();
        initGoTo();
        initAddInfoBusinessHour();
        initBestGoods();
        initCoupon();
        initShoppingTipNow();
        initRecommendShop();
        initShopEvaluate();
        // The extras are read after the views are bound but before loadData, because the request
        // sends strNo.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            nMode = bundle.getInt("MODE");
            strNo = bundle.getString("NO", "");
        }
        loadData();
    }

    /**
     * Binds the header's name, photo and dimming views. It routes the header's video and gallery
     * buttons to onClick.
     */
    private void initTopView() {
        mTv_Name = findViewById(R.id.tv_top_info_name);
        mTv_NameLocal = findViewById(R.id.tv_top_info_name_local);
        mIv_SkinPhoto = findViewById(R.id.iv_top_info_skin_photo);
        mIv_Dim = findViewById(R.id.iv_top_info_dim);
        mIv_NoImgLogo = findViewById(R.id.iv_top_info_no_img_logo);

        findViewById(R.id.ib_top_info_youtube).setOnClickListener(this);
        findViewById(R.id.ib_top_info_photo_gallery).setOnClickListener(this);
    }

    /**
     * Creates the Glide request manager, which is tied to this activity's lifecycle and used for
     * every image load on the page. It also binds the collapsing-header views and registers this
     * activity for scroll and app bar offset events.
     */
    private void initView() {
        mRequestManager = Glide.with(this);
        mView_Progressbar = findViewById(R.id.progressbar_layout);
        mCoordinatorLayout = findViewById(R.id.CoordinatorLayout_recommend_mall_info);
        mAppBarLayout = findViewById(R.id.AppBarLayout_recommend_mall_info);
        mNestedScrollView = findViewById(R.id.NestedScrollView_mall_info);
        mTv_CollapsedTitle = findViewById(R.id.tv_recommend_mall_info_collapsed_title);
        mIv_TourFavor = findViewById(R.id.iv_recommend_mall_info_tour_favor);
        mIv_Close = findViewById(R.id.iv_recommend_mall_info_close);

        // The close and favourite wrapper layouts are clickable. The favourite icon at the end of
        // this method is also clickable, so tapping either the icon or its wrapper toggles the
        // favourite.
        findViewById(R.id.ll_recommend_mall_info_close).setOnClickListener(this);
        findViewById(R.id.ll_recommend_mall_info_tour_favor).setOnClickListener(this);

        // This scroll listener is later replaced by an empty anonymous one in makeInfo. Both do
        // nothing.
        mNestedScrollView.setOnScrollChangeListener(this);
        mAppBarLayout.addOnOffsetChangedListener(this);

        mIv_TourFavor.setOnClickListener(this);
    }

    /**
     * Binds the description, category and keyword tag views. The "more" row toggles between the
     * collapsed and expanded description in onClick.
     */
    private void initContentView() {
        mLl_DescMore = findViewById(R.id.ll_activity_mall_store_info_desc_more);
        mTv_Desc = findViewById(R.id.tv_activity_mall_store_info_desc);
        mTv_Category = findViewById(R.id.tv_activity_mall_store_info_category);
        mTv_DescMore = findViewById(R.id.tv_activity_mall_store_info_desc_more);
        mTagGroup = findViewById(R.id.tv_activity_mall_store_info_keyword);

        mLl_DescMore.setOnClickListener(this);
    }

    /**
     * Binds the score texts, rating bar and statistics panel. The arrow row opens and closes the
     * panel in onClick.
     */
    private void initShopScoreStatic() {
        mLl_Static = findViewById(R.id.ll_recommend_mall_info_static);

        mTv_Score = findViewById(R.id.tv_recommend_mall_info_total_score);
        mTv_GoodsScore = findViewById(R.id.tv_recommend_mall_info_goods_score);
        mTv_ClerkScore = findViewById(R.id.tv_recommend_mall_info_clerk_score);
        mTv_InteriorScore = findViewById(R.id.tv_recommend_mall_info_interior_score);
        mTv_StatisticsAge = findViewById(R.id.tv_recommend_mall_info_statistics_age);
        mTv_StatisticsSex = findViewById(R.id.tv_recommend_mall_info_statistics_sex);
        mTv_StatisticsQty = findViewById(R.id.tv_recommend_mall_info_statistics_qty);
        mTv_StaticArrow = findViewById(R.id.tv_recommend_mall_info_static_arrow_text);

        mRb_Score = findViewById(R.id.rating_bar_ratingbar_view);
        mIv_StaticArrow = findViewById(R.id.iv_recommend_mall_info_static_arrow);

        findViewById(R.id.ll_recommend_mall_info_static_arrow).setOnClickListener(this);
    }

    private void initStaticalInfoView() {
        mLl_Static = findViewById(R.id.ll_recommend_mall_info_static);

        // Each index binds one bar view and its count label from two parallel id arrays. The
        // count-label id array must be at least as long as the bar id array.
        for (int i = 0; i < nId_StatisticsView.length; i++) {
            mView_StatisticsBar[i] = findViewById(nId_StatisticsView[i]);
            mTv_StatisticsBarCnt[i] = findViewById(nId_StaticTv[i]);
        }
    }

    /**
     * Binds the two-row menu. The arrow shows or hides the second row, and each button carries its
     * index as a tag.
     */
    private void initMenuView() {
        mLl_MenuView_2 = findViewById(R.id.ll_recommend_mall_info_menu_view_2);
        findViewById(R.id.ll_recommend_mall_info_menu_view_1);
        findViewById(R.id.ll_recommend_mall_info_menu_view_arrow).setOnClickListener(this);

        mIv_MenuViewArrow = findViewById(R.id.iv_recommend_mall_info_menu_view_arrow);

        // The tag set here is an Integer index from 0 to 8. The nested switch in onClick casts it
        // back to choose the action.
        for (int i = 0; i < id_MenuBtn.length; i++) {
            mBtn_Menu[i] = findViewById(id_MenuBtn[i]);
            mBtn_Menu[i].setTag(i);
            mBtn_Menu[i].setOnClickListener(this);
        }
    }

    /**
     * One shop-service icon per id, in id-array order. makeShopService later fills them by that
     * order.
     */
    private void initShopService() {
        for (int i = 0; i < id_Service.length; i++) {
            mIv_ShopService[i] = findViewById(id_Service[i]);
        }
    }

    /**
     * One payment icon per id, in id-array order. makePaymentService later fills them by that
     * order.
     */
    private void initPaymentInfo() {
        for (int i = 0; i < id_PaymentService.length; i++) {
            mIv_PaymentService[i] = findViewById(id_PaymentService[i]);
        }
    }

    /**
     * Binds the address, distance, static map and rail list container, and wires the copy, map and
     * Google Maps taps to onClick.
     */
    private void initGoTo() {
        mLl_RailListAdd = findViewById(R.id.ll_activity_mall_store_info_go_to_rail_add);

        mTv_Address = findViewById(R.id.ll_activity_mall_store_info_address);
        mTv_AddressLocal = findViewById(R.id.ll_activity_mall_store_info_address_local);
        mTv_Distance = findViewById(R.id.ll_activity_mall_store_info_distance);

        mIv_StaticMap = findViewById(R.id.iv_activity_mall_store_info_map);

        findViewById(R.id.iv_activity_mall_store_info_address_copy).setOnClickListener(this);
        findViewById(R.id.iv_activity_mall_store_info_address_local_copy).setOnClickListener(this);
        // This view is looked up by a raw numeric id. onClick matches the same number and shows a
        // toast.
        findViewById(2131296579).setOnClickListener(this);
        findViewById(R.id.ll_activity_mall_store_info_check_on_googlemap).setOnClickListener(this);

        mIv_StaticMap.setOnClickListener(this);
    }

    /**
     * Binds phone, homepage and business-hour rows and the weekly table, and wires phone,
     * homepage, calendar and floor-equipment taps.
     */
    private void initAddInfoBusinessHour() {
        mLl_Phone = findViewById(R.id.ll_add_info_business_hour_phone);
        mLl_HomePage = findViewById(R.id.ll_add_info_business_hour_homepage);
        mLl_BusinessHour = findViewById(R.id.ll_add_info_business_hour_business_hour);
        mTableLayout = findViewById(R.id.tablelayout_business_Hours_week);

        mTv_Phone = findViewById(R.id.tv_add_info_business_hour_phone);
        mTv_Homepage = findViewById(R.id.tv_add_info_business_hour_homepage);
        mTv_BusinessHour = findViewById(R.id.tv_add_info_business_hour_business_hour);
        mTv_Holiday = findViewById(R.id.tv_add_info_business_hour_holiday_info);

        Button btn_calendar = findViewById(R.id.btn_add_info_business_hour_calendar);
        Button btn_floor_equip = findViewById(R.id.btn_add_info_business_hour_floor_equip);

        // The loop length comes from id_Date alone, so the weekday, start and end id arrays need
        // at least as many entries.
        for (int i = 0; i < id_Date.length; i++) {
            mTv_Date[i] = findViewById(id_Date[i]);
            mTv_DayOfWeek[i] = findViewById(id_DayOfWeek[i]);
            mTv_StartTime[i] = findViewById(id_StartTime[i]);
            mTv_EndTime[i] = findViewById(id_EndTime[i]);
        }

        findViewById(R.id.ll_add_info_business_hour_phone).setOnClickListener(this);
        // The floor-equipment button is always made visible on this screen. Its tap opens
        // FloorEquipList once the mall has loaded.
        btn_floor_equip.setVisibility(View.VISIBLE);
        mLl_HomePage.setOnClickListener(this);
        btn_calendar.setOnClickListener(this);
        btn_floor_equip.setOnClickListener(this);
    }

    /**
     * Binds the best-goods pager, its section and its dot row, and configures the pager.
     */
    private void initBestGoods() {
        mViewPager_BestGoods = findViewById(R.id.viewpager_item_list);
        mLl_BestGoods = findViewById(R.id.ll_activity_single_shop_file_list);
        mLl_BestGoodsDotAdd = findViewById(R.id.ll_best_goods_dot_add);

        findViewById(R.id.btn_best_goods_and_item).setOnClickListener(this);
        mViewPager_BestGoods.setPagingEnabled();
        // Registers this activity to receive page events for this pager. onPageScroll and
        // onPageSelect tell the two pagers apart by view id.
        new PageChangeListener().onCustomPageScrolled(mViewPager_BestGoods, this);
    }

    /**
     * Binds the coupon section and its container, which initCouponList fills later.
     */
    private void initCoupon() {
        mLl_Coupon = findViewById(R.id.ll_recommend_mall_info_coupon);
        mLl_CouponAdd = findViewById(R.id.ll_recommend_mall_info_coupon_add);
    }

    /**
     * Binds the shopping-tip section, its "more" row and its container. The write and "more" taps
     * go to onClick.
     */
    private void initShoppingTipNow() {
        mLl_ShoppingTipNow = findViewById(R.id.ll_custom_shopping_tip_now_main);
        mLl_ShoppingTipNowMore = findViewById(R.id.ll_custom_shopping_tip_now_more);
        mLl_ShoppingTipNowAdd = findViewById(R.id.ll_custom_shopping_tip_now_add);

        findViewById(R.id.ll_custom_shopping_tip_now_write).setOnClickListener(this);
        mLl_ShoppingTipNowMore.setOnClickListener(this);
    }

    /**
     * Binds the recommended-shop pager, section and dot row, and hooks the pager's page events to
     * this activity in the same way as the best-goods pager.
     */
    private void initRecommendShop() {
        mViewPager_Shop = findViewById(R.id.customviewpager_recommend_shop_list);
        mLl_ShopList = findViewById(R.id.ll_recommend_shop_list);
        mLl_DotAdd = findViewById(R.id.ll_recommend_dot_add);

        findViewById(R.id.ll_recommend_shop_list_more).setOnClickListener(this);
        findViewById(R.id.btn_recommend_shop_info_and_search).setOnClickListener(this);
        mViewPager_Shop.setPagingEnabled();
        new PageChangeListener().onCustomPageScrolled(mViewPager_Shop, this);
    }

    /**
     * Wires the evaluation write and "more" taps and binds the container that initEvalList fills.
     */
    private void initShopEvaluate() {
        findViewById(R.id.ll_activity_evaluate_info_write).setOnClickListener(this);
        mLl_ShopEvaluateAdd = findViewById(R.id.ll_activity_evaluate_info_add);
        mLl_ShopEvaluateMore = findViewById(R.id.ll_activity_evaluate_info_more);
        mLl_ShopEvaluateMore.setOnClickListener(this);
    }

    /**
     * Sends the single info request, or skips it when offline. Offline, no callback ever runs, so
     * every list stays null and makeInfo is never called.
     */
    private void loadData() {
        // The country number stays empty when no city info is stored.
        String strNaraNo = "";
        if (config.getCityInfo(this) != null) {
            strNaraNo = config.getCityInfo(this).getNara_no();
        }

        if (NetworkUtils.isConnected(this)) {
            APIService apiService = retrofit.create(APIService.class);
            // Sends the mall number, stored coordinates, city values, the upper-cased app language
            // code and the logged-in user's number. enqueue calls onResponse or onFailure on this
            // activity later.
            apiService.getRecommendMallInfo(strNo, config.getLat(this), config.getLng(this), strNaraNo, config.getCityNo(this), config.getCityLang(this),
                    new AppController().getLangCode(this).toUpperCase(), config.getLoginInfo(this).getNo()).enqueue(this);
        } else {
            // Offline, the progress overlay is hidden and a toast is shown; nothing retries the
            // request.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the whole page from the fields set in onResponse. Mall-specific sections are built
     * only when the shop list has at least one entry; best goods, coupons and evaluations are
     * built in every case.
     */
    private void makeInfo() {
        if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
            // Only the first returned shop is treated as the mall shown on this page.
            mRecommendMallItem = mArrRecommendMall.get(0);

            mArrKeyword = mRecommendMallItem.getKeyword();
            initKeywordList(mArrKeyword, mTagGroup);

            // This null check covers a null first element inside the list; the list itself was
            // already checked above.
            if (mRecommendMallItem != null) {
                makeContent(mRecommendMallItem, mLl_DescMore, mIv_TourFavor, mTv_CollapsedTitle,
                        mTv_Name, mTv_NameLocal, mTv_Category, mTv_Desc, mIv_Close, mIv_SkinPhoto,
                        mIv_NoImgLogo, mIv_Dim, mRequestManager);

                // The heights list exists only when there are statistics, which is what lets the
                // toggle in onClick skip the animation when there is no data.
                if (mArrStatic.size() > 0) {
                    mArrStatisticsBarHeight = new ArrayList<>();
                }

                makeStatisticsBar(mArrStatic, mArrStatisticsBarHeight, mRecommendMallItem,
                        mView_StatisticsBar, mTv_StatisticsBarCnt, mTv_StatisticsQty, mTv_Score,
                        mTv_GoodsScore, mTv_ClerkScore, mTv_InteriorScore, mTv_StatisticsAge,
                        mTv_StatisticsSex, mRb_Score);
                makeShopService(mArrTravellerService, mRecommendMallItem, mIv_ShopService);
                makePaymentService(mRecommendMallItem, mIv_PaymentService);
                makeGoTo(mArrRailList, mRecommendMallItem, mLl_RailListAdd, mTv_Address, mTv_AddressLocal, mTv_Distance, mIv_StaticMap);
                // The last two arguments are the first weekly entry's business-hour text, or ""
                // when the weekly list is empty, and the holiday text from the response.
                addInfoBusinessHour(mArrBusinessHourWeek, mRecommendMallItem, mTableLayout,
                        mLl_Phone, mLl_HomePage, mLl_BusinessHour, mTv_Phone, mTv_Homepage,
                        mTv_BusinessHour, mTv_Date, mTv_DayOfWeek, mTv_StartTime, mTv_EndTime,
                        mTv_Holiday, mArrBusinessHourWeek.isEmpty() ? "" : mArrBusinessHourWeek.get(0).getBhour(), strHolidayNormal);
                // Builds the tip list for this mall's poi number, using type 140, the same value
                // the tip screens receive in onClick.
                initShoppingTipNowList(mArrShoppingTipNow, mLl_ShoppingTipNow, mLl_ShoppingTipNowAdd,
                        mLl_ShoppingTipNowMore, 140, mRecommendMallItem.getPoi_no());
            }
            // Recommended shops and their dots are built only when the mall list is non-empty;
            // otherwise that section keeps its layout state.
            initRecommendShopList(mArrRecommendMall, mArrRecommendShop);
            initRecommendDotList(mArrRecommendShop.size());
        }

        initBestGoodsList(mArrBestGoods, mViewPager_BestGoods, mLl_BestGoods, mRequestManager);
        if (!TypeHelper.isNullOrEmpty(mArrBestGoods)) {
            // The best-goods dot list is created only when there are best goods. Otherwise it
            // keeps its previous value, which is null on first load.
            mArrBestGoodsDotIv = new ArrayList<>();
        }
        initBestGoodsDotList(mArrBestGoodsDotIv, mLl_BestGoodsDotAdd, mArrBestGoods.size());
        initCouponList(mArrCoupon, mLl_Coupon, mLl_CouponAdd, mRequestManager);
        initEvalList(mArrEvalList, mLl_ShopEvaluateAdd, mLl_ShopEvaluateMore, mRequestManager);

        // Replaces the activity's own scroll listener with an empty one; both ignore scroll
        // events.
        mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });

        // For modes 300 and 330, the page jumps to the end of its content after loading.
        if (nMode == 300 || nMode == 330) {
            //스크롤을 최하단으로 이동시킨다
            mNestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // This runs in a posted Runnable, so the scroll view has laid out the new
                    // content before fullScroll measures its end. The fling that follows passes
                    // the scroll view's bottom coordinate as a downward velocity, which pushes the
                    // app bar toward its collapsed state to match.
                    mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
                    AppBarLayout.Behavior behaviour = (AppBarLayout.Behavior) params.getBehavior();
                    if (behaviour != null) {
                        behaviour.onNestedFling(mCoordinatorLayout, mAppBarLayout, null, 0, mNestedScrollView.getBottom(), true);
                    }
                }
            });
        }
    }

    /**
     * Shows the recommended-shop pager only when there is at least one recommended shop, and hides
     * the section when there are none. The adapter gets both the mall list and the shop list.
     */
    private void initRecommendShopList(ArrayList<CommShopListItem> arrRecommendMall, ArrayList<CommShopListItem> arrRecommendShop) {
        if (arrRecommendShop.size() > 0) {
            // With exactly three shops, the pager gets a fixed height from best_goods_height, a
            // top margin and left padding from space_15dp; any other count keeps the layout's own
            // sizes.
            if (arrRecommendShop.size() == 3) {
                //아이템이 3개일때 세로 길이 조절
                int nHeight = (int) getResources().getDimension(R.dimen.best_goods_height);
                int nSpaceMargin = (int) getResources().getDimension(R.dimen.space_15dp);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight);
                params.setMargins(0, nSpaceMargin, 0, 0);

                mViewPager_Shop.setLayoutParams(params);
                mViewPager_Shop.setPadding(nSpaceMargin, 0, 0, 0);
            }

            mLl_ShopList.setVisibility(View.VISIBLE);

            MallRecommendShopListAdapter mallRecommendShopListAdapter = new MallRecommendShopListAdapter(this, arrRecommendMall, arrRecommendShop, mRequestManager);
            mViewPager_Shop.setAdapter(mallRecommendShopListAdapter);
        } else {
            mLl_ShopList.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one dot per group of six recommended shops, rounding up, and highlights the first
     * dot. With a count of 0 nothing changes, so any earlier dots and dot list remain.
     */
    private void initRecommendDotList(int nCount) {
        if (nCount > 0) {
            mArrShopDotIv = new ArrayList<>();
            mLl_DotAdd.removeAllViews();

            // Example: 13 shops give 13 / 6 = 2 with remainder 1, so 3 dots; 12 shops give exactly
            // 2 dots; 5 shops give 0 with remainder 5, so 1 dot.
            int nRemainder = nCount % 6;
            int nRowCount = nCount / 6;

            if (nRemainder > 0) {
                nRowCount += 1;
            }

            for (int i = 0; i < nRowCount; i++) {
                View view = View.inflate(this, R.layout.row_dot, null);
                ImageView imageView = view.findViewById(R.id.iv_dot);
                mArrShopDotIv.add(imageView);
                mLl_DotAdd.addView(view);
            }
            mArrShopDotIv.get(0).setBackgroundResource(R.drawable.dot_select);
        }
    }

    /**
     * Dispatches every registered tap by view id. Most branches act only after the mall list has
     * loaded, because they read mRecommendMallItem.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the favourite icon and its wrapper end here. setWishMall's result comes back
            // through onCustomResponse2.
            case R.id.iv_recommend_mall_info_tour_favor:
            case R.id.ll_recommend_mall_info_tour_favor:
                if (mRecommendMallItem != null) {
                    setWishMall(mRecommendMallItem);
                }
                break;

            // Opens the in-mall shop search for this mall's poi number and name.
            case R.id.btn_recommend_shop_info_and_search:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    Intent intent = new Intent(this, ShopInfoAndSearchInMall.class);
                    intent.putExtra("NO", mRecommendMallItem.getPoi_no());
                    intent.putExtra("NAME", mRecommendMallItem.getPoi_name());
                    startActivity(intent);
                }
                break;

            case R.id.btn_recommend_mall_info_menu_shop_info:
            case R.id.btn_recommend_mall_info_menu_rest_info:
            case R.id.btn_recommend_mall_info_menu_how_to_get_there:
            case R.id.btn_recommend_mall_info_menu_nearby_recomment_places:
            case R.id.btn_recommend_mall_info_menu_evaluation_info:
            case R.id.btn_recommend_mall_info_menu_shopping_tip_now:
            case R.id.btn_recommend_mall_info_menu_shop_photo_gallery:
            case R.id.btn_recommend_mall_info_menu_promotion:
            case R.id.btn_recommend_mall_info_menu_topic:
                // menu buttons are told apart by the index set as their tag
                switch ((Integer) v.getTag()) {
                    // Index 0 does the same thing as the shop search button above.
                    case 0:
                        if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                            Intent intent = new Intent(this, ShopInfoAndSearchInMall.class);
                            intent.putExtra("NO", mRecommendMallItem.getPoi_no());
                            intent.putExtra("NAME", mRecommendMallItem.getPoi_name());
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        // The rest-area screen opens only when the mall reports a non-empty rest
                        // count.
                        if (mRecommendMallItem != null && !TextUtils.isEmpty(mRecommendMallItem.getRest_cnt())) {
                            Intent intent = new Intent(this, MallRestHome.class);
                            intent.putExtra("NO", mRecommendMallItem.getPoi_no());
                            intent.putExtra("NAME", mRecommendMallItem.getPoi_name());
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        // Index 2 opens Google Maps at the mall's coordinates as strings, without
                        // the zero-coordinate check used for the static map.
                        if (mRecommendMallItem != null) {
                            goGoogleMap(mRecommendMallItem.getLat(), mRecommendMallItem.getLng());
                        }
                        break;
                    // Indexes 5 and 7 both do the same bottom scroll and app bar collapse as modes
                    // 300 and 330 in makeInfo.
                    case 5:
                        mNestedScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
                                AppBarLayout.Behavior behaviour = (AppBarLayout.Behavior) params.getBehavior();
                                if (behaviour != null) {
                                    behaviour.onNestedFling(mCoordinatorLayout, mAppBarLayout, null, 0, mNestedScrollView.getBottom(), true);
                                }
                            }
                        });
                        break;
                    case 6:
                        // The gallery needs both photos and at least one recommended shop, because
                        // its title comes from the first recommended shop rather than the mall.
                        if (!TypeHelper.isNullOrEmpty(mArrPhotoList) && !TypeHelper.isNullOrEmpty(mArrRecommendShop)) {
                            Intent intent = new Intent(this, PhotoGalleryGrid2.class);
                            intent.putExtra("TITLE", mArrRecommendShop.get(0).getPoi_name());
                            intent.putExtra("FILE_LIST", mArrPhotoList);
                            startActivity(intent);
                        }
                        break;
                    case 7:
                        mNestedScrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
                                AppBarLayout.Behavior behaviour = (AppBarLayout.Behavior) params.getBehavior();
                                if (behaviour != null) {
                                    behaviour.onNestedFling(mCoordinatorLayout, mAppBarLayout, null, 0, mNestedScrollView.getBottom(), true);
                                }
                            }
                        });
                        break;
                    // Indexes 3, 4 and 8 fall through to here and do nothing.
                    default:
                        break;
                }
                break;

            case R.id.ll_recommend_mall_info_close:
                finish();
                break;

            // The selected state marks the collapsed description. A tap on a collapsed description
            // scrolls to the top and expands it to getLineCnt() lines without ellipsis. A tap on
            // an expanded one collapses it to three lines ending in an ellipsis. The label text
            // switches each time.
            case R.id.ll_activity_mall_store_info_desc_more:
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
            // This tap, the raw-id view, the calendar, best-goods and video buttons all show the
            // same s725 toast and nothing else.
            case R.id.ll_recommend_shop_list_more:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_recommend_mall_info_static_arrow:
                // isShown is true only when the panel and all its ancestors are visible. A visible
                // panel is hidden and its arrow label and icon switch; otherwise it is shown and
                // the bars are animated.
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

                    // The bars replay from the heights stored by makeStatisticsBar, so the heights
                    // list needs at least one entry per bar id. The count labels are animated only
                    // from index 2 onward, so the first two labels stay put.
                    if (!TypeHelper.isNullOrEmpty(mArrStatisticsBarHeight)) {
                        for (int i = 0; i < nId_StatisticsView.length; i++) {
                            setAnimSlidUp(mView_StatisticsBar[i], mArrStatisticsBarHeight.get(i));
                        }

                        for (int i = 2; i < nId_StaticTv.length; i++) {
                            setAnimSlidUp(mTv_StatisticsBarCnt[i], mArrStatisticsBarHeight.get(i));
                        }
                    }
                }
                break;
            case R.id.ll_recommend_mall_info_menu_view_arrow:
                // Shows or hides the menu's second row and switches the arrow icon to match.
                if (mLl_MenuView_2.isShown()) {
                    mIv_MenuViewArrow.setBackgroundResource(R.drawable.menu_icon01);
                    mLl_MenuView_2.setVisibility(View.GONE);
                } else {
                    mIv_MenuViewArrow.setBackgroundResource(R.drawable.menu_icon02);
                    mLl_MenuView_2.setVisibility(View.VISIBLE);
                }
                break;
            // Copies the mall's address, or its local-language address in the next branch, through
            // ClipboardManagerHelper.
            case R.id.iv_activity_mall_store_info_address_copy:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    ClipboardManagerHelper.setClipboard(this, mRecommendMallItem.getAddress());
                }
                break;
            case R.id.iv_activity_mall_store_info_address_local_copy:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    ClipboardManagerHelper.setClipboard(this, mRecommendMallItem.getAddress_local());
                }
                break;
            case 2131296579:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;
            // Opens the in-app shop map with the whole mall list, unless the coordinates are
            // unusable.
            case R.id.iv_activity_mall_store_info_map:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    // && binds tighter than ||, so the map is refused only when both values are
                    // "0.0" or both are "". A pair like lat "0.0" with lng "" passes the check and
                    // opens the map.
                    if (mRecommendMallItem.getLat().equals("0.0") && mRecommendMallItem.getLng().equals("0.0")
                            || mRecommendMallItem.getLat().equals("") && mRecommendMallItem.getLng().equals("")) {
                        Toast.makeText(this, getString(R.string.s5486), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent mapIntent = new Intent(this, CustomShopMap.class);
                    mapIntent.putExtra("NAME", mRecommendMallItem.getPoi_name());
                    mapIntent.putExtra("SHOP_LIST", mArrRecommendMall);
                    startActivity(mapIntent);
                }
                break;
            case R.id.ll_activity_mall_store_info_check_on_googlemap:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    goGoogleMap(mRecommendMallItem.getLat(), mRecommendMallItem.getLng());
                }
                break;
            case R.id.ll_add_info_business_hour_phone:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    if (!TextUtils.isEmpty(mRecommendMallItem.getPhone())) {
                        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in;
                        // it does not place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        String tel = mRecommendMallItem.getPhone();
                        intent.setData(Uri.parse("tel:" + tel));
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_add_info_business_hour_homepage:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    if (!TextUtils.isEmpty(mRecommendMallItem.getHomepage())) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The homepage string is parsed as it is into a view intent. What opens
                        // depends on the scheme the server sends.
                        intent.setData(Uri.parse(mRecommendMallItem.getHomepage()));
                        startActivity(intent);
                    }
                }
                break;
            case R.id.btn_add_info_business_hour_calendar:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_add_info_business_hour_floor_equip:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    Intent intent = new Intent(this, FloorEquipList.class);
                    intent.putExtra("NO", mRecommendMallItem.getPoi_no());
                    intent.putExtra("NAME", mRecommendMallItem.getPoi_name());
                    startActivity(intent);
                }
                break;
            case R.id.btn_best_goods_and_item:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ib_top_info_youtube:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ib_top_info_photo_gallery:
                // The gallery opens only when photos exist. If photos exist but the mall item is
                // null, a toast is shown instead.
                if (!TypeHelper.isNullOrEmpty(mArrPhotoList)) {
                    if (mRecommendMallItem != null) {
                        Intent intent = new Intent(this, PhotoGalleryGrid2.class);
                        intent.putExtra("TITLE", mRecommendMallItem.getPoi_name());
                        intent.putExtra("FILE_LIST", mArrPhotoList);
                        startActivity(intent);
                    } else {
                        Toast.makeText(this, getString(R.string.s3859), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.ll_custom_shopping_tip_now_more:
                // Uses strNo from the intent rather than the loaded item, so this works even
                // before or without a response.
                Intent intent = new Intent(this, ShoppingTipNowList.class);
                intent.putExtra("TYPE", 140);
                intent.putExtra("NO", strNo);
                intent.putExtra("GUBUN", "mall");
                startActivity(intent);
                break;

            case R.id.ll_custom_shopping_tip_now_write:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    Intent intent2 = new Intent(this, ShoppingTipNowReg.class);
                    // Passes the whole loaded mall item as SELECT_SHOP together with type 140.
                    intent2.putExtra("SELECT_SHOP", mRecommendMallItem);
                    intent2.putExtra("TYPE", 140);
                    startActivity(intent2);
                }
                break;

            case R.id.ll_activity_evaluate_info_write:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    // The evaluation write screen gets type 140, the mall item and the "mall"
                    // GUBUN value; the list screen in the next branch gets the poi number instead
                    // of the item.
                    Intent writeIntent = new Intent(this, ShopEvaluateReg.class);
                    writeIntent.putExtra("TYPE", 140);
                    writeIntent.putExtra("SELECT_SHOP", mRecommendMallItem);
                    writeIntent.putExtra("GUBUN", "mall");
                    startActivity(writeIntent);
                }
                break;
            case R.id.ll_activity_evaluate_info_more:
                if (!TypeHelper.isNullOrEmpty(mArrRecommendMall)) {
                    Intent intent1 = new Intent(this, ShopEvaluateList.class);
                    intent1.putExtra("TYPE", 140);
                    intent1.putExtra("NO", mRecommendMallItem.getPoi_no());
                    intent1.putExtra("GUBUN", "mall");
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * While either pager is being dragged, this asks the pager's parents not to intercept touches,
     * so the enclosing scroll views do not take over horizontal swipes.
     */
    @Override
    public void onPageScroll(View v, int position, float positionOffset, int positionOffsetPixels) {
        switch (v.getId()) {
            case R.id.viewpager_item_list:
                mViewPager_BestGoods.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case R.id.customviewpager_recommend_shop_list:
                mViewPager_Shop.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChange(View v, int state) {

    }

    /**
     * Resets every dot of the matching pager to the normal drawable, then highlights the dot at
     * the page position. The position indexes the dot list directly, so it must be smaller than
     * that list's size.
     */
    @Override
    public void onPageSelect(View v, int position) {
        switch (v.getId()) {
            case R.id.viewpager_item_list:
                for (int i = 0; i < mArrBestGoodsDotIv.size(); i++) {
                    mArrBestGoodsDotIv.get(i).setBackgroundResource(R.drawable.dot_normal2);
                }
                mArrBestGoodsDotIv.get(position).setBackgroundResource(R.drawable.dot_select);
                break;
            case R.id.customviewpager_recommend_shop_list:
                for (int i = 0; i < mArrShopDotIv.size(); i++) {
                    mArrShopDotIv.get(i).setBackgroundResource(R.drawable.dot_normal2);
                }
                mArrShopDotIv.get(position).setBackgroundResource(R.drawable.dot_select);
                break;
            default:
                break;
        }
    }

    /**
     * The offset is 0 when the app bar is fully expanded and minus the total scroll range when
     * fully collapsed. Example: with a range of 300, an offset of -300 gives 0 and shows the
     * title, while -299 hides it.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) {
            mTv_CollapsedTitle.setVisibility(View.VISIBLE);
        } else {
            mTv_CollapsedTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }

    /**
     * Hides the progress overlay first. Several lists are then reset to empty so that makeInfo
     * does not work from an earlier load. A failed status or null body stops here and leaves those
     * lists empty without calling makeInfo.
     */
    @Override
    public void onResponse(Call<RecommendMallInfoResponse> call, Response<RecommendMallInfoResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);
        mArrKeyword = new ArrayList<>();
        mArrBusinessHourWeek = new ArrayList<>();
        mArrRecommendMall = new ArrayList<>();
        mArrCoupon = new ArrayList<>();
        mArrRecommendShop = new ArrayList<>();
        mArrTravellerService = new ArrayList<>();
        mArrRailList = new ArrayList<>();
        mArrStatic = new ArrayList<>();
        mArrPhotoList = new ArrayList<>();

        if (response.isSuccessful()) {
            RecommendMallInfoResponse item = response.body();
            if (item != null) {
                // Every list is overwritten with whatever the body returns, replacing the empty
                // lists above. makeInfo must run only after all these assignments.
                mArrRecommendMall = item.getShop_list();
                strHolidayNormal = item.getHoliday_normal();
                mArrBusinessHourWeek = item.getBusiness_hours_week();
                mArrBestGoods = item.getBest_item_list();
                mArrCoupon = item.getCoupon_list();
                mArrRecommendShop = item.getRecommend_shop_list();
                mArrShoppingTipNow = item.getTip_list();
                mArrTravellerService = item.getTraveller_service();
                mArrRailList = item.getRail_list();
                mArrEvalList = item.getEval_list();
                mArrStatic = item.getStatic_list();
                mArrPhotoList = item.getPhoto_list();
                makeInfo();
            }
        }
    }

    /**
     * Hides the progress overlay, logs the error and shows a toast. The page keeps its empty bound
     * views, and nothing retries.
     */
    @Override
    public void onFailure(Call<RecommendMallInfoResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);

        t.printStackTrace();

        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles the favourite toggle's result. strTourFavor is the flag value before the toggle, so
     * on code "200" the stored flag becomes the opposite value. Example: "1" becomes "0" and the
     * icon is deselected. Any other code, a failed status or a null body leaves the flag
     * unchanged.
     */
    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String strTourFavor) {
        super.onCustomResponse(call, response);

        mView_Progressbar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            CodeItem item = response.body();
            if (item != null) {
                if (item.getCode().equals("200")) {
                    if (strTourFavor.equals("1")) {
                        mRecommendMallItem.setIs_tour_shop("0");
                    } else {
                        mRecommendMallItem.setIs_tour_shop("1");
                    }

                    mIv_TourFavor.setSelected(mRecommendMallItem.getIs_tour_shop().equals("1"));
                }
            }
        }
    }

    /**
     * On a failed favourite request, hides the progress overlay and logs the error. The stored
     * flag and icon are left as they were.
     */
    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
    }
}
