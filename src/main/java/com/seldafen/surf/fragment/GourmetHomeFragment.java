/*
 * Builds a gourmet home screen from a single city-home request and routes taps on it to the list
 * screens. onCreateView looks up every section's views first, then calls loadGourmetHome. That
 * method requests the data on an io thread and handles the response on the main thread. A
 * successful response fills the list fields, and makeInfo pushes each list into its section. The
 * sections are a must-eat row, an auto-scrolling recommended restaurant pager with dots, a mall
 * row, three brand slots, a coupon pager, recommended area rows and a special theme pager. onClick
 * and onPageSelect later read those same list fields, so the init methods must run before any
 * response arrives.
 */
package com.seldafen.surf.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CityHomeResponse;
import com.seldafen.surf.adapter.item.CouponListItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.AutoScrollViewPager;
import com.seldafen.surf.app.widget.CustomViewPager;
import com.seldafen.surf.app.widget.InfinitePagerAdapter;
import com.seldafen.surf.app.widget.PageChangeListener;
import com.seldafen.surf.brand.BrandFoodList;
import com.seldafen.surf.brand.BrandFoodShopList;
import com.seldafen.surf.coupon.adapter.CouponPromotionListAdapter;
import com.seldafen.surf.fragment.adapter.item.ThemeListItem;
import com.seldafen.surf.gourmet.MustEatList;
import com.seldafen.surf.gourmet.RecommendGourmetList;
import com.seldafen.surf.gourmet.RegionRecommendGourmetList;
import com.seldafen.surf.gourmet.adapter.MustEatAdapter;
import com.seldafen.surf.gourmet.adapter.RecommendRestListAdapter;
import com.seldafen.surf.gourmet.adapter.SpecialThemeListAdapter;
import com.seldafen.surf.mall.RestMallList;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.theme.ThemeList;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.TypeHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Area -맛집 홈
public class GourmetHomeFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, Callback<CityHomeResponse>, PageChangeListener.PageScrollStateChange {

    /**
     * Context for inflating rows, Glide, intents and toasts; set in onAttach, so it is ready
     * before onCreate and onCreateView use it.
     */
    private Activity mAct;
    private View mView_Progressbar; // 프로그레스바
    private View mView_RfBrand, mView_Coupon, mViewSpecialTheme;

    /**
     * Three fixed brand slots, filled index by index from the three id arrays below, so these
     * lengths must match them.
     */
    private LinearLayout[] mLl_RfBrand = new LinearLayout[3];
    private TextView[] mTv_RfBrandName = new TextView[3];
    private ImageView[] mIv_RfBrandThumbnail = new ImageView[3];

    /**
     * Auto scroll on the recommended restaurant pager starts when its adapter is set and in
     * onResume, and stops in onDestroy and before opening the full recommended list.
     */
    private CustomViewPager mSpecialThemeViewPager;
    private AutoScrollViewPager mCouponViewPager, mCustomViewPager; // 쿠폰, 추천식당
    private RecyclerView mRvMustEat, mRvMallRest; // 먹어봤쮸, 쇼핑&식당
    private LinearLayout mLl_RecommendRestListDotAdd; // 추천식당 리스트 Dot add용

    private View mViewRecommendArea;
    private LinearLayout mLlRecommendAreaAdd;

    /**
     * One dot per recommended restaurant; built by initDotList and recoloured by onPageSelect, and
     * stays null until a non-empty list arrives.
     */
    private ArrayList<ImageView> mArrDotIv;

    // Glide
    private RequestManager mRequestManager;

    // 먹어봤쥬_List, 추천식당_List, 쇼핑&식당_List, 이달의 브랜드List, 추천지역_List
    private ArrayList<CommShopListItem> mArrMustEatList, mArrRecommendRestList, mArrMallList, mArrBrandList, mArrRegionList;
    private ArrayList<CouponListItem> mArrCouponList; // 쿠폰 List
    private ArrayList<ThemeListItem> mArrThemeList; // 특별한 테마 List

    // 유저번호
    private String strUserNo = "";

