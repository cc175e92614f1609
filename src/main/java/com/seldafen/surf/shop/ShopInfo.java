/*
 * Shows the detail screen for one shop. onCreate binds every view and click target and reads the
 * shop number, mode and optional mall names from the launching Intent. loadData then sends one
 * Retrofit request, and its answer arrives asynchronously in onResponse, which stores each list
 * from the body in fields. makeInfo hands those fields, with the bound views, to inherited builder
 * methods that fill each section from the first shop item. Click handlers, the app bar offset
 * listener and the best-goods pager listener read the same fields later, so most of them first
 * check that the shop list is non-empty.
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click, app bar offset, Retrofit and pager listener, so every callback shares the
 * fields below. The id arrays, config, retrofit and the make/init builder methods used in makeInfo
 * are inherited, since none is declared in this class.
 */
public class ShopInfo extends BaseInfoActivity implements View.OnClickListener, AppBarLayout.OnOffsetChangedListener, Callback<RecommendShopInfoResponse>, ViewPager.OnPageChangeListener {
    
    // 매장정보
    private AppBarLayout mAppBarLayout;
    /**
     * Scrolled back to the top when the description collapses, and to the bottom when nMode is 300
     * or 330.
     */
    private NestedScrollView mNestedScrollView;
    private CoordinatorLayout mCoordinatorLayout;
    private RequestManager mRequestManager;
    private TextView mTv_CollapsedTitle;
    private TextView mTv_Name, mTv_NameLocal;
    /**
     * The selected state of mIv_TourFavor mirrors whether the first shop's is_tour_shop flag
     * equals "1", as set in onCustomResponse2.
     */
    private ImageView mIv_Close, mIv_TourFavor, mIv_NoImgLogo, mIv_SkinPhoto, mIv_Dim;
    /**
     * Its selected flag records which state the description toggle is in: when selected, the
     * description is clipped to three lines with an ellipsis.
     */
    private LinearLayout mLl_DescMore;
    private TagGroup mTagGroup;
    private TextView mTv_Desc, mTv_Category, mTv_DescMore;

    private TextView mTv_Score, mTv_GoodsScore, mTv_ClerkScore, mTv_InteriorScore, mTv_StaticAge, mTv_StaticSex, mTv_StaticQty, mTv_StaticArrow;
    private RatingBar mRb_Score;
    private LinearLayout mLl_Static;
    private ImageView mIv_StaticArrow;

    /**
     * One bar view per statistics column, filled from the inherited nId_StatisticsView ids, which
     * therefore must have no more than seven entries.
     */
    private View[] mView_StaticBar = new View[7];

    /**
     * Count labels that sit above the bars. The panel toggle animates only the labels from index 2
     * upward.
     */
    private TextView[] mTv_StaticBarCnt = new TextView[7];
    
    private ImageView[] mIv_ShopService = new ImageView[6];      // 편의시설
    private ImageView[] mIv_PaymentService = new ImageView[7];   // 지불가능수단
    
    private TextView mTv_Address, mTv_AddressLocal, mTv_Distance;
    private LinearLayout mLl_RailListAdd;
    private GoogleStaticMapView mIv_StaticMap;
    
    private TableLayout mTableLayout;
    private TextView mTv_Phone, mTv_Homepage, mTv_BusinessHour, mTv_Holiday; // 전화번호, 홈페이지, 영업시간, 휴무일
    private LinearLayout mLl_Phone, mLl_HomePage, mLl_BusinessHour;

    // Business Hours (Week)
    private TextView mTv_Date[] = new TextView[7], mTv_DayOfWeek[] = new TextView[7], mTv_StartTime[] = new TextView[7], mTv_EndTime[] = new TextView[7];

    // ViewPager (Best Goods)
    private CustomViewPager mViewPager_BestGoods;
    private LinearLayout mLl_BestGoods, mLl_BestGoodsDotAdd;
    /**
     * One page-indicator dot per best-goods page. It is created in makeInfo only when best goods
     * exist, and onPageSelected indexes it by page position.
     */
    private ArrayList<ImageView> mArrBestGoodsDotIv;
    
    // Coupon
    private LinearLayout mLl_Coupon, mLl_CouponAdd;
    
    // InfoAssociatedWithShop
    private View mView_InfoAssociatedWithShop;
    private LinearLayout mLl_BrandInfo,mLl_MallInfo;
    private ImageView mIv_BrandThumbnail, mIv_MallThumbnail;
    private TextView mTv_BrandName, mTv_MallName;
    
