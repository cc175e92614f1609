/*
 * Builds a city home screen whose sections are goods tabs, coupons, recommended shops and malls, a
 * drugstore banner, brands, regions and recent shopping tips, all filled from one server response.
 * onCreateView looks up each section's views and then starts an asynchronous cityHome request
 * through Retrofit. The request sends the language code, city, the saved pick number for that
 * language, location and user number. onResponse stores every returned list in a field, and
 * makeInfo fills each section from those fields, hiding sections whose list is empty, and then
 * decides whether to open the notice popup. Clicking a goods tab reloads only the goods pager
 * through getCityGoods. The page indicator dots are derived from item counts (six goods or two
 * coupons per dot) and are repainted from onPageSelect.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BoardPopup;
import com.seldafen.surf.Main.activity.Launcher;
import com.google.zxing.client.android.SimpleScannerActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.MustBuyItemAdapter;
import com.seldafen.surf.adapter.RecommendBrandAdapter;
import com.seldafen.surf.adapter.item.BoardListItem;
import com.seldafen.surf.adapter.item.CityHomeResponse;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.adapter.item.MustBuyNoItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.app.widget.AutoScrollViewPager;
import com.seldafen.surf.app.widget.CustomViewPager;
import com.seldafen.surf.app.widget.HorizontalListView;
import com.seldafen.surf.app.widget.InfinitePagerAdapter;
import com.seldafen.surf.app.widget.PageChangeListener;
import com.seldafen.surf.brand.BrandList2;
import com.seldafen.surf.coupon.CustomCouponList;
import com.seldafen.surf.coupon.adapter.CouponPromotionListAdapter;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.drugstore.DrugstoreList;
import com.seldafen.surf.fragment.adapter.RegionListAdapter;
import com.seldafen.surf.fragment.adapter.TabListAdapter;
import com.seldafen.surf.fragment.adapter.item.MenuListItem;
import com.seldafen.surf.goods.GoodsList;
import com.seldafen.surf.goods.adapter.item.GoodsItem;
import com.seldafen.surf.login.MyPage;
import com.seldafen.surf.mall.RecommendMallInfo2;
import com.seldafen.surf.mall.RecommendMallList;
import com.seldafen.surf.shop.RecommendShopInfo;
import com.seldafen.surf.shop.RecommendShopList;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowList;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowReg;
import com.seldafen.surf.shopping_tip_now.adapter.item.ShoppingTipNowItem;
import com.seldafen.surf.tour.MyTour;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.PermissionUtil;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CityHomeFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, NestedScrollView.OnScrollChangeListener, View.OnTouchListener, Callback<CityHomeResponse> {

    /**
     * Assigned only in onAttach and only when the host is an AppCompatActivity; otherwise it stays
     * null. It is the context for every intent, toast, inflation and adapter in this fragment.
     */
    private AppCompatActivity mActivity;
    private NestedScrollView mNestedScrollView;

    private LinearLayout mLl_DotAdd;
    /**
     * Holds one dot per page of six goods. initDotList rebuilds it, and it is set to null when a
     * tab reload returns no goods, so onPageSelect checks it for null or empty first.
     */
    private ArrayList<ImageView> mArrDotIv;

    private ArrayList<ShoppingTipNowItem> mArrTip;
    private LinearLayout mLl_Tip;
    private LinearLayout mLl_TipMore;
    private LinearLayout mLl_TipAdd;
    private View mView_Progressbar;

    private GoogleCloudMessaging gcm;
    private final String PROPERTY_REG_ID = "registration_id";
    private final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * Pick number of the goods tab currently shown. loadCityHome first sets it from the saved
     * per-language value, and onItemClick replaces it when the user picks another tab.
     * MustBuyItemAdapter and the goods "more" button both read it.
     */
    private String strPick_no = "";

    private HorizontalListView mHs_Menu;
    private CustomViewPager mGoodsViewPager;

    private View mView_Coupon;
    private AutoScrollViewPager mCouponViewPager;
    private LinearLayout mLl_CouponDotAdd;
    private ArrayList<CouponListItem> mArrCouponList;
    /**
     * Holds one dot per two coupons, built by initCouponDotList and repainted by onPageSelect.
     */
    private ArrayList<ImageView> mArrCouponDotIv;

    private View mView_ShopMenu;
    private ArrayList<CommShopListItem> mArrShoList;
    private LinearLayout mLl_ShopListAdd;
    private HorizontalScrollView mHs_Shop;

    private View mView_MallMenu;
    private ArrayList<CommShopListItem> mArrMallList;
    private LinearLayout mLl_MallListAdd;
    private HorizontalScrollView mHs_Mall;

    private View mView_RecommendBrand;
    private CustomViewPager mBrandViewPager;

    private View mView_DrugStoreBanner;
    private ImageView mIv_DrugStore;
    /**
     * Only the first entry is used, both for the banner image and for the code number sent on
     * click.
     */
    private ArrayList<CodeItem> mArrBannerList;

    private ArrayList<MenuListItem> mArrMenuList;
    private TabListAdapter mTabListAdapter;
    private ArrayList<GoodsItem> mArrMustBuyGoods;

    private CustomViewPager mRegionViewPager;
    private LinearLayout mLl_AreaList;
    private ArrayList<CommShopListItem> mArrRegionList;
    private RequestManager mRequestManager;

    private ArrayList<CommShopListItem> mArrBrandList;
    private ArrayList<BoardListItem> mArrBoardList;
    /**
     * Read from the MODE argument and stays 0 without arguments; makeInfo scrolls to the bottom
     * when it equals 330.
     */
    private int nMode;
    /**
     * Stays empty for a logged-out user, and the empty value is still sent with both requests.
     */
    private String strUserNo = "";
    /**
     * Menu name of the selected tab, passed as TITLE when the goods list is opened.
     */
    private String strTitle = "";
    private String strRegId = "";

	@Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mActivity null.
        if (context instanceof AppCompatActivity) {
            mActivity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getArguments();
        if (extra != null) {
            nMode = extra.getInt("MODE");
        }
        // Copies the login number only when login info exists and its number is non-empty.
        // onAttach has already run at this point, so mActivity is set when the host qualifies.
        if (config.getLoginInfo(mActivity) != null && !TextUtils.isEmpty(config.getLoginInfo(mActivity).getNo())) {
            strUserNo = config.getLoginInfo(mActivity).getNo();
        }
        // Bound to the application context, so Glide ties these image loads to the application's
        // lifetime and not to this fragment's lifecycle.
        mRequestManager = Glide.with(AppController.getGlobalApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view_top = inflater.inflate(R.layout.fragment_city_home, container, false);
        mNestedScrollView = (NestedScrollView) view_top.findViewById(R.id.scrollview_city_home);
        mView_Progressbar = view_top.findViewById(R.id.wv_custom_view_progress_loading);

        // Every init step must run before loadCityHome, because the response callbacks write
        // straight into the views these steps look up.
        initGoods(view_top);

        initCoupon(view_top);

        initRecommendShop(view_top);

        initDrugStore(view_top);

        initRecommendMall(view_top);

        initRecommendBrand(view_top);
        initRecommendArea(view_top);

        initShoppingTipNow(view_top);

        // The request is asynchronous, so the view is returned with the sections still unfilled
        // until onResponse runs makeInfo.
        loadCityHome();
        // Each vertical scroll may reset the horizontal shop and mall rows; see
        // setChildViewRefresh.
        mNestedScrollView.setOnScrollChangeListener(this);
        return view_top;
    }

    private void initGoods(View view) {
        mHs_Menu = (HorizontalListView) view.findViewById(R.id.HorizontalScrollView_goods_tab);
        mGoodsViewPager = (CustomViewPager) view.findViewById(R.id.CustomViewPager_goods);
        mLl_DotAdd = (LinearLayout) view.findViewById(R.id.ll_goods_dot_add);

        view.findViewById(R.id.ll_goods_more).setOnClickListener(this);

        mGoodsViewPager.setPagingEnabled();
        new PageChangeListener().onCustomPageScrolled(mGoodsViewPager, getActivity());

        // Tab taps arrive in onItemClick, which reloads only the goods for the tapped tab.
        mHs_Menu.setOnItemClickListener(this);
    }

    private void initCoupon(View view) {
        mView_Coupon = view.findViewById(R.id.view_coupon_promotion);
        mCouponViewPager = (AutoScrollViewPager) view.findViewById(R.id.CustomViewPager_coupon_promotion_coupon_list);
        mLl_CouponDotAdd = (LinearLayout) view.findViewById(R.id.ll_coupon_promotion_coupon_dot_add);

        view.findViewById(R.id.ll_coupon_promotion_coupon_list_more).setOnClickListener(this);

        mCouponViewPager.setPagingEnabled();
        new PageChangeListener().onCustomPageScrolled(mCouponViewPager, getActivity());
    }

    private void initRecommendShop(View view) {
        mView_ShopMenu = view.findViewById(R.id.view_recommend_shop);

        // Lookups search inside mView_ShopMenu and not the root, because the shop and mall
        // sections reuse the same child ids. Searching the root would return whichever section
        // comes first.
        mHs_Shop = (HorizontalScrollView) mView_ShopMenu.findViewById(R.id.HorizontalScrollView_recommend_mall_shop);
        mLl_ShopListAdd = (LinearLayout) mView_ShopMenu.findViewById(R.id.ll_recommend_mall_shop_add);

        LinearLayout ll_more = (LinearLayout) mView_ShopMenu.findViewById(R.id.ll_recommend_mall_shop_more);
        TextView tv_Title = (TextView) mView_ShopMenu.findViewById(R.id.tv_recommend_mall_shop_title);

        tv_Title.setText(R.string.s6977);
        // The shop and mall "more" buttons share one id, so onClick tells them apart by this tag:
        // 100 opens the shop list.
        ll_more.setTag(100);
        ll_more.setOnClickListener(this);
    }

    private void initRecommendMall(View view) {
        mView_MallMenu = view.findViewById(R.id.view_recommend_mall);
        mHs_Mall = (HorizontalScrollView) mView_MallMenu.findViewById(R.id.HorizontalScrollView_recommend_mall_shop);
        mLl_MallListAdd = (LinearLayout) mView_MallMenu.findViewById(R.id.ll_recommend_mall_shop_add);

        LinearLayout ll_more = (LinearLayout) mView_MallMenu.findViewById(R.id.ll_recommend_mall_shop_more);
        TextView tv_Title = (TextView) mView_MallMenu.findViewById(R.id.tv_recommend_mall_shop_title);

        tv_Title.setText(R.string.s917);
        // Tag 120 makes onClick open the mall list for this shared "more" button.
        ll_more.setTag(120);
        ll_more.setOnClickListener(this);
    }

    private void initRecommendBrand(View view) {
        mView_RecommendBrand = view.findViewById(R.id.view_recommend_brand);
        mBrandViewPager = (CustomViewPager) view.findViewById(R.id.CustomViewPager_recommend_brand);

        view.findViewById(R.id.ll_recommend_brand_more).setOnClickListener(this);
    }

    private void initRecommendArea(View view) {
        mRegionViewPager = (CustomViewPager) view.findViewById(R.id.customviewpager_city_home_region_list);

        mLl_AreaList = (LinearLayout) view.findViewById(R.id.ll_city_home_area_list);
        // In onClick this button only shows a toast.
        view.findViewById(R.id.ll_city_home_area_more).setOnClickListener(this);

        mRegionViewPager.setPagingEnabled();
    }

    private void initDrugStore(View view) {
        mView_DrugStoreBanner = view.findViewById(R.id.view_drugstore_banner);
        mIv_DrugStore = (ImageView) view.findViewById(R.id.iv_drugstore_banner_drugstore);

        mIv_DrugStore.setOnClickListener(this);
    }

    private void initShoppingTipNow(View view) {
        mLl_Tip = (LinearLayout) view.findViewById(R.id.ll_custom_shopping_tip_now_main);
        mLl_TipMore = (LinearLayout) view.findViewById(R.id.ll_custom_shopping_tip_now_more);
        mLl_TipAdd = (LinearLayout) view.findViewById(R.id.ll_custom_shopping_tip_now_add);

        view.findViewById(R.id.ll_custom_shopping_tip_now_write).setOnClickListener(this);
        // Hides the first arrow image and shows the second one instead.
        view.findViewById(R.id.iv_custom_shoppping_tip_now_arrow).setVisibility(View.GONE);
        view.findViewById(R.id.iv_custom_shoppping_tip_now_arrow2).setVisibility(View.VISIBLE);
        mLl_TipMore.setOnClickListener(this);
    }

    /**
     * Picks the saved pick number matching the upper-cased language code. For example, "cn"
     * becomes "CN", and it uses the CN value unless that is null, in which case it falls back to
     * KR. For CN2 the fallback to KR also depends on whether the CN value is null; otherwise it
     * uses CN2.
     */
    private void loadCityHome() {
        MustBuyNoItem mustBuyNoItem = CSharedPreferencesHelper.getMustBuyNo(AppController.getGlobalApplicationContext());
        // Stays empty for any other language code. The empty value is then sent to the server and
        // also keeps the goods "more" button inactive.
        String strPick_No = "";
        switch (new AppController().getLangCode(mActivity).toUpperCase()) {
            case "KR":
                strPick_No = mustBuyNoItem.getKR();
                break;
            case "EN":
                strPick_No = mustBuyNoItem.getEN();
                break;
            case "CN":
                if (mustBuyNoItem.getCN() == null) {
                    strPick_No = mustBuyNoItem.getKR();
                } else {
                    strPick_No = mustBuyNoItem.getCN();
                }
                break;
            case "JP":
                strPick_No = mustBuyNoItem.getJP();
                break;
            case "CN2":
                if (mustBuyNoItem.getCN() == null) {
                    strPick_No = mustBuyNoItem.getKR();
                } else {
                    strPick_No = mustBuyNoItem.getCN2();
                }
                break;
        }

        // Stored in the field so the adapter and the goods "more" button use the same value as the
        // request.
        strPick_no = strPick_No;
        if (NetworkUtils.isConnected(AppController.getGlobalApplicationContext())) {
            Call<CityHomeResponse> call = apiService.cityHome(
                    new AppController().getLangCode(mActivity).toUpperCase(),
                    config.getCityNo(AppController.getGlobalApplicationContext()),
                    strPick_No,
                    config.getLat(AppController.getGlobalApplicationContext()),
                    config.getLng(AppController.getGlobalApplicationContext()), strUserNo, "And"
            );
            // This fragment is the callback, so the result arrives in onResponse or onFailure
            // below.
            call.enqueue(this);
        } else {
            // With no network there is no retry, and the sections stay as the layout left them.
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mActivity, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads only the goods pager and its dots for one tab's pick number, and shows the progress
     * view while the request runs.
     */
    private void loadGetCityGoods(String pick_no) {
        mView_Progressbar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isConnected(AppController.getGlobalApplicationContext())) {
            Call<CityHomeResponse> call = apiService.getCityGoods(
                    new AppController().getLangCode(mActivity).toUpperCase(),
                    config.getCityNo(AppController.getGlobalApplicationContext()),
                    pick_no, strUserNo);
            call.enqueue(new Callback<CityHomeResponse>() {
                @Override
                public void onResponse(Call<CityHomeResponse> call, Response<CityHomeResponse> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    // Reset first, so a failed response or a missing body leaves an empty list in
                    // the field.
                    mArrMustBuyGoods = new ArrayList<GoodsItem>();
                    if (response.isSuccessful()) {
                        CityHomeResponse cityHomeResponse = response.body();
                        if (cityHomeResponse != null) {

                            mArrMustBuyGoods = cityHomeResponse.getList();
                            // initList and initDotList do nothing for an empty list. Without
                            // clearing the adapter, dots and dot list here, the previous tab's
                            // pages and dots would stay on screen.
                            if (mArrMustBuyGoods.isEmpty()) {
                                mGoodsViewPager.setAdapter(null);
                                mLl_DotAdd.removeAllViews();
                                mArrDotIv = null;
                            }
                            initList(mArrMustBuyGoods);
                            initDotList(mArrMustBuyGoods.size());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CityHomeResponse> call, Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                    // getString needs an attached fragment, so the toast is skipped once the
                    // fragment has been removed.
                    if (isAdded()) {
                        Toast.makeText(mActivity, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mActivity, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Selects the first tab after makeInfo has cleared every flag; an empty list leaves the tab
     * bar untouched.
     */
    private void initTabList(ArrayList<MenuListItem> arr) {
        int size = arr.size();
        if (size > 0) {
            mTabListAdapter = new TabListAdapter(mActivity, R.layout.row_menu_list, arr);

            mHs_Menu.setAdapter(mTabListAdapter);
            arr.get(0).setSelect(true);
            mTabListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With an empty list the pager keeps whatever adapter it already has; loadGetCityGoods clears
     * that adapter itself.
     */
    private void initList(ArrayList<GoodsItem> arr) {
        int size = arr.size();
        // 추천 상품 생성
        if (size > 0) {
            MustBuyItemAdapter mustBuyItemAdapter = new MustBuyItemAdapter(mActivity, arr, strPick_no, mRequestManager);
            mGoodsViewPager.setAdapter(mustBuyItemAdapter);
        }
    }

    // 지점 표시 추가 (한 페이지에 6개)
    private void initDotList(int tCount) {

        if (tCount > 0) {
            mArrDotIv = new ArrayList<ImageView>();
            mLl_DotAdd.removeAllViews();

            // The dot count is the number of six-item pages, rounded up. For 14 goods, 14 % 6 = 2
            // and 14 / 6 = 2, and the remainder adds one, giving 3 dots; for 12 goods it gives
            // exactly 2.
            int object = tCount % 6;

            tCount = tCount / 6;

            if (object > 0) {
                tCount += 1;
            }

            for (int nLoop = 0; nLoop < tCount; nLoop++) {
                View view = View.inflate(mActivity, R.layout.row_dot, null);
                ImageView iv_Dot = (ImageView) view.findViewById(R.id.iv_row_dot);
                mArrDotIv.add(iv_Dot);
                mLl_DotAdd.addView(view);
            }

            // 첫 번째 아이템 활성화
            for (int nLoop = 0; nLoop < mArrDotIv.size(); nLoop++) {
                mArrDotIv.get(nLoop).setBackgroundResource(R.drawable.dot_normal2);
            }

            // tCount is at least 1 here, so index 0 always exists.
            mArrDotIv.get(0).setBackgroundResource(R.drawable.dot_select);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the coupon pager's auto scroll, which initCouponList starts.
        mCouponViewPager.stopAutoScroll();
    }

    /**
     * Runs from onResponse only after every list field has been assigned, and renders each section
     * from those fields in turn. The notice popup check comes last, after every section is filled.
     */
    private void makeInfo() {

        if (nMode == 330) {
            // Posted so the scroll to the bottom happens after the newly filled sections have been
            // laid out.
            mNestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    mNestedScrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        // 메뉴 리스트 설정
        if (!TypeHelper.isNullOrEmpty(mArrMenuList)) {
            for (int nLoop = 0; nLoop < mArrMenuList.size(); nLoop++) {
                // Clears every selection flag so initTabList can mark only the first tab.
                mArrMenuList.get(nLoop).setSelect(false);
            }
            // The first tab is the initial selection, so its name becomes the title passed on by
            // the goods "more" button.
            strTitle = mArrMenuList.get(0).getMenu_name();
            initTabList(mArrMenuList);
        }
        // 상품 리스트 설정
        initList(mArrMustBuyGoods);
        // 상품 dot 판단
        initDotList(mArrMustBuyGoods.size());
        // 쿠폰 리스트 설정
        initCouponList(mArrCouponList);
        initCouponDotList(mArrCouponList.size());

        // 추천 업소 메뉴 설정
        initMallShopList(mArrShoList, mView_ShopMenu, mLl_ShopListAdd, 100);
        // 추천 몰 메뉴 설정
        initMallShopList(mArrMallList, mView_MallMenu, mLl_MallListAdd, 120);

        // 지역 설정
        initRegionList(mArrRegionList);
        // 브랜드 설정
        initBrandList(mArrBrandList);
        // 드럭 스토어 베너
        initDrugStoreList(mArrBannerList);
        // 최신 쇼핑 팁
        initShoppingTipNowList(mArrTip, mLl_Tip, mLl_TipAdd, mLl_TipMore);
        // 공지 팝업
        onPermissionPopupStatus();
    }

    /**
     * Opens the notice popup with the whole board list as the BOARD_LIST extra. Nothing opens when
     * the fragment is detached or the list is empty or null.
     */
    private void goBoardPopup() {
        if (isAdded() && !TypeHelper.isNullOrEmpty(mArrBoardList)) {
            Intent intent = new Intent(mActivity, BoardPopup.class);
            intent.putExtra("BOARD_LIST", mArrBoardList);
            startActivity(intent);
        }
    }

    // 저장된 날짜가 없거나 지났으면 공지 팝업 표시
    public void onPermissionPopupStatus() {
        String strDefValue = CSharedPreferencesHelper.getValue(mActivity, "SURF", "DATE", "");
        int compareFlag = 0;
        if (!TextUtils.isEmpty(strDefValue)) {
            // 설정 날짜와 현재 날짜 비교
            long now = System.currentTimeMillis();
            Date today = new Date(now);

            Date date = null, dateToday = null;

            try {
                date = iConfig.SIMPLE_DATE_FORMAT.parse(strDefValue);
                // Today is formatted and parsed again, so both dates carry only the precision of
                // the shared format and are compared on the same footing as the stored string.
                dateToday = iConfig.SIMPLE_DATE_FORMAT.parse(iConfig.SIMPLE_DATE_FORMAT.format(today));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If the stored string cannot be parsed, date stays null and compareFlag stays 0, so
            // no popup is shown.
            if (date != null) {
                compareFlag = date.compareTo(dateToday);
            }

            // 0이면 같음 , 1이면 데이트가 더 큰값, -1이면 투데이가 더 큰값
            // 현재 날짜보다 데이트가 작음 ( 만료 지나감)
            if (compareFlag < 0) {
                goBoardPopup();
            }

        } else {
            goBoardPopup();
        }
    }

    // dot 지점 리스트
    private void initCouponDotList(int count) {
        if (count > 0) {
            mArrCouponDotIv = new ArrayList<ImageView>();
            mLl_CouponDotAdd.removeAllViews();

            int object = count % 2;

            count = count / 2;

            if (object > 0) {
                count += 1;
            }

            for (int nLoop = 0; nLoop < count; nLoop++) {
                View view = View.inflate(mActivity, R.layout.row_dot, null);
                ImageView iv_Dot = (ImageView) view.findViewById(R.id.iv_row_dot);
                mArrCouponDotIv.add(iv_Dot);
                mLl_CouponDotAdd.addView(view);
            }

            mArrCouponDotIv.get(0).setBackgroundResource(R.drawable.dot_select);
        }
    }

    private void initCouponList(ArrayList<CouponListItem> arr) {
        if (arr.size() > 0) {
            mView_Coupon.setVisibility(View.VISIBLE);
            // With exactly one coupon, the pager gets new layout params: content width, the menu
            // height dimension and a 15dp right margin. These params replace the pager's previous
            // ones entirely.
            if (arr.size() == 1) {
                int menuHeight = (int) AppController.getGlobalApplicationContext().getResources().getDimension(R.dimen.cityhome_menu_height);
                int space = (int) AppController.getGlobalApplicationContext().getResources().getDimension(R.dimen.space_15dp);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, menuHeight);
                layoutParams.setMargins(0, 0, space, 0);
                mCouponViewPager.setLayoutParams(layoutParams);
            }
            CouponPromotionListAdapter couponPromotionListAdapter = new CouponPromotionListAdapter(mActivity, arr, mRequestManager);
            // The coupon adapter is wrapped before it is set, and auto scroll starts only when
            // there is at least one coupon.
            InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(couponPromotionListAdapter);
            mCouponViewPager.setAdapter(infinitePagerAdapter);
            mCouponViewPager.startAutoScroll();
        } else {
            mView_Coupon.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the banner section only for a non-empty list, and loads only the first entry's image,
     * and only when its URL is non-empty.
     */
    private void initDrugStoreList(ArrayList<CodeItem> arr) {
        if (arr.size() > 0) {
            mView_DrugStoreBanner.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(arr.get(0).getFile_url())) {
                mRequestManager.load(arr.get(0).getFile_url()).into(mIv_DrugStore);
            }
        } else {
            mView_DrugStoreBanner.setVisibility(View.GONE);
        }
    }

    // 샵 메뉴
    private void initMallShopList(final ArrayList<CommShopListItem> arr, View view_ShopMenu, LinearLayout ll_ShopMenu, final int nType) {
        if (arr.size() > 0) {
            view_ShopMenu.setVisibility(View.VISIBLE);
            ll_ShopMenu.removeAllViews();
            for (int nLoop = 0; nLoop < arr.size(); nLoop++) {
                View mView = View.inflate(mActivity, R.layout.row_recommend_shop_menu, null);
                ll_ShopMenu.addView(mView);

                TextView tv_ShopName = (TextView) mView.findViewById(R.id.tv_shop_list_name_row_recommend_shop_menu);
                ImageView iv_ShopList = (ImageView) mView.findViewById(R.id.iv_shop_list_thumbnail);
                CommShopListItem commShopListItem = arr.get(nLoop);

                if (commShopListItem != null) {
                    // The name is treated as HTML and rendered through Html.fromHtml.
                    tv_ShopName.setText(Html.fromHtml(commShopListItem.getPoi_name()));

                    if (!TextUtils.isEmpty(commShopListItem.getFile_url())) {
                        mRequestManager.load(commShopListItem.getFile_url()).into(iv_ShopList);
                    }
                }
                // The tag stores the row index, which the listener uses to read that row's owner
                // number back from arr.
                mView.setTag(nLoop);
                mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int nTag = (int) v.getTag();

                        Intent intent = null;
                        switch (nType) {
                            case 100:
                                intent = new Intent(mActivity, RecommendShopInfo.class);
                                break;
                            case 120:
                                intent = new Intent(mActivity, RecommendMallInfo2.class);
                                break;
                        }

                        if (intent != null) {
                            // The detail screen receives the item's owner number as NO.
                            intent.putExtra("NO", arr.get(nTag).getOwner_no());
                        }
                        startActivity(intent);
                    }
                });
            }
        } else {
            view_ShopMenu.setVisibility(View.GONE);
        }
    }

    /**
     * A new adapter is set on every call; an empty list hides the whole area section.
     */
    private void initRegionList(ArrayList<CommShopListItem> arr) {
        if (arr.size() > 0) {
            mLl_AreaList.setVisibility(View.VISIBLE);
            RegionListAdapter regionListAdapter = new RegionListAdapter(mActivity, R.layout.row_region_list, arr, mRequestManager);
            mRegionViewPager.setAdapter(regionListAdapter);
        } else {
            mLl_AreaList.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as the region list: the adapter is replaced, or the section is hidden when the
     * list is empty.
     */
    private void initBrandList(ArrayList<CommShopListItem> arr) {
        if (arr.size() > 0) {
            mView_RecommendBrand.setVisibility(View.VISIBLE);
            RecommendBrandAdapter recommendBrandAdapter = new RecommendBrandAdapter(mActivity, R.layout.row_recommend_brand, arr, mRequestManager);
            mBrandViewPager.setAdapter(recommendBrandAdapter);
        } else {
            mView_RecommendBrand.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_goods_more:
                // Without a pick number there is nothing to list, so the tap is ignored.
                if (!TextUtils.isEmpty(strPick_no)) {
                    intent = new Intent(mActivity, GoodsList.class);
                    intent.putExtra("PICK_NO", strPick_no);
                    intent.putExtra("TITLE", strTitle);
                    startActivity(intent);
                }
                break;
            case R.id.ll_coupon_promotion_coupon_list_more:
                startActivity(new Intent(mActivity, CustomCouponList.class));
                break;
            case R.id.iv_drugstore_banner_drugstore:
                // Uses the code number of the first banner entry, the same entry whose image
                // initDrugStoreList loaded.
                if (!TextUtils.isEmpty(mArrBannerList.get(0).getCode_no())) {
                    intent = new Intent(mActivity, DrugstoreList.class);
                    intent.putExtra("NO", mArrBannerList.get(0).getCode_no());
                    startActivity(intent);
                }
                break;
            case R.id.ll_recommend_brand_more:
                startActivity(new Intent(mActivity, BrandList2.class));
                break;
            case R.id.ll_city_home_area_more:
                Toast.makeText(mActivity, getString(R.string.s725), Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_recommend_mall_shop_more:
                // The tag was set in initRecommendShop or initRecommendMall: 100 opens the shop
                // list with TYPE 100, and 120 opens the mall list.
                int nType = (int) v.getTag();

                Intent intent_auto;
                switch (nType) {
                    case 100:
                        intent_auto = new Intent(mActivity, RecommendShopList.class);
                        intent_auto.putExtra("TYPE", 100);
                        startActivity(intent_auto);
                        break;
                    case 120:
                        intent_auto = new Intent(mActivity, RecommendMallList.class);
                        startActivity(intent_auto);
                        break;
                }
                break;

            case R.id.ll_custom_bottom_menu_tour:
                intent = new Intent(mActivity, MyTour.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            case R.id.ll_custom_bottom_menu_shopping_tip:
                intent = new Intent(mActivity, ShoppingTipNowList.class);
                intent.putExtra("TYPE", 0);
                startActivity(intent);
                break;
            case R.id.ll_custom_bottom_menu_home:
                intent = new Intent(mActivity, Launcher.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                mActivity.overridePendingTransition(R.anim.hold, R.anim.hold);
                break;
            case R.id.ll_custom_bottom_menu_mypage:
                startActivity(new Intent(mActivity, MyPage.class));
                break;
            case R.id.ll_custom_bottom_menu_qrcode:
                // 마쉬멜로 이상일 경우 권한 확인을 해야 함
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Request code 1 matches the case handled in onRequestPermissionsResult. The
                    // scanner starts here only when the check returns true.
                    if (PermissionUtil.checkAndRequestPermission(this, 1, iConfig.CAMERA_PERMISSIONS)) {
                        startActivity(new Intent(mActivity, SimpleScannerActivity.class));
                    }
                } else {
                    startActivity(new Intent(mActivity, SimpleScannerActivity.class));
                }
                break;
            case R.id.ll_custom_shopping_tip_now_write:
                intent = new Intent(mActivity, ShoppingTipNowReg.class);
                intent.putExtra("TYPE", 150);
                intent.putExtra("GO_TYPE", 190);
                startActivity(intent);
                break;
            case R.id.ll_custom_shopping_tip_now_more:
                intent = new Intent(mActivity, ShoppingTipNowList.class);
                intent.putExtra("TYPE", 150);
                startActivity(intent);
                break;
        }
    }

    /**
     * Stops the enclosing scroll view from taking over touches, so horizontal swipes stay with the
     * goods or coupon pager.
     */
    public void onPageScroll(View v) {
        switch (v.getId()) {
            case R.id.CustomViewPager_goods:
                mGoodsViewPager.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case R.id.CustomViewPager_coupon_promotion_coupon_list:
                mCouponViewPager.getParent().requestDisallowInterceptTouchEvent(true);
                break;
        }
    }

    /**
     * For goods, the selected page index addresses the dot list directly, one dot per page. For
     * coupons, only the parity of the position chooses the dot: position 5 gives 5 % 2 = 1, so the
     * second dot is selected. With a single dot, the first dot is always chosen.
     */
    public void onPageSelect(View v, int selectedPosition) {
        switch (v.getId()) {
            case R.id.CustomViewPager_goods:
                if (!TypeHelper.isNullOrEmpty(mArrDotIv)) {
                    // 모든 아이템 비활성화 후 선택된 아이템 활성화
                    for (int nLoop = 0; nLoop < mArrDotIv.size(); nLoop++) {
                        mArrDotIv.get(nLoop).setBackgroundResource(R.drawable.dot_normal2);
                    }

                    mArrDotIv.get(selectedPosition).setBackgroundResource(R.drawable.dot_select);
                }
                break;
            case R.id.CustomViewPager_coupon_promotion_coupon_list:
                if (!TypeHelper.isNullOrEmpty(mArrCouponDotIv)) {
                    // 모든 아이템 비활성화 후 선택된 아이템 활성화
                    for (int nLoop = 0; nLoop < mArrCouponDotIv.size(); nLoop++) {
                        mArrCouponDotIv.get(nLoop).setBackgroundResource(R.drawable.dot_normal2);
                    }
                    int currentPosition;

                    if (mArrCouponDotIv.size() != 1) {
                        if (selectedPosition % 2 > 0) {
                            currentPosition = 1;
                        } else {
                            currentPosition = 0;
                        }
                    } else {
                        currentPosition = 0;
                    }
                    mArrCouponDotIv.get(currentPosition).setBackgroundResource(R.drawable.dot_select);
                }
                break;
        }
    }

    public void onPageScrollStateChange(View v) {
    }

    /**
     * When the mall section is entirely outside the visible area, getLocalVisibleRect returns
     * false, and both horizontal rows are scrolled back to their start.
     */
    private void setChildViewRefresh() {
        Rect scrollBounds = new Rect();
        mNestedScrollView.getHitRect(scrollBounds);
        if (!mView_MallMenu.getLocalVisibleRect(scrollBounds)) {
            mHs_Shop.scrollTo(0, 0);
            mHs_Mall.scrollTo(0, 0);
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // Either direction of vertical movement triggers the same reset; events that change only
        // the horizontal offset are ignored.
        if (scrollY > oldScrollY) {
            setChildViewRefresh();
        } else if (scrollY < oldScrollY) {
            setChildViewRefresh();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.HorizontalScrollView_city_home_shop_list:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(
                                false);
                        break;
                }
                break;
            case R.id.HorizontalScrollView_city_home_mall_list:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(
                                false);
                        break;
                }
                break;
        }
        return true;
    }

    @Override
    public void onResponse(Call<CityHomeResponse> call, Response<CityHomeResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);

        mArrMenuList = new ArrayList<MenuListItem>();
        mArrMustBuyGoods = new ArrayList<GoodsItem>();
        mArrBannerList = new ArrayList<CodeItem>();
        mArrShoList = new ArrayList<CommShopListItem>();
        mArrMallList = new ArrayList<CommShopListItem>();
        mArrBoardList = new ArrayList<BoardListItem>();
        mArrBrandList = new ArrayList<CommShopListItem>();

        if (response.isSuccessful()) {
            CityHomeResponse cityHomeResponse = response.body();
            if (cityHomeResponse != null) {
                mArrMenuList = cityHomeResponse.getMenu_list();
                mArrMustBuyGoods = cityHomeResponse.getList();
                mArrCouponList = cityHomeResponse.getCoupon_list();
                mArrBannerList = cityHomeResponse.getBanner_list();
                mArrShoList = cityHomeResponse.getShop_list();
                mArrMallList = cityHomeResponse.getMall_list();
                mArrRegionList = cityHomeResponse.getRegion_list();
                mArrBrandList = cityHomeResponse.getBrand_list();
                mArrTip = cityHomeResponse.getTip_list();
                mArrBoardList = cityHomeResponse.getBoard_list();
                // Runs only after every list field has been assigned from the body, because
                // makeInfo reads them all.
                makeInfo();
            }
        }
    }

    @Override
    public void onFailure(Call<CityHomeResponse> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        // Uses mActivity.getString, unlike the goods-reload failure path, which checks isAdded
        // before using the fragment's getString.
        Toast.makeText(mActivity, mActivity.getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (PermissionUtil.verifyPermission(grantResults)) {
                    startActivity(new Intent(mActivity, SimpleScannerActivity.class));
                } else {
                    CDialog cDialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT5, "", getString(R.string.s7088));
                    if (getFragmentManager() != null) {
                        cDialog.show(getFragmentManager(), "PERMISSION");
                    }
                }
                break;
        }
    }

    /**
     * Handles only FLAG_TEXT5 dialogs. The return number must be numeric, or Integer.valueOf
     * throws NumberFormatException. A value of 1 opens this app's details page in system settings;
     * any other value reruns the notice popup check.
     */
    public void onDialogClick(DialogFragment cdf) {
        CDialog cDialog = (CDialog) cdf;
        CDialogReturnItem dReturn = cDialog.getReturn();
        if (dReturn.getFlag() == CDialog.Flag.FLAG_TEXT5) {

            int nNo = Integer.valueOf(dReturn.getNo());
            if (nNo == 1) {
                // 권한 설정 화면으로 이동
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package URI makes the settings screen open on this app's own details page.
                intent.setData(Uri.parse("package:com.seldafen.surf"));
                startActivity(intent);
            } else {
                onPermissionPopupStatus();
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.HorizontalScrollView_goods_tab:
                for (int nLoop = 0; nLoop < mArrMenuList.size(); nLoop++) {
                    mArrMenuList.get(nLoop).setSelect(false);
                }
                mArrMenuList.get(position).setSelect(true);
                mTabListAdapter.notifyDataSetChanged();
                mHs_Menu.setSelection(position);

                strPick_no = mArrMenuList.get(position).getPick_no();
                strTitle = mArrMenuList.get(position).getMenu_name();
                loadGetCityGoods(strPick_no);
                break;
        }
    }
}
