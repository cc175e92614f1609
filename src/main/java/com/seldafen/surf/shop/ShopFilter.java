/*
 * Shows a shop filter screen and hands the chosen filter back to the calling activity. onCreate
 * looks up the views for each section: distance, region, category, brand, payment service, coupon
 * and favorite shop. setSetting then reads the launching intent. A ':'-separated code string picks
 * which sections show, the region and brand lists become popup items, the categories become a
 * two-column checkbox grid, and a previous ShopFilterItem, when present, is restored into the
 * views and the strSend* fields. Clicks and popup picks update those fields and view states, and
 * choosing a distance and choosing a region each clear the other. The toolbar complete button
 * packs everything into a new ShopFilterItem under SHOP_FILTER, while cancel and back put an empty
 * string under that key.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.common.SortCategoryName;
import com.seldafen.surf.brand.adapter.item.BrandListItem;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.shop.adapter.item.RegionItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Acts as the click listener for every tappable row and as the CDialog listener that receives
 * picks from the region and brand popups.
 */
public class ShopFilter extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener {

    // View
    private LinearLayout mLl_SetRange;
    private LinearLayout mLl_RegionMain;
    private LinearLayout mLl_CategoryMain, mLl_CategoryAdd;
    private LinearLayout mLl_BrandMain;
    private LinearLayout mLl_ShopServiceMain;
    private LinearLayout mLl_CouponMain;
    private LinearLayout mLl_FavorShop;

    private LinearLayout mLl_DistanceMain;
    /**
     * Row layouts and check icons for the four distance steps, filled by index from nLl_Id and
     * nIv_Id, so index i here also matches nDistance[i].
     */
    private LinearLayout[] mLl_Distance = new LinearLayout[4];
    private ImageView[] mIv_Distance = new ImageView[4];

    private TextView mTv_Region, mTv_Brand;

    private ImageView mIv_TaxFree, mIv_Card, mIv_AliPay, mIv_WeChatPay, mIv_UnionPay;

    /**
     * Each pair works as a two-way choice kept by hand: onClick, setCoupon and setTourRegShop
     * always check one button of a pair and uncheck the other.
     */
    private RadioButton mRb_CouponAllShop, mRb_CouponRegShop;
    private RadioButton mRb_AllShop, mRb_TourRegShop;

    // ArrayList
    private ArrayList<LinearLayout> mArrLinearLayout;
    /**
     * Category cell views, appended in the same order as mArrCategory, so index k in each of these
     * lists and in mArrCategory points to one item; every category selection method relies on this
     * alignment.
     */
    private ArrayList<TextView> mArrTextView;
    private ArrayList<CheckBox> mArrCheckBox;

    // ArrayList
    private ArrayList<CommItem> mArrRegionPopup;
    /**
     * Category items shown in the grid, taken from the CATEGORY_LIST extra or rebuilt from
     * CATEGORY_MD_LIST; after initCategoryList, index 0 is the prepended "all" entry numbered "1".
     */
    private ArrayList<CommItem> mArrCategory;
    /**
     * Brand popup items, sorted by name, with an "all" entry numbered "1" placed at index 0 after
     * sorting.
     */
    private ArrayList<CommItem> mArrBrandPopup;

    // ETC
    private ShopFilterItem mShopFilterItem;

    /**
     * Defaults to "1", the number of the "all" region popup entry; changeDistance sets it to "0"
     * when a distance choice clears the region.
     */
    private String strSendRegionNo = "1";
    private String strSendRegionName = "";
    private String strSendCategoryNo = "";
    /**
     * An empty brand number means no brand is chosen, and selectBrandList shows the placeholder
     * text in that case.
     */
    private String strSendBrandNo = "", strSendBrandName = "";
    /**
     * In each pair, onClick sets one value to "1" and the other to an empty string; the defaults
     * select the all-shops option.
     */
    private String strSendCouponAllShop = "1", strSendCouponRegShop = "";
    private String strSendAllShop = "1", strSendTourRegShop = "";
    /**
     * 0 means no distance limit; otherwise it holds one of the nDistance values set by
     * changeDistance.
     */
    private double dSendDistance = 0;

    /**
     * Values pair by index with the nLl_Id, nTv_Id and nIv_Id rows, e.g. index 3 holds 1000 for
     * the 1_kilometer row.
     */
    private int[] nDistance = {
            100, 300, 500, 1000
    };

    private int[] nLl_Id = {
            R.id.ll_custom_distance_filter_100_meter ,
            R.id.ll_custom_distance_filter_300_meter ,
            R.id.ll_custom_distance_filter_500_meter ,
            R.id.ll_custom_distance_filter_1_kilometer
    };

    private int[] nTv_Id= {
            R.id.tv_custom_distance_filter_100_meter ,
            R.id.tv_custom_distance_filter_300_meter ,
            R.id.tv_custom_distance_filter_500_meter ,
            R.id.tv_custom_distance_filter_1_kilometer
    };

    private int[] nIv_Id = {
            R.id.iv_custom_distance_filter_100_meter ,
            R.id.iv_custom_distance_filter_300_meter ,
            R.id.iv_custom_distance_filter_500_meter ,
            R.id.iv_custom_distance_filter_1_kilometer
    };

    /**
     * Both popups use FLAG_LIST2 and the same tag, so this flag, set just before a popup is shown,
     * is the only way onDialogClick can tell a region pick from a brand pick.
     */
    private boolean isRegionPopup = false;