    // 매장 사용자 제안
    private LinearLayout mLl_ShoppingTipNow, mLl_ShoppingTipNowAdd, mLl_ShoppingTipNowMore;
    
    // shop_evaluate
    private LinearLayout mLl_ShopEvaluateAdd, mLl_ShopEvaluateMore;
    
    // progress bar
    private View mView_Progressbar;
    
    // arrayList
    private ArrayList<CommShopListItem> mArrShop, mArrMallInfo;
    private ArrayList<BusinessHourWeekItem> mArrBusinessHourWeek;
    private ArrayList<GoodsItem> mArrBestGoods;
    private ArrayList<CouponListItem> mArrCoupon;
    private ArrayList<BrandInfoItem> mArrBrandInfo;
    private ArrayList<FileListItem> mArrPhotoList;
    private ArrayList<TravellerServiceItem> mArrTravellerService;
    private ArrayList<RailListItem> mArrRailList;
    private ArrayList<CodeItem> mArrKeyword;
    private ArrayList<ShoppingTipNowItem> mArrShoppingTipNow;
    private ArrayList<EvalListItem> mArrEvalList;
    private ArrayList<StatisticsListItem> mArrStatic;
    
    /**
     * Target heights for the statistics bars, created in makeInfo only when statistics exist and
     * passed to makeStatisticsBar. The panel toggle reads one entry per bar index, so it must hold
     * at least as many values as there are bar ids.
     */
    private ArrayList<Integer> mArrStaticBarHeight;
    
    /**
     * Read from the "MODE" extra and left at 0 when absent. The values 300 and 330 make makeInfo
     * scroll the page to the bottom and collapse the app bar.
     */
    private int nMode;
    /**
     * Shop number from the "NO" extra. It is the first request argument and is also forwarded
     * as-is to BestGoodsList.
     */
    private String strNo = "";
    /**
     * Names taken from the first item of the "MALL_INFO" extra and sent with the request. Both
     * stay "" when the extra is missing or empty.
     */
    private String strRootName = "";
    private String strRootLocalName = "";
    /**
     * Filled from the response body before makeInfo passes them unchanged to addInfoBusinessHour.
     */
    private String strBusinessHour = "", strHolidayNormal = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // translucent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        // Must come before the init methods, because findViewById only finds views once the layout
        // is inflated.
        setContentView(R.layout.activity_recommend_shop_info);

        // Every view is bound before loadData runs, so the asynchronous response never touches an
        // unbound field.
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

        // Without extras the defaults apply: nMode 0, strNo "" and empty root names.
        Bundle extras = getIntent().getExtras();
        
        if(extras != null){
            nMode = extras.getInt("MODE");
            strNo = extras.getString("NO", "");
            // The list is read untyped and its first element is cast to CommShopListItem, so
            // "MALL_INFO" must carry that type. Elements after the first are ignored.
            ArrayList arr = extras.getParcelableArrayList("MALL_INFO");
            if(!TypeHelper.isNullOrEmpty(arr)){
                strRootName = ((CommShopListItem) arr.get(0)).getPoi_name();
                strRootLocalName = ((CommShopListItem) arr.get(0)).getCity_poi_name();
            }
        }
        