    // 추천 브랜드 뷰 id
    private int[] nId_LlRfBrand = {R.id.ll_recommend_food_brand_1, R.id.ll_recommend_food_brand_2, R.id.ll_recommend_food_brand_3};
    /**
     * Parallel to nId_LlRfBrand: the same index in all three arrays names the container, thumbnail
     * and name of one slot.
     */
    private int[] nId_IvRfBrand = {R.id.iv_recommend_food_brand_thumbnail_1, R.id.iv_recommend_food_brand_thumbnail_2, R.id.iv_recommend_food_brand_thumbnail_3};
    private int[] nId_TvRfBrand = {R.id.tv_recommend_food_brand_name_1, R.id.tv_recommend_food_brand_name_2, R.id.tv_recommend_food_brand_name_3};

    /**
     * Never reassigned in this class, so every adapter built here receives false.
     */
    private boolean isAppCache = false;

    //------------------------------------------------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null) {
            mAct = getActivity();
        } else {
            mAct = (Activity) AppController.getGlobalApplicationContext();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the default empty user number when there is no login info or its number is empty;
        // the value is sent with the home request.
        super.onCreate(savedInstanceState);

        // 유저번호
        if (config.getLoginInfo(mAct) != null && !TextUtils.isEmpty(config.getLoginInfo(mAct).getNo()))
            strUserNo = config.getLoginInfo(mAct).getNo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View view = inflater.inflate(R.layout.fragment_gourmet_home, container, false);

        mView_Progressbar = view.findViewById(R.id.view_progressbar); // 프로그레스바

        // Each init call caches views into fields that makeInfo later writes to, so all of them
        // must run before loadGourmetHome.
        initMenu(view); // 메뉴
        initRecommendMustEat(view); // 먹어봤쮸 ?
        initRecommendGourmet(view); // 추천 맛집
        initRecommendMall(view); // 쇼핑&식당
        initRecommendBrand(view); // 브랜드
        initCoupon(view); // 쿠폰
        initRecommendArea(view); // 추천 지역
        initSpecialTheme(view); // 특별한 테마

        // Shared with the coupon and theme adapters; brand thumbnails instead call
        // Glide.with(mAct) directly.
        mRequestManager = Glide.with(mAct);
        loadGourmetHome(); // 맛집 홈 api

        return view;
    }

    // 메뉴
    private void initMenu(View view) {
        // 먹어봤쮸
        view.findViewById(R.id.ll_gourmet_home_menu_must_eat).setOnClickListener(this);
        // 쿠폰
        view.findViewById(R.id.ll_gourmet_home_menu_coupon).setOnClickListener(this);
        // 추천맛집
        view.findViewById(R.id.ll_gourmet_home_menu_recommend_gourmet).setOnClickListener(this);
        // 쇼핑&식당
        view.findViewById(R.id.ll_gourmet_home_menu_mall).setOnClickListener(this);
        // 이달의 브랜드
        view.findViewById(R.id.ll_gourmet_home_menu_brand).setOnClickListener(this);
    }

    // 먹어봤쮸 ?
    void initRecommendMustEat(View view) {
        mRvMustEat = view.findViewById(R.id.RecyclerView_must_eat);
        // Horizontal row; turning nested scrolling off stops the list from passing its scroll to
        // an enclosing scrolling parent.
        mRvMustEat.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.HORIZONTAL, false));
        mRvMustEat.setNestedScrollingEnabled(false);

        // 전체보기
        view.findViewById(R.id.ll_must_eat_more).setOnClickListener(this);
    }

    //  추천 맛집
    private void initRecommendGourmet(View view) {
        mCustomViewPager = view.findViewById(R.id.AutoScrollViewPager_recommend_rest_list);

        View view_RecommendRest = view.findViewById(R.id.view_recommend_gourmet);
        mLl_RecommendRestListDotAdd = view.findViewById(R.id.ll_recommend_rest_list_dot_add);

        // 전체보기
        view_RecommendRest.findViewById(R.id.ll_recommend_gourmet_more).setOnClickListener(this);

        // viewpager 좌우 padding
        mCustomViewPager.setClipToPadding(false);
        // With clipToPadding off, neighbouring pages are drawn inside the 18dp side padding, so
        // they peek in on both edges, and setPageMargin adds 10 pixels between pages.
        int padding = (int) AppController.getGlobalApplicationContext().getResources().getDimension(R.dimen.space_18dp);
        mCustomViewPager.setPadding(padding, 0, padding, 0);
        mCustomViewPager.setPageMargin(10);

        mCustomViewPager.setPagingEnabled();

        // ViewPager Change Listener
        PageChangeListener view_pager_Listener = new PageChangeListener();
        // The page listener is bound to this pager with the activity as context; dot updates
        // arrive through onPageSelect.
        view_pager_Listener.onCustomPageScrolled(mCustomViewPager, mAct);
    }

    // 쇼핑&식당
    private void initRecommendMall(View view) {
        View view_RecommendRest = view.findViewById(R.id.view_mall_rest);

        mRvMallRest = view.findViewById(R.id.RecyclerView_mall_rest);
        mRvMallRest.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.HORIZONTAL, false));
        mRvMallRest.setNestedScrollingEnabled(false);

        // 전체보기
        view_RecommendRest.findViewById(R.id.ll_mall_rest_more).setOnClickListener(this);
    }

    // 이달의 브랜드
    private void initRecommendBrand(View view) {
        mView_RfBrand = view.findViewById(R.id.view_recommend_food_brand);

        // 전체보기
        mView_RfBrand.findViewById(R.id.ll_recommend_food_brand_more).setOnClickListener(this);

        // Runs once per slot; each slot's tag holds its index, which onClick reads back to pick
        // the matching mArrBrandList entry.
        for (int i = 0; i < nId_LlRfBrand.length; i++) {
            mLl_RfBrand[i] = mView_RfBrand.findViewById(nId_LlRfBrand[i]);
            mIv_RfBrandThumbnail[i] = mView_RfBrand.findViewById(nId_IvRfBrand[i]);
            mTv_RfBrandName[i] = mView_RfBrand.findViewById(nId_TvRfBrand[i]);

            mLl_RfBrand[i].setTag(i);
            mLl_RfBrand[i].setOnClickListener(this);
        }
    }

    // 쿠폰
    private void initCoupon(View view) {
        mView_Coupon = view.findViewById(R.id.view_coupon_promotion);

        mCouponViewPager = view.findViewById(R.id.CustomViewPager_coupon_promotion_coupon_list);
        // Only this header "more" link is hidden; the coupon list's own "more" row below still
        // gets this fragment as its click listener.
        LinearLayout mLl_CouponMore = view.findViewById(R.id.ll_coupon_promotion_more);

        // 전체보기
        view.findViewById(R.id.ll_coupon_promotion_coupon_list_more).setOnClickListener(this);

        mCouponViewPager.setPagingEnabled();

        // ViewPager Change Listener
        PageChangeListener view_pager_Listener = new PageChangeListener();
        view_pager_Listener.onCustomPageScrolled(mCouponViewPager, getActivity());

        // 쿠폰 더보기 숨김
        mLl_CouponMore.setVisibility(View.GONE);
    }

    // 추천 지역
    private void initRecommendArea(View view) {
        mViewRecommendArea = view.findViewById(R.id.view_recommend_area);
        mLlRecommendAreaAdd = view.findViewById(R.id.ll_recommend_area_add);
    }

    // 특별한 테마
    private void initSpecialTheme(View view) {
        mViewSpecialTheme = view.findViewById(R.id.view_special_theme);
        mSpecialThemeViewPager = view.findViewById(R.id.CustomViewPager_special_theme);

        // 전체보기
        view.findViewById(R.id.ll_special_theme_more).setOnClickListener(this);
    }

 // ---------------------------------------------------------------------------------------------------------------------------

    // 맛집 홈 api
    private void loadGourmetHome() {
       // Offline, the progress bar is hidden and a toast is shown, with no request and no retry.
       if (NetworkUtils.isConnected(mAct)) { // 네트워크 연결 확인

            // Area맛집 홈 api
           apiService3.gourmetHome2(new AppController().getLangCode(mAct).toUpperCase(), config.getCityNo(mAct), "", config.getLat(mAct), config.getLng(mAct), strUserNo, "And")
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
               .unsubscribeOn(Schedulers.io())
               .subscribe(new Consumer<Response<CityHomeResponse>>() {
                   // Runs on the main thread because of observeOn, so the views can be touched
                   // directly.
                   @Override
                   public void accept(Response<CityHomeResponse> response) {
                       // The lists are reset to empty before the body is read. With a null body
                       // they stay empty and makeInfo is not called, so every section keeps its
                       // layout state.
                       if(response.isSuccessful()){
                           mView_Progressbar.setVisibility(View.GONE);
                           mArrMustEatList = new ArrayList<>();
                           mArrRecommendRestList = new ArrayList<>();
                           mArrBrandList = new ArrayList<>();
                           mArrCouponList = new ArrayList<>();
                           mArrRegionList = new ArrayList<>();
                           mArrThemeList = new ArrayList<>();

                           CityHomeResponse item = response.body();

                           if (item != null) {
                               // The body's lists replace the empty ones; mArrMallList is only
                               // ever assigned here, never reset.
                               mArrMustEatList = item.getEat_list();
                               mArrRecommendRestList = item.getShop_list();
                               mArrBrandList = item.getBrand_list();
                               mArrMallList = item.getMall_list();
                               mArrCouponList = item.getCoupon_list();
                               mArrRegionList = item.getRegion_list();
                               mArrThemeList = item.getTheme_list();


                               makeInfo(); // UI에 SET
                           }
                       }
                   }
               }, new Consumer<Throwable>() {
                   @Override
                   public void accept(Throwable throwable) {
                       // Errors reuse the Retrofit failure handler; it ignores the call argument,
                       // so passing null is harmless.
                       onFailure(null, throwable);
                   }
               });

        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(mAct, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the pager's automatic paging when the fragment is destroyed; onResume is where it
        // restarts.
        mCustomViewPager.stopAutoScroll();
    }

    /**
     * Fills every section in turn and reads all seven list fields, so each must be non-null when
     * this runs.
     */
    private void makeInfo() {
        // 먹어봤쮸 ?_List
        initList(mArrMustEatList, 405);

        // 추천 맛집_List
        initRecommendRestList(mArrRecommendRestList);
        // The dot count uses the real list size, not the adapter it is wrapped in, so onPageSelect
        // maps page positions back onto it with a modulo.
        initDotList(mArrRecommendRestList.size());

        // 쇼핑&식당
        initList(mArrMallList, 120);

        // 브랜드_List
        initBrandFoodList(mArrBrandList, mView_RfBrand, mLl_RfBrand, mTv_RfBrandName, mIv_RfBrandThumbnail);

        // 쿠폰_List
        initCouponList(mArrCouponList);

        // 추천지역
        initRecommendAreaList(mArrRegionList);

        // 특별한 테마
        initSpecialThemeList(mArrThemeList);
    }

    // 먹어봤쥬, 쇼핑&식당 ViewSetting
    private void initList(ArrayList<CommShopListItem> arr, int o_code) {
        // An empty list leaves the recycler without an adapter. The code picks the target: 405
        // fills the must-eat row, 120 fills the mall row, and any other code does nothing.
        if (arr.size() > 0) {

            switch (o_code) {
                // 먹어봤쮸 ?
                case 405:
                    // Both rows use the same adapter class; the code is passed along so the
                    // adapter knows which row it serves.
                    mRvMustEat.setAdapter(new MustEatAdapter(mAct, arr, o_code, isAppCache));
                    break;
                // 쇼핑&식당
                case 120:
                    mRvMallRest.setAdapter(new MustEatAdapter(mAct, arr, o_code, isAppCache));
                    break;
            }

        }
    }

    // 추천 식당_List
    private void initRecommendRestList(ArrayList<CommShopListItem> arr) {
        // With no restaurants, the pager gets no adapter and auto scroll is never started here.
        if (arr.size() > 0) {
            // 추천 식당_리스트
            RecommendRestListAdapter adapter = new RecommendRestListAdapter(mAct, arr, mCustomViewPager, isAppCache);
            // 무한스크롤
            InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(adapter);
            // The page adapter is wrapped in InfinitePagerAdapter before it is set, and auto
            // paging begins at once.
            mCustomViewPager.setAdapter(infinitePagerAdapter);
            mCustomViewPager.startAutoScroll(); // 자동 스크롤
        }
    }

    // Dot
    private void initDotList(int count) {
        // A count of zero leaves mArrDotIv as it was (null on first load); onPageSelect guards
        // against that case.
        if (count > 0) {
            mArrDotIv = new ArrayList<>();
            // Old dots are cleared first so a second load does not stack new dots after the
            // previous ones.
            mLl_RecommendRestListDotAdd.removeAllViews();
            for (int i = 0; i < count; i++) {
                View view = View.inflate(mAct, R.layout.row_dot, null);
                ImageView dot_iv = view.findViewById(R.id.iv_dot);
                mArrDotIv.add(dot_iv);

                mLl_RecommendRestListDotAdd.addView(view);
            }

            for (int i = 0; i < mArrDotIv.size(); i++) {
                mArrDotIv.get(i).setBackgroundResource(R.drawable.dot_normal2);
            }

            // The first dot is marked selected to match the pager's starting page, after the loop
            // above resets every dot to normal.
            mArrDotIv.get(0).setBackgroundResource(R.drawable.dot_select);
        }
    }

    // 브랜드 ViewSetting
    private void initBrandFoodList(ArrayList<CommShopListItem> arr, View mView_RfBrand, LinearLayout[] ll_CityRfBrand, TextView[] tv_CityRfBrandName, ImageView[] iv_CityRfBrandThumbnail) {
        // The brand section is hidden entirely when the list is empty.
        if (arr.size() > 0) {
            mView_RfBrand.setVisibility(View.VISIBLE);

            // At most three brands are shown. For example, five brands fill slots 0 to 2, while
            // two brands make slots 0 and 1 visible and leave slot 2 as the layout set it.
            int listSize = arr.size() > 3 ? 3 : arr.size();

            // 해당 브랜드 개수만큼 Visibility ON
            for (int i = 0; i < listSize; i++) {
                ll_CityRfBrand[i].setVisibility(View.VISIBLE);

                CommShopListItem item = arr.get(i);

                if (item != null) {
                    // The name is parsed as HTML, so any markup in it renders as styled text.
                    tv_CityRfBrandName[i].setText(Html.fromHtml(item.getPoi_name()));

                    String fileUrl = item.getFile_url();
                    Glide.with(mAct).load(fileUrl).into(iv_CityRfBrandThumbnail[i]);
                }
            }
        } else {
            mView_RfBrand.setVisibility(View.GONE);
        }
    }

    // 쿠폰 ViewSetting
    private void initCouponList(ArrayList<CouponListItem> arr) {
        // An empty list hides the coupon section.
        if (arr.size() > 0) {
            CouponPromotionListAdapter adapter;
            mView_Coupon.setVisibility(View.VISIBLE); // 쿠폰 뷰 visible

            // 쿠폰이 1개만 있을때는 layout width 수정
            if (arr.size() == 1) {
                int listItemHeight = (int) AppController.getGlobalApplicationContext().getResources().getDimension(R.dimen.cityhome_menu_height);
                int paddingRight = (int) AppController.getGlobalApplicationContext().getResources().getDimension(R.dimen.space_15dp);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, listItemHeight);
                params.setMargins(0, 0, paddingRight, 0);

                mCouponViewPager.setLayoutParams(params);
            }
            // Two or more coupons keep the layout's own size; in either case the adapter is
            // wrapped for endless paging and auto scroll starts.
            adapter = new CouponPromotionListAdapter(mAct, arr, mRequestManager);
            InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(adapter);
            mCouponViewPager.setAdapter(infinitePagerAdapter);
            mCouponViewPager.startAutoScroll(); // 자동 스크롤
        } else {
            mView_Coupon.setVisibility(View.GONE); // 쿠폰 뷰 gone
        }
    }

    // 추천 지역_List
    private void initRecommendAreaList(final ArrayList<CommShopListItem> arr) {
        if (arr.size() > 0) {
            mViewRecommendArea.setVisibility(View.VISIBLE);
            // Old rows are removed first so a repeat load does not duplicate the area list.
            mLlRecommendAreaAdd.removeAllViews();

            for (int i = 0; i < arr.size(); i++) {
                CommShopListItem item = arr.get(i);

                View view = View.inflate(getActivity(), R.layout.row_recommend_area, null);
                mLlRecommendAreaAdd.addView(view);

                TextView mTv_RecommendAreaName = view.findViewById(R.id.tv_recommend_area_name);

                if (item != null) {
                    mTv_RecommendAreaName.setText(item.getPoi_name());
                }

                // 리스트 인덱스 저장
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        Intent intent = new Intent(mAct, RegionRecommendGourmetList.class);
                        // The area's owner number is sent under the DE_NO key, alongside its
                        // display name.
                        intent.putExtra("DE_NO", arr.get(index).getOwner_no());
                        intent.putExtra("NAME", arr.get(index).getPoi_name());
                        startActivity(intent);
                    }
                });
            }
        } else {
            mViewRecommendArea.setVisibility(View.GONE);
        }
    }

    // 특별한 테마 리스트
    private void initSpecialThemeList(ArrayList<ThemeListItem> arrThemeList) {
        if (arrThemeList.size() > 0) {
            mViewSpecialTheme.setVisibility(View.VISIBLE);

            // No infinite wrapper and no auto scroll here, unlike the restaurant and coupon
            // pagers.
            SpecialThemeListAdapter mPagerAdapter = new SpecialThemeListAdapter(getActivity(), R.layout.row_region_list, arrThemeList, mRequestManager);
            mSpecialThemeViewPager.setAdapter(mPagerAdapter);
        } else {
            mViewSpecialTheme.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Restarts the auto paging that onDestroy or a jump to the recommended list stopped; it
        // relies on onCreateView having set mCustomViewPager.
        mCustomViewPager.startAutoScroll();

        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each top menu item shares a branch with its section's "more" link, so both open the same
        // screen.
        switch (v.getId()) {
            /////////////////////////////////////// 먹어봤쮸 ? /////////////////////////////////////////////////////////
            // 먹어봤쮸 ? - more
            case R.id.ll_gourmet_home_menu_must_eat:
            case R.id.ll_must_eat_more:
                Intent intentM = new Intent(mAct, MustEatList.class);
                startActivity(intentM);
                break;

            /////////////////////////////////////// 추천 맛집 ///////////////////////////////////////////////////////
            case R.id.ll_gourmet_home_menu_recommend_gourmet:
            case R.id.ll_recommend_gourmet_more:
                // Auto paging stops before leaving for the full list; onResume turns it back on.
                mCustomViewPager.stopAutoScroll();

                Intent intentR = new Intent(mAct, RecommendGourmetList.class);
                startActivity(intentR);
                break;

            /////////////////////////////////////// 쇼핑&식당 /////////////////////////////////////////////////////////
            case R.id.ll_gourmet_home_menu_mall:
            case R.id.ll_mall_rest_more:
                Intent intentGTR = new Intent(mAct, RestMallList.class);
                startActivity(intentGTR);
                break;

            /////////////////////////////////////// 이달의 브랜드 /////////////////////////////////////////////////////////////
            case R.id.ll_gourmet_home_menu_brand:
            case R.id.ll_recommend_food_brand_more:
                Intent intentFB = new Intent(mAct, BrandFoodList.class);
                startActivity(intentFB);
                break;

            /////////////////////////////////////// 쿠폰 ///////////////////////////////////////////////////////
            case R.id.ll_gourmet_home_menu_coupon:
                // The coupon menu item has a case but performs no action.
                break;

            /////////////////////////////////////// 특별한 테마 ///////////////////////////////////////////////////////////
            case R.id.ll_special_theme_more:
                Intent intentSpecial = new Intent(mAct, ThemeList.class);
                startActivity(intentSpecial);
                break;

            case R.id.ll_recommend_food_brand_1:
            case R.id.ll_recommend_food_brand_2:
            case R.id.ll_recommend_food_brand_3:
                // The slot index stored by initRecommendBrand; the check below ensures only that
                // the list is non-empty, not that the index is within its size.
                int brand_position = (int) v.getTag();

                if (!TypeHelper.isNullOrEmpty(mArrBrandList)) {
                    Intent intent = new Intent(mAct, BrandFoodShopList.class);
                    intent.putExtra("NO", mArrBrandList.get(brand_position).getOwner_no());
                    intent.putExtra("NAME", mArrBrandList.get(brand_position).getPoi_name());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the horizontal shop list is handled. Finger down asks the parent not to intercept
        // touches, and finger up allows it again.
        switch (v.getId()) {

            case R.id.HorizontalScrollView_city_home_shop_list:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
        }
        // Returns true for every view, so each touch delivered here counts as consumed.
        return true;
    }

    /**
     * Retrofit callback variant of the Rx success path. It resets and fills only five lists and
     * leaves region and theme as they were, and unlike the Rx path it hides the progress bar even
     * for a failed HTTP status.
     */
    @Override
    public void onResponse(Call<CityHomeResponse> call, Response<CityHomeResponse> response) {
        /////////////////////////////////////// Progressbar ///////////////////////////////////////
        mView_Progressbar.setVisibility(View.GONE);
        mArrMustEatList = new ArrayList<>();
        mArrRecommendRestList = new ArrayList<>();
        mArrBrandList = new ArrayList<>();
        mArrCouponList = new ArrayList<>();
        if (response.isSuccessful()) {
            CityHomeResponse item = response.body();

            if (item != null) {
                mArrMustEatList = item.getEat_list();
                mArrRecommendRestList = item.getShop_list();
                mArrBrandList = item.getBrand_list();
                mArrMallList = item.getMall_list();
                mArrCouponList = item.getCoupon_list();

                makeInfo(); // UI에 SET
            }
        }
    }

    @Override
    public void onFailure(Call<CityHomeResponse> call, Throwable t) {
        ///////////////////////////////////// Progressbar ///////////////////////////////////////
        mView_Progressbar.setVisibility(View.GONE);

        // Logs the error and shows a generic toast; the call argument is never used.
        t.printStackTrace();
        Toast.makeText(mAct, mAct.getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }

    // 추천 맛집 ViewPager 스크롤 시 부모의 터치 가로채기 방지
    @Override
    public void onPageScrollStateChange(View view, int state) {
        // Any scroll state change on the recommended pager tells its parent not to take over the
        // gesture, so horizontal swipes stay with the pager.
        if (view.getId() == R.id.AutoScrollViewPager_recommend_rest_list) {
            mCustomViewPager.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onPageScroll(View v, int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelect(View v, int position) {
        if (v.getId() == R.id.AutoScrollViewPager_recommend_rest_list) {
            if (!TypeHelper.isNullOrEmpty(mArrDotIv)) {
                // 전부 끄고
                for (int i = 0; i < mArrDotIv.size(); i++) {
                    mArrDotIv.get(i).setBackgroundResource(R.drawable.dot_normal2);
                }

                // Maps the endless pager position onto a dot. For example, position 7 with 3
                // restaurants gives 7 % 3 = 1, lighting the second dot. A single dot always stays
                // at 0.
                int dotPosition = 0;
                if (mArrDotIv.size() != 1)
                    dotPosition = position % mArrRecommendRestList.size();

                mArrDotIv.get(dotPosition).setBackgroundResource(R.drawable.dot_select);
            }
        }
    }
}