    /**
     * 액티비티 초기 생성
     * @param savedInstanceState 상태값
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later, the status bar is drawn translucent and coloured with the app's
        // orange.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window win = getWindow();
            win.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            win.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        // 화면 설정
        setContentView(R.layout.activity_shop_filter);

        // 액션바 설정
        initToolbar8();
        // The init* methods only look up views and attach listeners, so they must run after
        // setContentView; setSetting runs last because it writes into those views and needs all of
        // them looked up.
        setToolbarTitle(R.string.s2546);

        // 거리 설정
        initDistanceView();

        // 지역 설정
        initRegionView();

        // 카테고리 설정
        initCategoryView();

        // 브랜드 설정
        initBrandView();

        // 상점 서비스 설정
        initShopServiceView();

        // 쿠폰 설정
        initCouponView();

        // 즐겨찾기 설정
        initFavorShop();

        // 기존 설정 불러오기
        setSetting();
    }

    /**
     * 거리 설정
     */
    private void initDistanceView() {
        // Layout
        mLl_SetRange = findViewById(R.id.ll_shop_filter_set_range);

        // 거리
        mLl_DistanceMain = findViewById(R.id.ll_custom_distance_filter_main);
        // Each row's tag is its index, which onClick reads back and passes to changeDistance.
        for (int i = 0; i < nTv_Id.length; i++) {
            mLl_Distance[i] = findViewById(nLl_Id[i]);
            mIv_Distance[i] = findViewById(nIv_Id[i]);

            mLl_Distance[i].setTag(i);
            mLl_Distance[i].setOnClickListener(this);
        }
    }

    /**
     * 지역 설정
     */
    private void initRegionView() {
        // Layout
        mLl_RegionMain = findViewById(R.id.ll_shop_filter_region_main);

        // TextView
        mTv_Region = findViewById(R.id.tv_shop_filter_region);

        // 지역
        findViewById(R.id.ll_shop_filter_region_list).setOnClickListener(this);
        // The default region name matches the "all" popup entry's text.
        strSendRegionName = getString(R.string.s4609);
    }

    /**
     * 카테고리 설정
     */
    private void initCategoryView() {
        // Layout
        mLl_CategoryMain = findViewById(R.id.ll_shop_filter_category_main);
        mLl_CategoryAdd = findViewById(R.id.ll_shop_filter_category_add);
    }

    /**
     * 브랜드 설정
     */
    private void initBrandView() {
        // Layout
        mLl_BrandMain = findViewById(R.id.ll_shop_filter_brand_main);
        mTv_Brand = findViewById(R.id.tv_shop_filter_brand);

        findViewById(R.id.ll_shop_filter_brand_list).setOnClickListener(this);
    }

    /**
     * 상점 서비스 설정
     */
    private void initShopServiceView() {
        // Layout
        mLl_ShopServiceMain = findViewById(R.id.ll_shop_filter_shop_service_main);

        mIv_TaxFree = findViewById(R.id.iv_shop_filter_shop_service_tax_free);
        mIv_Card = findViewById(R.id.iv_shop_filter_shop_service_card);
        mIv_UnionPay = findViewById(R.id.iv_shop_filter_shop_service_unionpay);
        mIv_AliPay = findViewById(R.id.iv_shop_filter_shop_service_alipay);
        mIv_WeChatPay = findViewById(R.id.iv_shop_filter_shop_service_wechatpay);

        // A tap on a row toggles the selected state of its icon in onClick; setSelectCondition
        // later reads the icon states, not the rows.
        findViewById(R.id.ll_shop_filter_shop_service_tax_free).setOnClickListener(this);
        findViewById(R.id.ll_shop_filter_shop_service_card).setOnClickListener(this);
        findViewById(R.id.ll_shop_filter_shop_service_unionpay).setOnClickListener(this);
        findViewById(R.id.ll_shop_filter_shop_service_alipay).setOnClickListener(this);
        findViewById(R.id.ll_shop_filter_shop_service_wechatpay).setOnClickListener(this);
    }

    /**
     * 쿠폰 설정
     */
    private void initCouponView() {
        // Layout
        mLl_CouponMain = findViewById(R.id.ll_shop_filter_coupon_main);

        mRb_CouponAllShop = findViewById(R.id.rb_shop_filter_coupon_all_shop);
        mRb_CouponRegShop = findViewById(R.id.rb_shop_filter_coupon_reg_shop);

        findViewById(R.id.ll_shop_filter_coupon_all_shop).setOnClickListener(this);
        findViewById(R.id.ll_shop_filter_coupon_reg_shop).setOnClickListener(this);
    }

    /**
     * 즐겨찾기 설정
     */
    private void initFavorShop() {
        mLl_FavorShop = findViewById(R.id.ll_shop_filter_favor_shop);
        mRb_AllShop = findViewById(R.id.rb_shop_filter_all_shop);
        mRb_TourRegShop = findViewById(R.id.rb_shop_filter_tour_reg_shop);

        findViewById(R.id.ll_shop_filter_all_shop).setOnClickListener(this);
        findViewById(R.id.ll_shop_filter_tour_reg_shop).setOnClickListener(this);
    }