        loadData();
    }
    
    private void initTopView(){
        mTv_Name = (TextView) findViewById(R.id.tv_top_info_name);
        mTv_NameLocal = (TextView) findViewById(R.id.tv_top_info_name_local);
        mIv_SkinPhoto = (ImageView) findViewById(R.id.iv_top_info_skin_photo);
        mIv_Dim = (ImageView) findViewById(R.id.iv_top_info_dim);
        mIv_NoImgLogo = (ImageView) findViewById(R.id.iv_top_info_no_img_logo);
        
        findViewById(R.id.ib_top_info_youtube).setOnClickListener(this);
        findViewById(R.id.ib_top_info_photo_gallery).setOnClickListener(this);
    }

    /**
     * Glide.with(this) ties image loads to this activity's lifecycle, and the same manager is
     * reused by every section builder.
     */
    private void initView() {
        mRequestManager = Glide.with(this);
        mView_Progressbar = findViewById(R.id.ll_progress_activity_progressbar);
        
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.CoordinatorLayout_recommend_shop_info);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout_recommend_shop_info);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.NestedScrollView_recommend_shop_info);
        
        mTv_CollapsedTitle = (TextView) findViewById(R.id.tv_recommend_shop_info_collapsed_title);
        
        mIv_Close = (ImageView) findViewById(R.id.iv_recommend_shop_info_close);
        mIv_TourFavor = (ImageView) findViewById(R.id.iv_recommend_shop_info_tour_favor);
        
        // Close and favourite clicks are registered on the wrapping layouts, not on the icon
        // views, so the whole row is tappable.
        findViewById(R.id.ll_recommend_shop_info_close).setOnClickListener(this);
        findViewById(R.id.ll_recommend_shop_info_tour_favor).setOnClickListener(this);
        
        // Lets onOffsetChanged show the collapsed title only when the bar is fully collapsed.
        mAppBarLayout.addOnOffsetChangedListener(this);
    }
    
    private void initContentView(){
        mLl_DescMore = (LinearLayout) findViewById(R.id.ll_shop_info_desc_more);
        mTv_Desc = (TextView) findViewById(R.id.tv_shop_info_desc);
        mTv_Category = (TextView) findViewById(R.id.tv_shop_info_category);
        mTv_DescMore = (TextView) findViewById(R.id.tv_shop_info_desc_more);

        mTagGroup = (TagGroup) findViewById(R.id.tag_group);

        mLl_DescMore.setOnClickListener(this);
    }
    
    /**
     * Binds the summary score views and the header that expands or collapses the statistics panel
     * in onClick.
     */
    private void initShopScoreStatic (){
        mLl_Static = (LinearLayout) findViewById(R.id.ll_custom_shop_info_statistics_inner);
        
        mTv_Score = (TextView) findViewById(R.id.tv_recommend_shop_info_score);
        mTv_GoodsScore = (TextView) findViewById(R.id.tv_recommend_shop_info_goods_score);
        mTv_ClerkScore = (TextView) findViewById(R.id.tv_recommend_shop_info_clerk_score);
        mTv_InteriorScore = (TextView) findViewById(R.id.tv_recommend_shop_info_interior_score);
        mTv_StaticAge = (TextView) findViewById(R.id.tv_recommend_shop_info_static_age);
        mTv_StaticSex = (TextView) findViewById(R.id.tv_recommend_shop_info_static_sex);
        mTv_StaticQty = (TextView) findViewById(R.id.tv_recommend_shop_info_static_qty);
        mTv_StaticArrow = (TextView) findViewById(R.id.tv_recommend_shop_info_static_arrow);
        mRb_Score = (RatingBar) findViewById(R.id.rb_recommend_shop_info_score);
        mIv_StaticArrow = (ImageView) findViewById(R.id.iv_custom_shop_info_statistics_arrow);
        findViewById(R.id.ll_custom_shop_info_statistics_main).setOnClickListener(this);
    }
    
    /**
     * Loops over the length of nId_StatisticsView but also reads nId_StaticTv at the same index,
     * so nId_StaticTv needs at least as many entries.
     */
    private void initStaticalInfoView(){
        mLl_Static = (LinearLayout) findViewById(R.id.ll_custom_shop_info_statistics_inner);
        
        for (int i = 0; i < nId_StatisticsView.length; i++) {
            mView_StaticBar[i] = findViewById(nId_StatisticsView[i]);
            
            mTv_StaticBarCnt[i] = (TextView) findViewById(nId_StaticTv[i]);
        }
    }
    
    private void initShopService() {
        // The id array may hold at most six ids, because mIv_ShopService has six slots.
        for(int i=0; i<id_Service.length; i++){
            mIv_ShopService[i] = (ImageView) findViewById(id_Service[i]);
        }
    }
    
    private void initPaymentInfo() {
        // The id array may hold at most seven ids, because mIv_PaymentService has seven slots.
        for(int i=0; i<id_PaymentService.length; i++){
            mIv_PaymentService[i] = (ImageView) findViewById(id_PaymentService[i]);
        }
    }

    private void initGoTo() {
        mLl_RailListAdd = (LinearLayout) findViewById(R.id.ll_add_info_go_to);
        mTv_Address = (TextView) findViewById(R.id.tv_add_info_go_to_address);
        mTv_AddressLocal = (TextView) findViewById(R.id.tv_add_info_go_to_address_local);
        mTv_Distance = (TextView) findViewById(R.id.tv_add_info_go_to_distance);
        mIv_StaticMap = (GoogleStaticMapView) findViewById(R.id.iv_add_info_go_to_static_map);
        
        findViewById(R.id.ib_add_info_go_to_jp).setOnClickListener(this);
        findViewById(R.id.ib_add_info_go_to_taxi).setOnClickListener(this);
        findViewById(R.id.ib_add_info_go_to_phone).setOnClickListener(this);
        findViewById(R.id.ib_add_info_go_to_google_map).setOnClickListener(this);
        mIv_StaticMap.setOnClickListener(this);
    }

    private void initAddInfoBusinessHour() {
        mLl_Phone = (LinearLayout) findViewById(R.id.ll_add_info_business_hour_phone);
        mLl_HomePage = (LinearLayout) findViewById(R.id.ll_add_info_business_hour_homepage);
        mLl_BusinessHour = (LinearLayout) findViewById(R.id.ll_add_info_business_hour_business_hour);
        
        mTableLayout = (TableLayout) findViewById(R.id.tablelayout_business_Hours_week);
        
        mTv_Phone = (TextView) findViewById(R.id.tv_add_info_business_hour_phone);
        mTv_Homepage = (TextView) findViewById(R.id.tv_add_info_business_hour_homepage);
        mTv_BusinessHour = (TextView) findViewById(R.id.tv_add_info_business_hour_business_hour);
        mTv_Holiday = (TextView) findViewById(R.id.tv_add_info_business_hour_holiday_info);

        findViewById(R.id.btn_add_info_business_hour_calendar).setOnClickListener(this);

        // The loop bound is id_Date's length. The other three id arrays must be at least that
        // long, and none may exceed the seven slots.
        for(int i=0; i<id_Date.length; i++){
            mTv_Date[i] = (TextView) findViewById(id_Date[i]);
            mTv_DayOfWeek[i] = (TextView) findViewById(id_DayOfWeek[i]);
            mTv_StartTime[i] = (TextView) findViewById(id_StartTime[i]);
            mTv_EndTime[i] = (TextView) findViewById(id_EndTime[i]);
        }

        mLl_Phone.setOnClickListener(this);
        mLl_HomePage.setOnClickListener(this);
    }
    
    private void initBestGoods(){
        mViewPager_BestGoods = (CustomViewPager) findViewById(R.id.viewPager_custom_best_goods);
        mLl_BestGoods = (LinearLayout) findViewById(R.id.ll_custom_best_goods);
        mLl_BestGoodsDotAdd = (LinearLayout) findViewById(R.id.ll_custom_best_goods_add);
        findViewById(R.id.ll_custom_best_goods_more).setOnClickListener(this);
        
        mViewPager_BestGoods.setPagingEnabled();

        // The page listener keeps the dot indicator in sync and stops the scrolling parent from
        // taking horizontal swipes.
        mViewPager_BestGoods.setOnPageChangeListener(this);
    }
    
    private void initCoupon(){
        mLl_Coupon = (LinearLayout) findViewById(R.id.ll_custom_coupon);
        mLl_CouponAdd = (LinearLayout) findViewById(R.id.ll_custom_coupon_add);
    }
    
    private void InfoAssociatedWithShop(){
        mView_InfoAssociatedWithShop = findViewById(R.id.view_info_associated_with_shop);
        
        mLl_BrandInfo = (LinearLayout) findViewById(R.id.ll_associated_with_shop_brand);
        mLl_MallInfo = (LinearLayout) findViewById(R.id.ll_associated_with_shop_mall);
        
        mTv_BrandName = (TextView) findViewById(R.id.tv_associated_with_shop_brand_name);
        mTv_MallName = (TextView) findViewById(R.id.tv_associated_with_shop_mall_name);
        
        mIv_BrandThumbnail = (ImageView) findViewById(R.id.iv_associated_with_shop_brand_thumbnail);
        mIv_MallThumbnail = (ImageView) findViewById(R.id.iv_associated_with_shop_mall_thumbnail);
        
        findViewById(R.id.ll_associated_with_shop_main);
        
        mLl_BrandInfo.setOnClickListener(this);
        mLl_MallInfo.setOnClickListener(this);
    }

    private void initShoppingTipNow(){
        mLl_ShoppingTipNow = (LinearLayout) findViewById(R.id.ll_custom_shopping_tip_now_main);
        mLl_ShoppingTipNowAdd = (LinearLayout) findViewById(R.id.ll_custom_shopping_tip_now_add);
        mLl_ShoppingTipNowMore = (LinearLayout) findViewById(R.id.ll_custom_shopping_tip_now_more);

        findViewById(R.id.ll_custom_shopping_tip_now_write).setOnClickListener(this);
        findViewById(R.id.ll_custom_shopping_tip_now_more).setOnClickListener(this);
        
        mLl_ShoppingTipNowMore.setOnClickListener(this);
    }
    
    private void initShopEvaluate(){
        findViewById(R.id.ll_custom_shop_evaluation_write).setOnClickListener(this);
        
        mLl_ShopEvaluateAdd = (LinearLayout) findViewById(R.id.ll_custom_shop_evaluation_add);
        mLl_ShopEvaluateMore = (LinearLayout) findViewById(R.id.ll_custom_shop_evaluation_more);
        
        mLl_ShopEvaluateMore.setOnClickListener(this);
    }

    private void loadData() {
         // With no connection no request is sent, so neither onResponse nor onFailure runs.
         if (NetworkUtils.isConnected(this)) {
             APIService service = retrofit.create(APIService.class);
             // Sends the shop number, the user's stored position, city number and city language,
             // the app language upper-cased (a code "en" is sent as "EN"), the logged-in member
             // number and the two root names.
             Call<RecommendShopInfoResponse> call = service.getShopInfo(strNo, config.getLat(this), config.getLng(this), config.getCityNo(this), config.getCityLang(this), new AppController().getLangCode(this).toUpperCase(), config.getLoginInfo(this).getNo(), strRootName, strRootLocalName);

             // The request runs asynchronously, and this activity receives the result as its
             // Callback.
             call.enqueue(this);
         }
    }
    
    private void makeInfo () {
        // Every section tied to a single shop is built only when the shop list has at least one
        // item, and it always uses item 0.
        if(!TypeHelper.isNullOrEmpty(mArrShop)){
            mArrKeyword = mArrShop.get(0).getKeyword();

            initKeywordList(mArrKeyword, mTagGroup);

            CommShopListItem selectItem = mArrShop.get(0);

            if (selectItem != null) {
                makeContent(selectItem, mLl_DescMore, mIv_TourFavor, mTv_CollapsedTitle, mTv_Name, mTv_NameLocal, mTv_Category, mTv_Desc, mIv_Close, mIv_SkinPhoto, mIv_NoImgLogo, mIv_Dim, mRequestManager);

                // A new heights list is made only when statistics exist. Otherwise the field keeps
                // its earlier value, null on first load, and the statistics toggle then skips the
                // bar animation.
                if(mArrStatic.size() > 0) {
                    mArrStaticBarHeight = new ArrayList<>();
                }
                
                makeStatisticsBar(mArrStatic, mArrStaticBarHeight, selectItem, mView_StaticBar, mTv_StaticBarCnt, mTv_StaticQty, mTv_Score, mTv_GoodsScore, mTv_ClerkScore, mTv_InteriorScore, mTv_StaticAge, mTv_StaticSex, mRb_Score);
                
                makeShopService(mArrTravellerService, selectItem, mIv_ShopService);

                makePaymentService(selectItem, mIv_PaymentService);

                makeGoTo(mArrRailList, selectItem, mLl_RailListAdd, mTv_Address, mTv_AddressLocal, mTv_Distance, mIv_StaticMap);

                addInfoBusinessHour(mArrBusinessHourWeek, selectItem, mTableLayout, mLl_Phone, mLl_HomePage, mLl_BusinessHour, mTv_Phone, mTv_Homepage, mTv_BusinessHour, mTv_Date, mTv_DayOfWeek, mTv_StartTime, mTv_EndTime, mTv_Holiday, strBusinessHour, strHolidayNormal);

                // 130 is the same type value that the tip write and tip list intents send.
                initShoppingTipNowList(mArrShoppingTipNow, mLl_ShoppingTipNow, mLl_ShoppingTipNowAdd, mLl_ShoppingTipNowMore, 130, selectItem.getPoi_no());  // Tip now
            }
        }
        
        // Best goods, coupons, brand/mall info and evaluations are built outside the shop check,
        // so they still render when the shop list is empty.
        initBestGoodsList(mArrBestGoods, mViewPager_BestGoods, mLl_BestGoods, mRequestManager);

        if(!TypeHelper.isNullOrEmpty(mArrBestGoods)){
            mArrBestGoodsDotIv = new ArrayList<>();
        }
        // A null best-goods list is passed as a count of 0, so the dot builder gets a valid size
        // in every case.
        initBestGoodsDotList(mArrBestGoodsDotIv, mLl_BestGoodsDotAdd, mArrBestGoods == null ? 0 : mArrBestGoods.size());
        
        initCouponList(mArrCoupon, mLl_Coupon, mLl_CouponAdd, mRequestManager);
        
        makeInfoAssociatedWithShop(mArrBrandInfo, mArrMallInfo, mView_InfoAssociatedWithShop, mLl_BrandInfo, mLl_MallInfo, mTv_BrandName, mTv_MallName, mIv_BrandThumbnail, mIv_MallThumbnail, mRequestManager);
        
        initEvalList(mArrEvalList, mLl_ShopEvaluateAdd, mLl_ShopEvaluateMore, mRequestManager);

        // Posting defers the scroll until after layout, when the scroll view knows its full
        // height.
        if(nMode == 330 || nMode == 300){
            mNestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mNestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);

                    // The behavior comes from the app bar's CoordinatorLayout params and is null
                    // when none is attached.
                    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();

                    if (behavior != null) {
                        // Passes the scroll view's bottom as a positive vertical velocity with
                        // consumed set to true, which asks the behavior to move the app bar toward
                        // its collapsed state to match the scrolled-down content.
                        behavior.onNestedFling(mCoordinatorLayout, mAppBarLayout, null, 0f, mNestedScrollView.getBottom(), true);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks can arrive before the response. The branches that read shop data guard on a
        // non-empty mArrShop or list, and do nothing otherwise.
        switch (v.getId()) {
            case R.id.ll_recommend_shop_info_close:
                finish();

                break;

            case R.id.ll_recommend_shop_info_tour_favor:
                if (!TypeHelper.isNullOrEmpty(mArrShop)) {
                    // Sends the first shop with an empty second argument. The result comes back
                    // through onCustomResponse2.
                    setWishShop(mArrShop.get(0), "");
                }

                break;

            case R.id.ib_top_info_youtube:
                // Only a short toast is shown here. The calendar and go-to phone buttons below
                // behave the same way.
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();

                break;

            case R.id.ib_top_info_photo_gallery:
                // Opens the grid with the shop name as title and the whole photo list. An empty or
                // null list shows a toast instead.
                if(!TypeHelper.isNullOrEmpty(mArrPhotoList)) {
                    Intent intent = new Intent(this, PhotoGalleryGrid2.class);

                    intent.putExtra("TITLE", mArrShop.get(0).getPoi_name());
                    intent.putExtra("FILE_LIST", mArrPhotoList);

                    startActivity(intent);
                }else {
                    Toast.makeText(this, "등록된 사진이 없습니다", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.ll_shop_info_desc_more:
                // A selected row means the text is clipped. The click then scrolls to the top,
                // expands to getLineCnt() lines and drops the ellipsis; an unselected row is
                // clipped back to three lines with an end ellipsis.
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
                
            case R.id.ll_custom_shop_info_statistics_main:
                // isShown hides an open panel. Otherwise the panel is opened and the bars and
                // labels grow to their stored heights.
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
                    
                    if (!TypeHelper.isNullOrEmpty(mArrStaticBarHeight)) {
                        for (int i = 0; i < nId_StatisticsView.length; i++) {
                            setAnimSlidUp(mView_StaticBar[i], mArrStaticBarHeight.get(i));
                        }
                        
                        // Starts at 2, so the first two count labels appear without the slide-up
                        // animation.
                        for (int i = 2; i < nId_StaticTv.length; i++) {
                            setAnimSlidUp(mTv_StaticBarCnt[i], mArrStaticBarHeight.get(i));
                        }
                    }
                }

                break;
                
            case R.id.ll_add_info_business_hour_phone:
                if (!TypeHelper.isNullOrEmpty(mArrShop) && !TextUtils.isEmpty(mArrShop.get(0).getPhone())) {
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + mArrShop.get(0).getPhone()));
                    startActivity(intent);
                }

                break;

            case R.id.ll_add_info_business_hour_homepage:
                if (!TypeHelper.isNullOrEmpty(mArrShop) && !TextUtils.isEmpty(mArrShop.get(0).getHomepage())) {
                    // The homepage string is used directly as the URI, so it must carry a scheme
                    // for a browser to resolve it.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mArrShop.get(0).getHomepage()));
                    startActivity(intent);
                }

                break;

            case R.id.btn_add_info_business_hour_calendar:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();

                break;
                
            case R.id.ll_associated_with_shop_brand:
                if(!TypeHelper.isNullOrEmpty(mArrBrandInfo)) {
                    Intent intent = new Intent(this, BrandShopList.class);
                    intent.putExtra("NO", mArrBrandInfo.get(0).getBrand_no());
                    startActivity(intent);
                }

                break;
                
            case R.id.ll_associated_with_shop_mall:
                if(!TypeHelper.isNullOrEmpty(mArrMallInfo)) {
                    Intent intent = new Intent(this, RecommendMallInfo2.class);
                    // CLEAR_TOP reuses a RecommendMallInfo2 already in the task and closes the
                    // activities above it, so repeated mall/shop hops do not stack copies.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("NO", mArrMallInfo.get(0).getPoi_no());
                    startActivity(intent);
                }

                break;

            // Uses strNo from the Intent, not loaded data, so it works even before the response
            // arrives.
            case R.id.ll_custom_best_goods_more: {
                Intent intent = new Intent(this, BestGoodsList.class);
                intent.putExtra("NO", strNo);
                startActivity(intent);

                break;
            }

            case R.id.ll_custom_shopping_tip_now_write:
                if (!TypeHelper.isNullOrEmpty(mArrShop)) {
                    Intent intent = new Intent(this, ShoppingTipNowReg.class);
                    intent.putExtra("SELECT_SHOP", mArrShop.get(0));
                    // Type 130 matches the value passed to initShoppingTipNowList in makeInfo.
                    intent.putExtra("TYPE", 130);
                    startActivity(intent);
                }

                break;

            case R.id.ll_custom_shopping_tip_now_more:
                if (!TypeHelper.isNullOrEmpty(mArrShop)) {
                    Intent intent = new Intent(this, ShoppingTipNowList.class);
                    intent.putExtra("TYPE", 130);
                    intent.putExtra("NO", mArrShop.get(0).getPoi_no());
                    intent.putExtra("GUBUN", "");
                    startActivity(intent);
                }

                break;

            case R.id.ib_add_info_go_to_phone:
                Toast.makeText(this, getString(R.string.s725), Toast.LENGTH_SHORT).show();

                break;

            case R.id.ib_add_info_go_to_jp:
                if (!TypeHelper.isNullOrEmpty(mArrShop)) {
                    // Copies the shop address to the clipboard. The taxi button below copies the
                    // local-language address instead.
                    ClipboardManagerHelper.setClipboard(this, mArrShop.get(0).getAddress());
                }

                break;

            case R.id.ib_add_info_go_to_taxi:        // taxi
                if (!TypeHelper.isNullOrEmpty(mArrShop)) {
                    ClipboardManagerHelper.setClipboard(this, mArrShop.get(0).getAddress_local());
                }

                break;

            case R.id.ib_add_info_go_to_google_map:
                if (!TypeHelper.isNullOrEmpty(mArrShop)) {
                    // Starts from the user's stored position and ends at the first shop's
                    // coordinates, then hands the coordinates to the inherited goGoogleMap.
                    GeocoderHelper.getGoogleRoute(config.getLat(this), config.getLng(this), mArrShop.get(0).getLat(), mArrShop.get(0).getLng());
                    goGoogleMap(mArrShop.get(0).getLat(), mArrShop.get(0).getLng());
                }

                break;

            case R.id.ll_custom_shop_evaluation_write:
                if (!TypeHelper.isNullOrEmpty(mArrShop)) {
                    Intent intent = new Intent(this, ShopEvaluateReg.class);
                    intent.putExtra("TYPE", 130);
                    intent.putExtra("SELECT_SHOP", mArrShop.get(0));
                    intent.putExtra("GUBUN", "");
                    startActivity(intent);
                }

                break;

            case R.id.ll_custom_shop_evaluation_more:
                if (!TypeHelper.isNullOrEmpty(mArrShop)) {
                    Intent intent = new Intent(this, ShopEvaluateList.class);
                    intent.putExtra("TYPE", 130);
                    intent.putExtra("NO", mArrShop.get(0).getPoi_no());
                    intent.putExtra("GUBUN", "");
                    startActivity(intent);
                }

                break;

            case R.id.iv_add_info_go_to_static_map:
                if (!TypeHelper.isNullOrEmpty(mArrShop)) {
                    // Coordinates are compared as strings. "0.0"/"0.0" or ""/"" gives a toast,
                    // while a mixed pair such as "0.0"/"" still opens the map.
                    if ((mArrShop.get(0).getLat().equals("0.0") && mArrShop.get(0).getLng().equals("0.0")) || (mArrShop.get(0).getLat().equals("") && mArrShop.get(0).getLng().equals(""))) {
                        Toast.makeText(this, getString(R.string.s5486), Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(this, CustomShopMap.class);
                        intent.putExtra("NAME", mArrShop.get(0).getPoi_name());
                        // Sends the whole shop list, not just the first item, along with the first
                        // shop's name.
                        intent.putExtra("SHOP_LIST", mArrShop);
                        startActivity(intent);
                    }
                }

                break;
        }
    }
    
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is 0 when expanded and grows negative while collapsing. With a scroll range
        // of 400, an offset of -400 shows the title and -399 hides it.
        if (Math.abs(i) - appBarLayout.getTotalScrollRange() == 0) {
            mTv_CollapsedTitle.setVisibility(View.VISIBLE);
        } else {
            mTv_CollapsedTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(Call<RecommendShopInfoResponse> call, Response<RecommendShopInfoResponse> response) {
        // The lists are reset to empty before the body is read, so a failed or empty response
        // leaves empty lists, not stale ones. mArrBestGoods, mArrShoppingTipNow and mArrEvalList
        // are not reset.
        mView_Progressbar.setVisibility(View.GONE);

        mArrKeyword = new ArrayList<>();
        mArrBusinessHourWeek = new ArrayList<>();
        mArrCoupon = new ArrayList<>();
        mArrShop = new ArrayList<>();
        mArrBrandInfo = new ArrayList<>();
        mArrMallInfo = new ArrayList<>();
        mArrPhotoList = new ArrayList<>();
        mArrTravellerService = new ArrayList<>();
        mArrRailList = new ArrayList<>();
        mArrStatic = new ArrayList<>();

        // Only a successful response with a body reaches makeInfo. Otherwise the sections stay
        // unfilled and no message is shown.
        if (response.isSuccessful()) {
            RecommendShopInfoResponse item = response.body();

            if (item != null) {
                strHolidayNormal = item.getHoliday_normal();
                strBusinessHour = item.getBusiness_hours();
                mArrShop = item.getShop_list();
                mArrBusinessHourWeek = item.getBusiness_hours_week();
                mArrBestGoods = item.getBest_item_list();
                mArrCoupon = item.getCoupon_list();
                mArrBrandInfo = item.getBrand_info();
                mArrMallInfo = item.getMall_info();
                mArrPhotoList = item.getPhoto_list();
                mArrTravellerService = item.getTraveller_service();
                mArrRailList = item.getRail_list();
                mArrShoppingTipNow = item.getTip_list();
                mArrEvalList = item.getEval_list();
                mArrStatic = item.getStatic_list();

                makeInfo();
            }
        }
    }

    /**
     * A network or parsing failure hides the progress view, logs the error and shows the s2218
     * toast. No retry is made.
     */
    @Override
    public void onFailure(Call<RecommendShopInfoResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);

        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Fires on every scroll step, so the parent keeps out of the horizontal swipe for its
        // whole length.
        mViewPager_BestGoods.getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onPageSelected(int position) {
        // Resets every dot, then highlights the one at the selected position. The list must hold
        // one dot per page, or the index at position is out of range.
        for(int i=0; i<mArrBestGoodsDotIv.size(); i++){
            mArrBestGoodsDotIv.get(i).setBackgroundResource(R.drawable.dot_normal2);
        }
        
        mArrBestGoodsDotIv.get(position).setBackgroundResource(R.drawable.dot_select);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * Handles the favourite toggle result. Only code "200" changes state: strGubun "1" clears the
     * flag to "0" and any other value sets it to "1". It reads mArrShop.get(0) without a check, so
     * it relies on the shop list being non-empty.
     */
    @Override
    public void onCustomResponse2(Call<CodeItem> call, Response<CodeItem> response, String strGubun) {
        super.onCustomResponse(call, response);
        
        mView_Progressbar.setVisibility(View.GONE);

        if (response.isSuccessful()) {
            CodeItem item = response.body();

            if (item != null) {
                if (item.getCode().equals("200")) {
                    if (strGubun.equals("1")) {
                        mArrShop.get(0).setIs_tour_shop("0");
                    } else {
                        mArrShop.get(0).setIs_tour_shop("1");
                    }

                    // The icon is derived from the stored flag rather than from strGubun, so icon
                    // and data cannot disagree.
                    mIv_TourFavor.setSelected(mArrShop.get(0).getIs_tour_shop().equals("1"));
                }
            }
        }
    }

    /**
     * Only hides the progress view and logs the error. The flag and the icon stay as they were.
     */
    @Override
    public void onCustomFailure2(Call<CodeItem> call, Throwable t) {
        super.onCustomFailure(call, t);
        
        mView_Progressbar.setVisibility(View.GONE);

        t.printStackTrace();
    }

}