    /**
     * 필터 설정 정보로 설정 상태 수정
     */
    private void setSetting() {
        // When the intent has no extras, nothing is restored and no category grid is built; the
        // field defaults are sent on complete.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {

            // 설정 가능 상태
            String strSetting = extras.getString("SHOP_FILTER_SET", "");

            // 기존 설정
            mShopFilterItem = extras.getParcelable("SHOP_FILTER");

            // 지역
            ArrayList<RegionItem> mArrRegion = extras.getParcelableArrayList("REGION_LIST");

            // 카테고리
            mArrCategory = extras.getParcelableArrayList("CATEGORY_LIST"); // 카테고리 대
            ArrayList<RegionItem> mArrcategoryMd = extras.getParcelableArrayList("CATEGORY_MD_LIST");  // 카테고리 중

            // 브랜드
            ArrayList<BrandListItem> mArrBrand = extras.getParcelableArrayList("BRAND_LIST");

            // 1. 레이아웃 Visible 설정
            if (!TextUtils.isEmpty(strSetting)) {
                // Every section except category is hidden first, then setFilter shows the ones
                // named. initRegionList, initBrandList and initList later set their own sections
                // visible again whenever their lists have items, even when no code named them.
                mLl_DistanceMain.setVisibility(View.GONE);
                mLl_RegionMain.setVisibility(View.GONE);
                mLl_BrandMain.setVisibility(View.GONE);
                mLl_ShopServiceMain.setVisibility(View.GONE);
                mLl_CouponMain.setVisibility(View.GONE);
                mLl_FavorShop.setVisibility(View.GONE);

                // A single code goes straight to setFilter; with ':' each piece is applied in
                // turn, so the shown sections are the union of all codes.
                if (strSetting.contains(":")) {
                    String[] chk = strSetting.split(":");

                    for (String value : chk) {
                        setFilter(value);
                    }
                } else {
                    setFilter(strSetting);
                }
            }

            // 2. 설정 목록 받아오기
            // 지역 설정
            initRegionList(mArrRegion);

            // 카테고리 목록 설정
            initCategoryMdList(mArrcategoryMd);
            // The middle-level category list wins: CATEGORY_LIST is only turned into the grid when
            // CATEGORY_MD_LIST is null or empty.
            if (TypeHelper.isNullOrEmpty(mArrcategoryMd)) {
                initCategoryList(mArrCategory);
            }

            // 브랜드 설정
            initBrandList(mArrBrand);

            // selectDistance must run before selectRegionList, because changeDistance resets the
            // region fields to "0"; selectRegionList then writes the stored region back.
            if (mShopFilterItem != null) {  // 기존 설정 정보 불러오기가 필요할 시
                // 거리
                selectDistance();

                // 지역
                selectRegionList();

                // 카테고리 대
                selectCategoryList();

                // 브랜드
                selectBrandList();

                // 상점 서비스
                setShopService();

                // 쿠폰
                setCoupon();

                // 즐겨찾기 상점
                setTourRegShop();
            } else {
                // With no previous filter, the "all" category at index 0 starts selected and
                // highlighted.
                if (!TypeHelper.isNullOrEmpty(mArrCategory)) {
                    strSendCategoryNo = "";
                    mArrCategory.get(0).setSelect(true);
                    mArrLinearLayout.get(0).setSelected(true);

                    mArrCheckBox.get(0).setChecked(true);
                    mArrTextView.get(0).setTextColor(getResources().getColor(R.color.color_ff7200));
                }
            }
        }
    }

    /**
     * 서버에서 받아온 문자열로 필터 설정
     * @param value 문자열
     */
    private void setFilter(String value) {
        // Codes that match no case are ignored, leaving those sections hidden.
        switch (value) {
            case "56235":    // 카테고리
                mLl_CategoryMain.setVisibility(View.VISIBLE);
                break;
            case "56243":    // 위치
                mLl_RegionMain.setVisibility(View.VISIBLE);
                break;
            case "56244":    // 지불방법
                mLl_ShopServiceMain.setVisibility(View.VISIBLE);
                break;
            case "56245":    // 브랜드
                mLl_BrandMain.setVisibility(View.VISIBLE);
                break;
            case "56246":    // 쿠폰
                mLl_CouponMain.setVisibility(View.VISIBLE);
                break;
            case "56247":    // 즐겨찾기 상점
                mLl_FavorShop.setVisibility(View.VISIBLE);
                break;
            case "56242":   // 거리기준
                mLl_DistanceMain.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 지역 목록 설정
     * @param list 지역 정보
     */
    private void initRegionList(ArrayList<RegionItem> list) {
        // A null or empty list leaves mArrRegionPopup null and the range and region sections
        // unchanged.
        if (!TypeHelper.isNullOrEmpty(list)) {
            mLl_SetRange.setVisibility(View.VISIBLE);
            mLl_RegionMain.setVisibility(View.VISIBLE);

            // 지역 팝업
            mArrRegionPopup = new ArrayList<>();

            for (int i = 0; i < list.size(); i++) {
                RegionItem regionItem = list.get(i);

                // 예외 처리
                if (regionItem != null) {
                    // Null entries and entries with an empty number or name are skipped, so the
                    // popup may hold fewer items than the source list.
                    if (!TextUtils.isEmpty(regionItem.getDe_no()) &&
                        !TextUtils.isEmpty(regionItem.getDe_name())) {
                        CommItem commItem = new CommItem(regionItem.getDe_no(),
                                                         regionItem.getDe_name());

                        mArrRegionPopup.add(commItem);
                    }
                }
            }
            // Inserting at index 0 after the loop puts the "all" entry first, ahead of every
            // source entry.
            CommItem allItem = new CommItem("1", getString(R.string.s4609));
            mArrRegionPopup.add(0, allItem);
        }
    }

    /**
     * 카테고리 목록 설정 (중)
     */
    private void initCategoryMdList(ArrayList<RegionItem> all_list) {
        // Replaces mArrCategory, so whatever the CATEGORY_LIST extra provided is not used once
        // this list has items.
        if (!TypeHelper.isNullOrEmpty(all_list)) {
            mArrCategory = new ArrayList<>();     // 카테고리
            for (int i = 0; i < all_list.size(); i++) {
                RegionItem temp = all_list.get(i);
                mArrCategory.add(new CommItem(temp.getDe_no(), temp.getDe_name()));
            }
            // 카테고리 레이아웃 만들기
            initCategoryList(mArrCategory);
        }
    }

    /**
     * 카테고리 목록 설정
     */
    private void initCategoryList(ArrayList<CommItem> arrayList) {
        if (!TypeHelper.isNullOrEmpty(arrayList)) {
            // Inserts into the list passed in, so mArrCategory itself gains the "all" entry and
            // every original item moves up one index; grid tags and the special case for index 0
            // in settingCategory depend on this.
            arrayList.add(0, new CommItem("1", getString(R.string.s7007)));
            initList(arrayList);
        }
    }

    /**
     * 브랜드 목록 설정
     */
    private void initBrandList(ArrayList<BrandListItem> list) {
        if(!TypeHelper.isNullOrEmpty(list)) {
            // A non-empty brand list makes both the brand and coupon sections visible.
            mLl_BrandMain.setVisibility(View.VISIBLE);   // 브랜드
            mLl_CouponMain.setVisibility(View.VISIBLE);   // 쿠폰

            mArrBrandPopup = new ArrayList<>();

            for(int i = 0; i < list.size(); i++) {
                CommItem item = new CommItem(list.get(i).getBrand_no(), list.get(i).getBrand_name());
                mArrBrandPopup.add(item);
            }

            if (!TypeHelper.isNullOrEmpty(mArrBrandPopup)) {
                // Sorting happens before the "all" entry is added, so that entry stays first
                // whatever the comparator does.
                Collections.sort(mArrBrandPopup, new SortCategoryName());

                CommItem allItem = new CommItem("1", getString(R.string.s6995));
                mArrBrandPopup.add(0, allItem);
            }
        }
    }

    /**
     * 거리 선택
     */
    private void selectDistance() {
        // The stored distance is truncated to a whole number first, e.g. 300.7 becomes 300.
        double dDistance = (int) mShopFilterItem.getdDistance();
        int selectPos = 0;

        if (dDistance != 0) {
            int chk = (int) dDistance;
            // Finds the step whose value equals the stored distance; with no match selectPos stays
            // 0, so a stored 250 restores as the 100 step.
            for (int i = 0; i < nDistance.length; i++) {
                if (chk == nDistance[i]) {
                    selectPos = i;
                }
            }
            // All steps are still unselected here, so the toggle in changeDistance selects: a
            // stored 300 gives index 1, marking the 100 and 300 rows and setting dSendDistance to
            // 300.
            changeDistance(selectPos);
        } else {
            // 초기화
            initDistanceSetting();
        }
    }

    /**
     * 지역 선택
     */
    private void selectRegionList() {
        strSendRegionNo = mShopFilterItem.getStrRegionNo();
        strSendRegionName = mShopFilterItem.getStrRegionName();

        // "0" marks a region cleared by a distance choice and is shown as grey placeholder text;
        // any other number shows the stored name in orange.
        if(strSendRegionNo.equals("0")) {
            mTv_Region.setTextColor(getResources().getColor(R.color.color_cccccc));
            mTv_Region.setText(getString(R.string.s4609));
        } else {
            mTv_Region.setTextColor(getResources().getColor(R.color.color_ff7200));
            mTv_Region.setText(strSendRegionName);
        }
    }

    /**
     * 카테고리 선택
     */
    private void selectCategoryList() {
        if(mLl_CategoryMain.getVisibility() == View.VISIBLE) {  // 카테고리 항목이 보여질때
            // The stored key string has a comma before each number, as built by
            // setSelectCondition, e.g. ",12,15"; substring(1) drops the first comma, giving "12"
            // and "15".
            if(mShopFilterItem.getStrCategoryNo().contains(",")) {
                // Each key marks only the first category with an equal number, then moves on to
                // the next key.
                String[] strKey = mShopFilterItem.getStrCategoryNo().substring(1).split(",");

                ArrayList<String> mArrKey = new ArrayList<>(Arrays.asList(strKey));

                for (int i = 0; i < mArrKey.size(); i++) {
                    for (int j = 0; j < mArrCategory.size(); j++) {
                        if (mArrKey.get(i).equals(mArrCategory.get(j).getNo())) {
                            mArrCategory.get(j).setSelect(true);
                            mArrLinearLayout.get(j).setSelected(true);
                            mArrCheckBox.get(j).setChecked(true);
                            mArrTextView.get(j).setTextColor(getResources().getColor(R.color.color_ff7200));
                            break;
                        }
                    }
                }
            } else {
                String strKey = mShopFilterItem.getStrCategoryNo();

                // Without a comma, the whole stored string is compared against each category
                // number.
                for (int j = 0; j < mArrCategory.size(); j++) {
                    if (strKey.equals(mArrCategory.get(j).getNo())) {
                        mArrCategory.get(j).setSelect(true);
                        mArrLinearLayout.get(j).setSelected(true);
                        mArrCheckBox.get(j).setChecked(true);
                        mArrTextView.get(j).setTextColor(getResources().getColor(R.color.color_ff7200));
                        break;
                    }
                }
            }
        }
    }

    /**
     * 브랜드 선택
     */
    private void selectBrandList() {
        strSendBrandNo = mShopFilterItem.getStrBrandNo();
        strSendBrandName = mShopFilterItem.getStrBrandName();

        // An empty brand number shows the grey placeholder; otherwise the stored brand name is
        // shown in orange.
        if(strSendBrandNo.equals("")) {
            mTv_Brand.setTextColor(getResources().getColor(R.color.color_cccccc));
            mTv_Brand.setText(R.string.s6967);
        } else {
            mTv_Brand.setTextColor(getResources().getColor(R.color.color_ff7200));
            mTv_Brand.setText(strSendBrandName);
        }
    }

    /**
     * 상점 서비스 설정
     */
    private void setShopService() {
        // A stored value of exactly "1" selects the icon; any other value leaves it unselected.
        mIv_TaxFree.setSelected(mShopFilterItem.getStrUseTaxFree().equals("1") ? true : false);
        mIv_Card.setSelected(mShopFilterItem.getStrUseCard().equals("1") ? true : false);
        mIv_UnionPay.setSelected(mShopFilterItem.getStrUseUnionPay().equals("1") ? true : false);
        mIv_AliPay.setSelected(mShopFilterItem.getStrUseAliPay().equals("1") ? true : false);
        mIv_WeChatPay.setSelected(mShopFilterItem.getStrUseWeChatPay().equals("1") ? true : false);
    }

    /**
     * 쿠폰 설정
     */
    private void setCoupon() {
        // 쿠폰
        if (mShopFilterItem.getStrCouponAllShop().equals("1")) {
            // Stored values are copied only when one of them is "1"; when neither is, the default
            // strings and radio states stay as they are. setTourRegShop follows the same rule for
            // its pair.
            strSendCouponAllShop = mShopFilterItem.getStrCouponAllShop();
            strSendCouponRegShop = mShopFilterItem.getStrCouponRegShop();

            // 라디오버튼 선택
            mRb_CouponAllShop.setChecked(true);
            mRb_CouponRegShop.setChecked(false);
        } else if (mShopFilterItem.getStrCouponRegShop().equals("1")) {
            strSendCouponAllShop = mShopFilterItem.getStrCouponAllShop();
            strSendCouponRegShop = mShopFilterItem.getStrCouponRegShop();

            // 라디오버튼 선택
            mRb_CouponAllShop.setChecked(false);
            mRb_CouponRegShop.setChecked(true);
        }
    }

    /**
     * 즐겨찾기 상점 설정
     */
    private void setTourRegShop() {
        // 즐겨찾기 상점
        if (mShopFilterItem.getStrAllShop().equals("1")) {
            strSendAllShop = mShopFilterItem.getStrAllShop();
            strSendTourRegShop = mShopFilterItem.getStrTourRegShop();
            // 라디오버튼 선택
            mRb_AllShop.setChecked(true);
            mRb_TourRegShop.setChecked(false);
        } else if (mShopFilterItem.getStrTourRegShop().equals("1")){
            strSendAllShop = mShopFilterItem.getStrAllShop();
            strSendTourRegShop = mShopFilterItem.getStrTourRegShop();
            // 라디오버튼 선택
            mRb_AllShop.setChecked(false);
            mRb_TourRegShop.setChecked(true);
        }
    }

    /**
     * 거리설정 초기화
     */
    private void initDistanceSetting() {
        // Clears only the view states; callers must reset dSendDistance themselves, as
        // onDialogClick does.
        for (int i = 0; i < nLl_Id.length; i++) {
            mLl_Distance[i].setSelected(false);
            mIv_Distance[i].setSelected(false);
        }
    }

    /**
     * 거리 설정
     * @param selectPos 선택한 거리 번호
     */
    private void changeDistance(int selectPos) {
        // 지역 초기화
        strSendRegionNo = "0";
        // Choosing any distance clears the region, so distance and region are never both active in
        // the sent filter.
        strSendRegionName = getString(R.string.s4609);
        mTv_Region.setTextColor(getResources().getColor(R.color.color_cccccc));
        mTv_Region.setText(strSendRegionName);

        int nStPos = 0;
        int nEdPos = 0;

        // The tapped row's selected state is flipped first, and the switch below reads the new
        // state.
        if (mLl_Distance[selectPos].isSelected()) {
            mLl_Distance[selectPos].setSelected(false);
        } else {
            mLl_Distance[selectPos].setSelected(true);
        }

        // Selecting step k marks rows 0 through k. Deselecting step k unmarks rows k through 3 and
        // falls back to the previous step's value: deselecting 500 (index 2) unmarks 500 and 1000
        // and sets dSendDistance to 300, and deselecting 100 unmarks all rows and sets it to 0.
        switch (selectPos) {
            case 0:
                if (mLl_Distance[selectPos].isSelected()) {
                    nStPos = 0;
                    nEdPos = 1;
                } else {
                    dSendDistance = 0;
                    nStPos = 0;
                    nEdPos = 4;
                }
                break;
            case 1:
                if (mLl_Distance[selectPos].isSelected()) {
                    nStPos = 0;
                    nEdPos = 2;
                } else {
                    dSendDistance = nDistance[0];
                    nStPos = 1;
                    nEdPos = 4;
                }
                break;
            case 2:
                if (mLl_Distance[selectPos].isSelected()) {
                    nStPos = 0;
                    nEdPos = 3;
                } else {
                    dSendDistance = nDistance[1];
                    nStPos = 2;
                    nEdPos = 4;
                }
                break;
            case 3:
                if (!mLl_Distance[selectPos].isSelected()) {
                    dSendDistance = nDistance[2];
                    nStPos = 3;
                    nEdPos = 4;
                } else {
                    nStPos = 0;
                    nEdPos = 4;
                }
                break;
        }
        if (mLl_Distance[selectPos].isSelected()) {
            for (int i = nStPos; i < nEdPos; i++) {
                // Inside the loop this always stores the tapped step's value, e.g. tapping 500
                // gives 500, not the value of the last row in the range.
                dSendDistance = nDistance[selectPos];

                mLl_Distance[i].setSelected(true);
                mIv_Distance[i].setSelected(true);
            }
        } else {
            for (int i = nStPos; i < nEdPos; i++) {
                mLl_Distance[i].setSelected(false);
                mIv_Distance[i].setSelected(false);
            }
        }
    }

    /**
     * 카테고리 설정
     * @param arrCategory 카테고리 & 서브카테고리
     */
    private void initList(@NonNull ArrayList<CommItem> arrCategory) {
        // An empty list does nothing, leaving any earlier grid and view lists unchanged.
        if (arrCategory.size() > 0) {
            mLl_CategoryMain.setVisibility(View.VISIBLE);

            // Clearing first keeps rows from piling up if the grid is built again; the three view
            // lists are recreated for the same reason.
            mLl_CategoryAdd.removeAllViews();

            mArrLinearLayout = new ArrayList<>();
            mArrTextView = new ArrayList<>();
            mArrCheckBox = new ArrayList<>();

            int nAddSize = 0;
            // Rows are the ceiling of half the item count, e.g. 7 items give 4 rows and 6 give 3.
            if (arrCategory.size() % 2 > 0) {
                nAddSize = arrCategory.size() / 2 + 1;
            } else {
                nAddSize = arrCategory.size() / 2;
            }

            for (int j = 0; j < nAddSize; j++) {
                View rowView = View.inflate(this, R.layout.row_category_list2, null);

                int nRemainderLen = 2;

                if (j == nAddSize - 1) {
                    // Only the last row may be partly filled, so its cell count comes from
                    // getFirstPageLen; every earlier row uses both cells.
                    nRemainderLen = getFirstPageLen(arrCategory.size(), nAddSize, 2);
                }

                // z is the cell position inside the row (0 or 1) and is passed to setCategory
                // together with the row number.
                int z = 0;
                for (int i = 0; i < nRemainderLen; i++) {
                    if (i == 0) {
                        LinearLayout llCategory1 = (LinearLayout) rowView.findViewById(R.id.ll_category_list_1);
                        TextView tvCategory1 = (TextView) rowView.findViewById(R.id.tv_category_list_name_1);
                        CheckBox cbCategory1 = (CheckBox) rowView.findViewById(R.id.cb_category_list_1);

                        mArrLinearLayout.add(llCategory1);
                        mArrTextView.add(tvCategory1);
                        mArrCheckBox.add(cbCategory1);

                        llCategory1.setVisibility(View.VISIBLE);

                        setCategory(z, j, llCategory1, tvCategory1);
                    } else if (i == 1) {
                        LinearLayout llCategory2 = (LinearLayout) rowView.findViewById(R.id.ll_category_list_2);
                        TextView tvCategory2 = (TextView) rowView.findViewById(R.id.tv_category_list_name_2);
                        CheckBox cbCategory2 = (CheckBox) rowView.findViewById(R.id.cb_category_list_2);

                        mArrLinearLayout.add(llCategory2);
                        mArrTextView.add(tvCategory2);
                        mArrCheckBox.add(cbCategory2);

                        llCategory2.setVisibility(View.VISIBLE);

                        setCategory(z, j, llCategory2, tvCategory2);
                    }
                    z++;
                }
                mLl_CategoryAdd.addView(rowView);
            }
        }
    }

    /**
     * 카테고리 항목 설정
     * @param nCnt 행 안에서의 위치
     * @param nLenCnt 행 번호
     * @param llCategory 카테고리 레이아웃
     * @param tvCategory 카테고리 문구
     */
    private void setCategory(int nCnt, int nLenCnt, LinearLayout llCategory, TextView tvCategory) {

        // Turns row and cell into a list index, e.g. row 2, cell 1 gives 1 + 2 * 2 = 5, the same
        // index the view lists just reached.
        int nResultSet = nCnt + (nLenCnt * 2);

        CommItem item = mArrCategory.get(nResultSet);

        if (item != null) {
            // Names go through Html.fromHtml, so HTML markup or entities in a category name are
            // rendered, not shown as plain text.
            tvCategory.setText(Html.fromHtml(item.getName()));

            // The tag holds the mArrCategory index that onClick hands to settingCategory.
            llCategory.setTag(nResultSet);
            llCategory.setOnClickListener(this);
        }
    }

    /**
     * 완료 버튼 클릭
     *  -> Intent 변수에 세팅후 전달
     */
    private void setSelectCondition() {
        StringBuffer keyBuff;
        StringBuffer nameBuff;

        // With no categories, both strings stay empty, and so do the number and name fields sent
        // back.
        if(!TypeHelper.isNullOrEmpty(mArrCategory)) {
            keyBuff = new StringBuffer();
            nameBuff = new StringBuffer();

            for(int i = 0; i < mArrCategory.size(); i++) {
                CommItem mCommItem = mArrCategory.get(i);

                if (mCommItem.isSelect()) {
                    // Each selected item adds a comma and then its value, e.g. "all" alone gives
                    // ",1", and items numbered 12 and 15 give ",12,15"; selectCategoryList parses
                    // this form back.
                    keyBuff.append(",");
                    keyBuff.append(mCommItem.getNo());

                    nameBuff.append(",");
                    nameBuff.append(mCommItem.getName());
                }
            }
        } else {
            keyBuff = new StringBuffer();
            nameBuff = new StringBuffer();
        }

        strSendCategoryNo = keyBuff.toString();
        String strCategoryName = nameBuff.toString();

        // Arguments must follow the constructor's order, which puts AliPay and WeChatPay before
        // UnionPay, unlike the order the icons are looked up in.
        mShopFilterItem = new ShopFilterItem(strSendRegionNo, strSendRegionName,
                                            strSendCategoryNo, strCategoryName,
                                            strSendBrandNo, strSendBrandName,
                                            mIv_TaxFree.isSelected() ? "1" : "0",
                                            mIv_Card.isSelected() ? "1" : "0",
                                            mIv_AliPay.isSelected() ? "1" : "0",
                                            mIv_WeChatPay.isSelected() ? "1" : "0",
                                            mIv_UnionPay.isSelected() ? "1" : "0",
                                            strSendCouponAllShop, strSendCouponRegShop,
                                            strSendAllShop, strSendTourRegShop,
                                            dSendDistance
                                            );

        Intent returnIntent = new Intent();
        returnIntent.putExtra("SHOP_FILTER", mShopFilterItem);

        // The result must be set before finish so that the calling activity receives it; the
        // slide-down animation then replaces the default exit transition.
        setResult(RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    /**
     * 카테고리 선택 초기화
     *  - 설정값 초기화
     *  - 색상 초기화
     */
    private void initCategoryList() {

        // Clears selection data and view states for every category, including "all", and greys
        // their text.
        for (int i = 0; i < mArrCategory.size(); i++) {
            mArrCategory.get(i).setSelect(false);
            mArrLinearLayout.get(i).setSelected(false);
            mArrCheckBox.get(i).setChecked(false);
            mArrTextView.get(i).setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * "전체" 선택
     * @param isSelect true/false
     */
    private void changeAllCategory(boolean isSelect) {
        if (isSelect) {
            mArrCategory.get(0).setSelect(true);
            mArrLinearLayout.get(0).setSelected(true);
            mArrCheckBox.get(0).setChecked(true);
            mArrTextView.get(0).setTextColor(getResources().getColor(R.color.color_ff7200));
        } else {
            mArrCategory.get(0).setSelect(false);
            mArrLinearLayout.get(0).setSelected(false);
            mArrCheckBox.get(0).setChecked(false);
            mArrTextView.get(0).setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * 해당 카테고리 선택
     * @param mPageNo 카테고리 위치
     */
    private void settingCategory(int mPageNo) {
        // Tapping a specific category toggles it, and selecting one also deselects "all"; tapping
        // "all" resets everything and selects only "all", even if it was already selected.
        if (mPageNo != 0) {
            if (mArrCategory.get(mPageNo).isSelect()) {
                mArrCategory.get(mPageNo).setSelect(false);
                mArrLinearLayout.get(mPageNo).setSelected(false);
                mArrCheckBox.get(mPageNo).setChecked(false);
                mArrTextView.get(mPageNo).setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                mArrCategory.get(mPageNo).setSelect(true);
                mArrLinearLayout.get(mPageNo).setSelected(true);
                mArrCheckBox.get(mPageNo).setChecked(true);
                mArrTextView.get(mPageNo).setTextColor(getResources().getColor(R.color.color_ff7200));
                changeAllCategory(false);
            }

            // 모든 항목이 선택되면 "전체"로 전환
            boolean isSelect = true;
            // If every item after index 0 is now selected, the selection collapses to "all" alone,
            // e.g. with three subcategories, choosing the third after the other two leaves only
            // "all" checked. Deselecting the last chosen item leaves nothing selected.
            for (int i = 1; i < mArrCategory.size(); i++) {
                if (!mArrCategory.get(i).isSelect()) {
                    isSelect = false;
                    break;
                }
            }
            if (isSelect) {
                initCategoryList();
                changeAllCategory(true);
            }
        } else {
            // 전체 설정
            initCategoryList();
            changeAllCategory(true);
        }
    }


    // 툴바 버튼 클릭시
    ///////////////////////////////////////
    /**
     * Toolbar 취소 버튼 클릭
     */
    @Override
    protected void onCancelClick() {
        super.onCancelClick();
        Intent returnIntent = new Intent();
        // Cancel still returns RESULT_OK; the caller sees the cancel only as an empty string under
        // SHOP_FILTER in place of a ShopFilterItem.
        returnIntent.putExtra("SHOP_FILTER", "");

        setResult(RESULT_OK, returnIntent);
        finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    /**
     * Toolbar 완료 버튼 클릭
     */
    @Override
    protected void onCompleteClick() {
        super.onCompleteClick();
        // Builds and returns the filter, then finishes the activity.
        setSelectCondition();
    }
    ///////////////////////////////////////

    ///////////////////////////////////////
    /**
     * Back key 클릭 시
     */
    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed, which finishes the activity, so that this empty-string
        // result is the one delivered.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("SHOP_FILTER", "");

        setResult(RESULT_OK, returnIntent);
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }
    ///////////////////////////////////////

    /**
     * 모든 View 클릭
     * @param v 클릭 View
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.ll_custom_distance_filter_100_meter:
            case R.id.ll_custom_distance_filter_300_meter:
            case R.id.ll_custom_distance_filter_500_meter:
            case R.id.ll_custom_distance_filter_1_kilometer:
                // The tag was set to the row index in initDistanceView.
                int selectPos = (Integer) v.getTag();
                changeDistance(selectPos);
                break;

            case R.id.ll_shop_filter_region_list:   // 지역
                if (!TypeHelper.isNullOrEmpty(mArrRegionPopup)) {
                    // The flag must be set before the popup opens so that onDialogClick routes the
                    // pick to the region fields.
                    isRegionPopup = true;

                    CDialog.newInstance(CDialog.Flag.FLAG_LIST2, getString(R.string.s6962), mArrRegionPopup)
                            .show(getSupportFragmentManager(), "LIST");
                }
                break;

            case R.id.ll_category_list_1:
            case R.id.ll_category_list_2:
                // The tag holds the category index set in setCategory; taps are ignored while the
                // category list is null or empty.
                int mPageNo = (Integer) v.getTag();
                if (!TypeHelper.isNullOrEmpty(mArrCategory)) {
                    settingCategory(mPageNo);
                }
                break;

            case R.id.ll_shop_filter_brand_list:    // 브랜드
                if (!TypeHelper.isNullOrEmpty(mArrBrandPopup)) {
                    // Clearing the flag makes onDialogClick treat the next pick as a brand.
                    isRegionPopup = false;

                    CDialog.newInstance(CDialog.Flag.FLAG_LIST2, getString(R.string.s6995), mArrBrandPopup)
                            .show(getSupportFragmentManager(), "LIST");
                }
                break;

            case R.id.ll_shop_filter_shop_service_tax_free: // 면세 지원
                // Each payment service row flips its own icon, and the icon state alone is sent on
                // complete.
                if ( mIv_TaxFree.isSelected() ) {
                    mIv_TaxFree.setSelected(false);
                } else {
                    mIv_TaxFree.setSelected(true);
                }
                break;

            case R.id.ll_shop_filter_shop_service_card: // 카드
                if ( mIv_Card.isSelected() ) {
                    mIv_Card.setSelected(false);
                } else {
                    mIv_Card.setSelected(true);
                }
                break;

            case R.id.ll_shop_filter_shop_service_unionpay: // 유니온페이
                if ( mIv_UnionPay.isSelected() ) {
                    mIv_UnionPay.setSelected(false);
                } else {
                    mIv_UnionPay.setSelected(true);
                }
                break;

            case R.id.ll_shop_filter_shop_service_alipay:   // 알리페이
                if ( mIv_AliPay.isSelected() ) {
                    mIv_AliPay.setSelected(false);
                } else {
                    mIv_AliPay.setSelected(true);
                }
                break;

            case R.id.ll_shop_filter_shop_service_wechatpay:    // 위챗페이
                if ( mIv_WeChatPay.isSelected() ) {
                    mIv_WeChatPay.setSelected(false);
                } else {
                    mIv_WeChatPay.setSelected(true);
                }
                break;

            // The coupon and favorite rows each set their pair of strings and radio buttons
            // together, so each pair always has one "1" and one empty value.
            case R.id.ll_shop_filter_coupon_all_shop:   // 적용 매장 -> 전체매장
                strSendCouponAllShop = "1";
                strSendCouponRegShop = "";

                mRb_CouponAllShop.setChecked(true);
                mRb_CouponRegShop.setChecked(false);
                break;

            case R.id.ll_shop_filter_coupon_reg_shop:   // 적용 매장 -> 가입된 매장
                strSendCouponAllShop = "";
                strSendCouponRegShop = "1";

                mRb_CouponAllShop.setChecked(false);
                mRb_CouponRegShop.setChecked(true);
                break;

            case R.id.ll_shop_filter_all_shop:  // 즐겨찾는 상점 -> 전체 상점
                strSendAllShop = "1";
                strSendTourRegShop = "";

                mRb_AllShop.setChecked(true);
                mRb_TourRegShop.setChecked(false);
                break;

            case R.id.ll_shop_filter_tour_reg_shop: // 즐겨찾는 상점 -> 즐겨찾는 브랜드 가입 상점
                strSendAllShop = "";
                strSendTourRegShop = "1";

                mRb_AllShop.setChecked(false);
                mRb_TourRegShop.setChecked(true);
                break;
        }
    }

    @Override
    public void onDialogClick(DialogFragment dialogFragment) {
        // The returned item carries the number and name of the picked popup entry.
        CDialogReturnItem returnItem = ((CDialog) dialogFragment).getReturn();

        switch (returnItem.getFlag()) {
            case FLAG_LIST2:
                // Picking a region shows its name in orange; picking the "all" entry stores number
                // "1", not the "0" used for a region cleared by a distance choice.
                if(isRegionPopup) {  // 지역
                    strSendRegionNo = returnItem.getNo();
                    strSendRegionName = returnItem.getName();

                    mTv_Region.setTextColor(getResources().getColor(R.color.color_ff7200));
                    mTv_Region.setText(strSendRegionName);

                    // 거리 설정 초기화
                    initDistanceSetting();
                    // A region pick clears every distance row and the sent distance, the mirror of
                    // changeDistance clearing the region.
                    dSendDistance = 0;
                } else {    // 브랜드
                    // Picking the brand "all" entry stores number "1", so the brand section then
                    // shows that entry's name instead of the placeholder.
                    strSendBrandNo = returnItem.getNo();
                    strSendBrandName = returnItem.getName();

                    mTv_Brand.setTextColor(getResources().getColor(R.color.color_ff7200));
                    mTv_Brand.setText(strSendBrandName);
                }
                break;
        }
    }
}
