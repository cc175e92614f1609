/*
 * Shows a shop filter screen, seeds it from the launching intent's extras, lets the user edit
 * distance, region, category, brand, shop service, coupon and favourite choices, and returns them
 * to the caller as a ShopFilterItem. onCreate binds every view through the init methods and only
 * then calls setSetting. setSetting builds the category grid and the brand and region popup lists,
 * hides sections by type and tab codes, and restores a previous filter. Clicks update the strSend
 * fields, dSendDistance and view selected states, which setSelectCondition reads when the complete
 * button is pressed. Choosing a region clears the distance and choosing a distance clears the
 * region; cancel and back return an empty string under the same result key.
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
import java.util.Collections;

/**
 * shop filter
 */
public class ShopFilter2 extends BaseActivity implements View.OnClickListener,
        CDialog.CDialogListener{
    /**
     * Section containers whose visibility setSetting and setFilter switch; mLl_SetRange is shown
     * only when a region list arrives.
     */
    private LinearLayout mLl_SetRange,      // 설정된 범위
                        mLl_DistanceMain,   // 거리대
                        mLl_DotLine,        // dot line
                        mLl_RegionMain,     // 지역
                        mLl_CategoryMain,   // 품목
                        mLl_CategoryAdd,    // 품목 추가
                        mLl_BrandMain,      // 브랜드
                        mLl_ShopServiceMain,// 매장서비스
                        mLl_CouponMain,     // 쿠폰
                        mLl_FavorShop;      // 나의즐겨찾기
    private TextView mTv_Region,            // 지역
                    mTv_Brand;              // 브랜드
    private ImageView mIv_TaxFree,          // 면세
                    mIv_Card,               // card
                    mIv_UnionPay,           // 유니온페이
                    mIv_AliPay,             // 알리페이
                    mIv_WeChatPay;          // 위챗페이
    private RadioButton mRb_CouponAllShop,      // 쿠폰 전체매장
                        mRb_CouponRegShop,      // 쿠폰 등록매장
                        mRb_AllShop,            // 즐겨찾기 전체매장
                        mRb_TourRegShop;        // 즐겨찾기 등록매장

    /**
     * Distance cells indexed 0 to 3 in the same order as nDistance and the id arrays; each cell's
     * tag is its index, which onClick passes to changeDistance.
     */
    private LinearLayout[] mLl_Distance = new LinearLayout[4];
    private ImageView[] mIv_Distance = new ImageView[4];
    /**
     * mArrCategory holds the all entry at index 0, inserted by setSetting, and its indices match
     * those of mArrLinearLayout, mArrTextView and mArrCheckBox.
     */
    private ArrayList<CommItem> mArrCategory,               // 카테고리 목록
                                mArrBrandPopup,             // 브랜드 목록 팝업 리스트
                                mArrRegionPopup;            // 지역 목록 팝업 리스트
    /**
     * Filled by initList in the same order as mArrCategory, so one index addresses an item and its
     * three views together.
     */
    private ArrayList<LinearLayout> mArrLinearLayout;       // 카테고리 LinearLayout
    private ArrayList<TextView> mArrTextView;               // 카테고리 tv
    private ArrayList<CheckBox> mArrCheckBox;               // 카테고리 cb
    /**
     * Values sent back in the result. After a click, each coupon and favourite pair holds "1" for
     * the chosen option and "" for the other; the all-shop options start chosen.
     */
    private String strSendRegionNo = "1",                   // 지역 번호
                    strSendRegionName = "",                 // 지역 이름
                    strSendCategoryNo = "",                 // 카테고리 번호
                    strSendBrandNo = "",                    // 브랜드 번호
                    strSendBrandName = "",                  // 브랜드 이름
                    strSendCouponAllShop = "1",             // 쿠폰 전체매장
                    strSendCouponRegShop = "",              // 쿠폰 등록매장
                    strSendAllShop = "1",                   // 즐겨찾기 전체매장
                    strSendTourRegShop = "";                // 즐겨찾기 등록매장
    /**
     * Radius taken from nDistance, or 0.0 when no distance cell is chosen; changeDistance and
     * onDialogClick keep it in step with the cells.
     */
    private double dSendDistance = 0.0;                     // 거리
    /**
     * Radius steps that line up with the 100 m, 300 m, 500 m and 1 km cell ids; all four arrays
     * are read with the same index.
     */
    private int[] nDistance = new int[] {100, 300, 500, 1000},   // 거리대
                nLl_Id = {R.id.ll_custom_distance_filter_100_meter, R.id.ll_custom_distance_filter_300_meter,
                        R.id.ll_custom_distance_filter_500_meter, R.id.ll_custom_distance_filter_1_kilometer},
                nTv_Id = {R .id.tv_custom_distance_filter_100_meter, R.id.tv_custom_distance_filter_300_meter,
                            R.id.tv_custom_distance_filter_500_meter, R.id.tv_custom_distance_filter_1_kilometer},
                nIv_Id = {R.id.iv_custom_distance_filter_100_meter, R.id.iv_custom_distance_filter_300_meter,
                            R.id.iv_custom_distance_filter_500_meter, R.id.iv_custom_distance_filter_1_kilometer};
    /**
     * Filter received from the caller, then replaced by the one built in setSelectCondition.
     */
    private ShopFilterItem mShopFilterItem;
    /**
     * Tells onDialogClick which list opened the shared dialog, since region and brand both use
     * FLAG_LIST2 and the tag LIST.
     */
    private boolean isRegionPopup = false;  // 지역 팝업

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status bar and status bar colour calls need API 21 or higher, so older
        // devices keep the default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_shop_filter);

        initToolbar8();
        setToolbarTitle(R.string.s2546);

        // These init calls must run before setSetting, which reads and changes every view field
        // they assign.
        initDistanceView();     // 거리대 view
        initRegionView();       // 지역 view
        initCategoryView();     // 품목 view
        initBrandView();        // 브랜드 view
        initShopServiceView();  // 매장서비스 view
        initCouponView();       // 쿠폰 view
        initFavorShop();        // 나의즐겨찾기 view

        setSetting();
    }

    /**
     * 거리대 view
     */
    private void initDistanceView() {
        mLl_SetRange = findViewById(R.id.ll_shop_filter_set_range);
        mLl_DistanceMain = findViewById(R.id.ll_custom_distance_filter_main);
        mLl_DotLine = findViewById(R.id.ll_custom_distance_filter_dot_line);

        // Binds each cell and stores its index as the tag, so one click handler can serve all four
        // cells.
        for (int i = 0; i < nTv_Id.length; i++) {
            mLl_Distance[i] = findViewById(nLl_Id[i]);
            mIv_Distance[i] = findViewById(nIv_Id[i]);

            mLl_Distance[i].setTag(i);
            mLl_Distance[i].setOnClickListener(this);
        }
    }

    /**
     * 지역 view
     */
    private void initRegionView() {
        mLl_RegionMain = findViewById(R.id.ll_shop_filter_region_main);
        mTv_Region = findViewById(R.id.tv_shop_filter_region);
        findViewById(R.id.ll_shop_filter_region_list).setOnClickListener(this);

        // The default region name is the same label as the all-regions entry that setRegion puts
        // first in the popup list.
        strSendRegionName = getString(R.string.s4609);
    }

    /**
     * 품목 view
     */
    private void initCategoryView() {
        mLl_CategoryMain = findViewById(R.id.ll_shop_filter_category_main);
        mLl_CategoryAdd = findViewById(R.id.ll_shop_filter_category_add);
    }

    /**
     * 브랜드 view
     */
    private void initBrandView() {
        mLl_BrandMain = findViewById(R.id.ll_shop_filter_brand_main);
        mTv_Brand = findViewById(R.id.tv_shop_filter_brand);
        findViewById(R.id.ll_shop_filter_brand_list).setOnClickListener(this);
    }

    /**
     * 매장서비스 view
     */
    private void initShopServiceView() {
        mLl_ShopServiceMain = findViewById(R.id.ll_shop_filter_shop_service_main);
        mIv_TaxFree = findViewById(R.id.iv_shop_filter_shop_service_tax_free);
        mIv_Card = findViewById(R.id.iv_shop_filter_shop_service_card);
        mIv_UnionPay = findViewById(R.id.iv_shop_filter_shop_service_unionpay);
        mIv_AliPay = findViewById(R.id.iv_shop_filter_shop_service_alipay);
        mIv_WeChatPay = findViewById(R.id.iv_shop_filter_shop_service_wechatpay);
        findViewById(R.id.ll_shop_filter_shop_service_tax_free).setOnClickListener(this);
        findViewById(R.id.ll_shop_filter_shop_service_card).setOnClickListener(this);
        findViewById(R.id.ll_shop_filter_shop_service_unionpay).setOnClickListener(this);
        findViewById(R.id.ll_shop_filter_shop_service_alipay).setOnClickListener(this);
        findViewById(R.id.ll_shop_filter_shop_service_wechatpay).setOnClickListener(this);
    }

    /**
     * 쿠폰 view
     */
    private void initCouponView() {
        mLl_CouponMain = findViewById(R.id.ll_shop_filter_coupon_main);
        mRb_CouponAllShop = findViewById(R.id.rb_shop_filter_coupon_all_shop);
        mRb_CouponRegShop = findViewById(R.id.rb_shop_filter_coupon_reg_shop);
        findViewById(R.id.ll_shop_filter_coupon_all_shop).setOnClickListener(this);
        findViewById(R.id.ll_shop_filter_coupon_reg_shop).setOnClickListener(this);
    }

    /**
     * 나의즐겨찾기 view
     */
    private void initFavorShop() {
        mLl_FavorShop = findViewById(R.id.ll_shop_filter_favor_shop);
        mRb_AllShop = findViewById(R.id.rb_shop_filter_all_shop);
        mRb_TourRegShop = findViewById(R.id.rb_shop_filter_tour_reg_shop);
        findViewById(R.id.ll_shop_filter_all_shop).setOnClickListener(this);
        findViewById(R.id.ll_shop_filter_tour_reg_shop).setOnClickListener(this);
    }

    /**
     * 탭 별 필터
     * @param _tab : 탭
     */
    private void setFilter(String _tab) {
        // Each code shows one section; unknown codes are ignored, so that section stays hidden
        // after setSetting has hidden it.
        switch (_tab) {
            case "56242" :     // 거리대
                mLl_DistanceMain.setVisibility(View.VISIBLE);
                break;
            case "56243" :      // 지역
                mLl_RegionMain.setVisibility(View.VISIBLE);
                break;
            case "56244" :     // 매장서비스
                mLl_ShopServiceMain.setVisibility(View.VISIBLE);
                break;
            case "56245" :    // 브랜드
                mLl_BrandMain.setVisibility(View.VISIBLE);
                break;
            case "56246" :     // 쿠폰
                mLl_CouponMain.setVisibility(View.VISIBLE);
                break;
            case "56247" :       // 나의즐겨찾기
                mLl_FavorShop.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 지역 set
     * @param arrRegion : 지역 목록
     */
    private void setRegion(ArrayList<RegionItem> arrRegion) {
        // A null or empty list leaves mArrRegionPopup unset, so onClick never opens the region
        // dialog.
        if (!TypeHelper.isNullOrEmpty(arrRegion)) {
            mLl_SetRange.setVisibility(View.VISIBLE);
            mLl_RegionMain.setVisibility(View.VISIBLE);

            mArrRegionPopup = new ArrayList<>();
            for (int i = 0; i < arrRegion.size(); i++) {
                CommItem commItem = new CommItem(arrRegion.get(i).getDe_no(),
                        arrRegion.get(i).getDe_name());

                mArrRegionPopup.add(commItem);
            }

            // The all-regions entry with number "1" goes in front of the copied regions, so it is
            // always first in the popup.
            CommItem commItem = new CommItem("1", getString(R.string.s4609));
            mArrRegionPopup.add(0, commItem);
        }
    }

    /**
     * 카테고리 set
     * @param arrCategory : 카테고리 목록
     */
    private void setCategory(ArrayList<CommItem> arrCategory) {

    }

    /**
     * 브랜드 set
     * @param arrBrand : 브랜드 목록
     */
    private void setBrand(ArrayList<BrandListItem> arrBrand) {
        // Builds the brand popup list the same way as the brand block in setSetting; a null or
        // empty list leaves the sections untouched.
        if (!TypeHelper.isNullOrEmpty(arrBrand)) {
            mLl_BrandMain.setVisibility(View.VISIBLE);
            mLl_CouponMain.setVisibility(View.VISIBLE);

            mArrBrandPopup = new ArrayList<>();
            for (int i = 0; i < arrBrand.size(); i++) {
                CommItem commItem = new CommItem(arrBrand.get(i).getBrand_no(),
                        arrBrand.get(i).getBrand_name());

                mArrBrandPopup.add(commItem);
            }

            // Sorting happens before the all-brands entry is inserted, so that entry stays at
            // index 0 and is not moved by the sort.
            if (!TypeHelper.isNullOrEmpty(mArrBrandPopup)) {
                Collections.sort(mArrBrandPopup, new SortCategoryName());

                CommItem commItem = new CommItem("1", getString(R.string.s6995));
                mArrBrandPopup.add(0, commItem);
            }
        }
    }

    /**
     * 매장서비스 set
     */
    private void setShopService() {

    }

    /**
     * 쿠폰 set
     */
    private void setCoupon() {

    }

    /**
     * 즐겨찾기 등록매장 set
     */
    private void setTourRegShop() {

    }

    /**
     * setting
     */
    private void setSetting() {
        // Without extras, nothing is built or restored and every field keeps its default.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // Colon-separated tab codes that limit which sections setFilter shows; an empty value
            // keeps every section as the blocks below leave it.
            String strFilter = bundle.getString("SHOP_FILTER_SET", "");
            int nType = bundle.getInt("TYPE");

            mShopFilterItem = bundle.getParcelable("SHOP_FILTER");
            mArrCategory = bundle.getParcelableArrayList("CATEGORY_LIST");
            // The MD category list arrives as RegionItem objects and is converted below into
            // CommItem entries for the same grid.
            ArrayList<RegionItem> arrCategoryMd = bundle.getParcelableArrayList("CATEGORY_MD_LIST");
            ArrayList<RegionItem> arrRegion = bundle.getParcelableArrayList("REGION_LIST");
            setRegion(arrRegion);
            ArrayList<BrandListItem> arrBrand = bundle.getParcelableArrayList("BRAND_LIST");

            // 전체매장 품목 리스트
            if (null != mArrCategory) {
                // The all entry with number "1" is inserted at index 0 of the received list, so
                // position 0 always means all categories in the grid and in settingCategory.
                if (mArrCategory.size() > 0) {
                    CommItem commItem = new CommItem("1", getString(R.string.s7007));
                    mArrCategory.add(0, commItem);

                    initList(mArrCategory);

                    if (nType == 370 || nType == 390) {
                        mLl_CouponMain.setVisibility(View.GONE);
                        mLl_ShopServiceMain.setVisibility(View.GONE);
                    } else {
                        mLl_CategoryMain.setVisibility(View.VISIBLE);
                        mLl_CouponMain.setVisibility(View.VISIBLE);

                        mLl_ShopServiceMain.setVisibility(View.GONE);
                    }
                } else {
                    mLl_CategoryMain.setVisibility(View.GONE);
                    mLl_CouponMain.setVisibility(View.GONE);
                }
            }

            // md 추천매장 품목 리스트
            if (null != arrCategoryMd) {
                if (arrCategoryMd.size() > 0) {
                    // A non-empty MD list replaces any CATEGORY_LIST entries, and initList
                    // rebuilds the grid from it, so the MD list wins when both extras are present.
                    mArrCategory = new ArrayList<>();
                    for (int i = 0; i < arrCategoryMd.size(); i++) {
                        RegionItem regionItem = arrCategoryMd.get(i);

                        CommItem commItem = new CommItem(regionItem.getDe_no(), regionItem.getDe_name());

                        mArrCategory.add(commItem);
                    }

                    CommItem commItem = new CommItem("1", getString(R.string.s7007));
                    mArrCategory.add(0, commItem);

                    initList(mArrCategory);

                    mLl_CategoryMain.setVisibility(View.VISIBLE);

                    if (nType == 401) {
                        mLl_CouponMain.setVisibility(View.GONE);
                        mLl_ShopServiceMain.setVisibility(View.GONE);
                    } else {
                        mLl_CouponMain.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLl_CategoryMain.setVisibility(View.GONE);
                    mLl_CouponMain.setVisibility(View.GONE);
                }
            }

            // 브랜드 리스트
            if (null != arrBrand) {
                // Converts brands into popup entries, sorts them by name and puts the all-brands
                // entry with number "1" first; an empty list hides the brand and coupon sections.
                if (arrBrand.size() > 0) {
                    mLl_BrandMain.setVisibility(View.VISIBLE);
                    mLl_CouponMain.setVisibility(View.VISIBLE);

                    mArrBrandPopup = new ArrayList<>();
                    for (int i = 0; i < arrBrand.size(); i++) {
                        CommItem commItem = new CommItem(arrBrand.get(i).getBrand_no(),
                                arrBrand.get(i).getBrand_name());

                        mArrBrandPopup.add(commItem);
                    }

                    if (!TypeHelper.isNullOrEmpty(mArrBrandPopup)) {
                        Collections.sort(mArrBrandPopup, new SortCategoryName());

                        CommItem commItem = new CommItem("1", getString(R.string.s6995));
                        mArrBrandPopup.add(0, commItem);
                    }
                } else {
                    mLl_BrandMain.setVisibility(View.GONE);
                    mLl_CouponMain.setVisibility(View.GONE);
                }
            }

            // tab별 필터
            if (!TextUtils.isEmpty(strFilter)) {
                // The category section is not among those hidden, so its state from the blocks
                // above stands whatever the tab codes are.
                mLl_DistanceMain.setVisibility(View.GONE);
                mLl_RegionMain.setVisibility(View.GONE);
                mLl_BrandMain.setVisibility(View.GONE);
                mLl_ShopServiceMain.setVisibility(View.GONE);
                mLl_CouponMain.setVisibility(View.GONE);
                mLl_FavorShop.setVisibility(View.GONE);

                // For example "56242:56245" is split into two codes and shows two sections; a
                // value without a colon is passed whole.
                if (strFilter.contains(":")) {
                    String[] strFilters = strFilter.split(":");
                    for (String s : strFilters) {
                        setFilter(s);
                    }
                } else {
                    setFilter(strFilter);
                }
            }

            // 필터조건
            if (null != mShopFilterItem) {
                // 전체매장 체크
                if (mLl_CategoryMain.getVisibility() == View.VISIBLE) {
                    // Restoring runs only when the category section is visible. Stored numbers
                    // carry the leading comma that setSelectCondition adds, e.g. ",3,7", and
                    // substring(1) drops it, so split yields "3" and "7". A single choice such as
                    // ",3" also contains a comma and takes this path.
                    if (mShopFilterItem.getStrCategoryNo().contains(",")) {
                        String[] s = mShopFilterItem.getStrCategoryNo().substring(1).split(",");

                        for (String s1 : s) {
                            for (int j = 0; j < mArrCategory.size(); j++) {
                                if (s1.equals(mArrCategory.get(j).getNo())) {
                                    // 체크 상태로 변경
                                    mArrCategory.get(j).setSelect(true);
                                    mArrLinearLayout.get(j).setSelected(true);
                                    mArrCheckBox.get(j).setChecked(true);
                                    mArrTextView.get(j).setTextColor(getResources().getColor(R.color.color_ff7200));

                                    // Stops at the first item whose number matches, so each stored
                                    // number selects at most one item.
                                    break;
                                }
                            }
                        }
                    } else {
                        // Reached for a value without a comma, such as one bare number, which is
                        // compared with each item's number as a whole.
                        for (int j = 0; j < mArrCategory.size(); j++) {
                            if (mShopFilterItem.getStrCategoryNo().equals(mArrCategory.get(j).getNo())) {
                                // 체크 상태로 변경
                                mArrCategory.get(j).setSelect(true);
                                mArrLinearLayout.get(j).setSelected(true);
                                mArrCheckBox.get(j).setChecked(true);
                                mArrTextView.get(j).setTextColor(getResources().getColor(R.color.color_ff7200));

                                break;
                            }
                        }
                    }
                }

                // distance
                int nIsChecked = 0,
                    nSendDistance = (int) mShopFilterItem.getdDistance();

                // The stored distance is truncated to int before matching. An unmatched non-zero
                // value leaves nIsChecked at 0, so the 100 m cell is used. All cells start
                // unselected, so changeDistance toggles the found cell on: 500 gives index 2 and
                // selects cells 0 to 2.
                if (nSendDistance != 0) {
                    for (int i = 0; i < nDistance.length; i++) {
                        if (nSendDistance == nDistance[i]) {
                            nIsChecked = i;
                        }
                    }

                    changeDistance(nIsChecked);
                } else {
                    initDistanceSetting();
                }

                // 지역
                strSendRegionNo = mShopFilterItem.getStrRegionNo();
                strSendRegionName = mShopFilterItem.getStrRegionName();

                // Region number "0" means no region, shown in grey with the all-regions label; any
                // other number shows the saved name in the accent colour.
                if (strSendRegionNo.equals("0")) {
                    mTv_Region.setTextColor(getResources().getColor(R.color.color_cccccc));
                    mTv_Region.setText(getString(R.string.s4609));
                } else {
                    mTv_Region.setTextColor(getResources().getColor(R.color.color_ff7200));
                    mTv_Region.setText(strSendRegionName);
                }

                // 브랜드
                strSendBrandNo = mShopFilterItem.getStrBrandNo();
                strSendBrandName = mShopFilterItem.getStrBrandName();

                // An empty brand number means no brand, shown in grey with the placeholder text.
                if (strSendBrandNo.equals("")) {
                    mTv_Brand.setTextColor(getResources().getColor(R.color.color_cccccc));
                    mTv_Brand.setText(R.string.s6967);
                } else {
                    mTv_Brand.setTextColor(getResources().getColor(R.color.color_ff7200));
                    mTv_Brand.setText(strSendBrandName);
                }

                // 서비스
                mIv_TaxFree.setSelected(mShopFilterItem.getStrUseTaxFree().equals("1"));
                mIv_Card.setSelected(mShopFilterItem.getStrUseCard().equals("1"));
                mIv_UnionPay.setSelected(mShopFilterItem.getStrUseUnionPay().equals("1"));
                mIv_AliPay.setSelected(mShopFilterItem.getStrUseAliPay().equals("1"));
                mIv_WeChatPay.setSelected(mShopFilterItem.getStrUseWeChatPay().equals("1"));

                // 쿠폰
                if (mShopFilterItem.getStrCouponAllShop().equals("1")) {
                    strSendCouponAllShop = mShopFilterItem.getStrCouponAllShop();
                    strSendCouponRegShop = mShopFilterItem.getStrCouponRegShop();

                    mRb_CouponAllShop.setChecked(true);
                    mRb_CouponRegShop.setChecked(false);
                } else if (mShopFilterItem.getStrCouponRegShop().equals("1")) {
                    strSendCouponAllShop = mShopFilterItem.getStrCouponAllShop();
                    strSendCouponRegShop = mShopFilterItem.getStrCouponRegShop();

                    mRb_CouponAllShop.setChecked(false);
                    mRb_CouponRegShop.setChecked(true);
                }

                // 즐겨찾기
                if (mShopFilterItem.getStrAllShop().equals("1")) {
                    strSendAllShop = mShopFilterItem.getStrAllShop();
                    strSendTourRegShop = mShopFilterItem.getStrTourRegShop();

                    mRb_AllShop.setChecked(true);
                    mRb_TourRegShop.setChecked(false);
                } else if (mShopFilterItem.getStrTourRegShop().equals("1")) {
                    strSendAllShop = mShopFilterItem.getStrAllShop();
                    strSendTourRegShop = mShopFilterItem.getStrTourRegShop();

                    mRb_AllShop.setChecked(false);
                    mRb_TourRegShop.setChecked(true);
                }
            } else {
                // 전체매장 체크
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
     * 거리대 init
     */
    private void initDistanceSetting() {
        // distance
        for (int i = 0; i < nLl_Id.length; i++) {
            // Clears both the cell and its icon; dSendDistance is left for the caller to reset.
            mLl_Distance[i].setSelected(false);
            mIv_Distance[i].setSelected(false);
        }
    }

    /**
     * 거리대 변경
     * @param _position : 위치
     */
    private void changeDistance(int _position) {
        int nFromIdx = 0,
            nToIdx = 0;

        // region
        strSendRegionNo = "0";
        strSendRegionName = getString(R.string.s4609);

        mTv_Region.setTextColor(getResources().getColor(R.color.color_cccccc));
        mTv_Region.setText(strSendRegionName);

        // Toggles the tapped cell first; the switch below reads this new state.
        if (mLl_Distance[_position].isSelected()) {
            mLl_Distance[_position].setSelected(false);
        } else {
            mLl_Distance[_position].setSelected(true);
        }

        // 선택 시 0 ~ 위치까지 선택, 해제 시 위치부터 끝까지 해제
        switch (_position) {
            // Selecting index p marks cells 0 to p; clearing p clears cells p to 3 and falls back
            // to the next smaller radius.
            case 0 :
                if (mLl_Distance[_position].isSelected()) {
                    nFromIdx = 0;
                    nToIdx = 1;
                } else {
                    nFromIdx = 0;
                    nToIdx = 4;

                    // Clearing the first cell clears all four cells and sets the radius to 0.0,
                    // meaning no distance.
                    dSendDistance = 0.0;
                }

                break;
            case 1 :
                if (mLl_Distance[_position].isSelected()) {
                    nFromIdx = 0;
                    nToIdx = 2;
                } else {
                    nFromIdx = 1;
                    nToIdx = 4;

                    // Clearing a cell falls back to the radius below it; for example, clearing 300
                    // m leaves 100.
                    dSendDistance = nDistance[0];
                }

                break;
            case 2 :
                if (mLl_Distance[_position].isSelected()) {
                    nFromIdx = 0;
                    nToIdx = 3;
                } else {
                    nFromIdx = 2;
                    nToIdx = 4;

                    dSendDistance = nDistance[1];
                }

                break;
            case 3 :
                if (mLl_Distance[_position].isSelected()) {
                    nFromIdx = 0;
                    nToIdx = 4;
                } else {
                    nFromIdx = 3;
                    nToIdx = 4;

                    dSendDistance = nDistance[2];
                }

                break;
        }

        // When selecting, the radius becomes the tapped cell's value. For example, tapping an
        // unselected 1 km cell (index 3) marks cells 0 to 3 and sets 1000.
        if (mLl_Distance[_position].isSelected()) {
            for (int i = nFromIdx; i < nToIdx; i++) {
                dSendDistance = nDistance[_position];

                mLl_Distance[i].setSelected(true);
                mIv_Distance[i].setSelected(true);
            }
        } else {
            // When clearing, only the range chosen above is cleared, so cells before the tapped
            // one stay selected.
            for (int i = nFromIdx; i < nToIdx; i++) {
                mLl_Distance[i].setSelected(false);
                mIv_Distance[i].setSelected(false);
            }
        }
    }

    /**
     * list init
     * @param arrCommItem : 리스트
     */
    private void initList(ArrayList<CommItem> arrCommItem) {
        // An empty list changes nothing, so the old grid and view lists stay in place.
        if (arrCommItem.size() > 0) {
            mLl_CategoryMain.setVisibility(View.VISIBLE);

            // Removing old rows lets a second call, made for the MD list, replace the grid instead
            // of appending to it.
            mLl_CategoryAdd.removeAllViews();

            // Fresh lists restart at index 0, so view indices line up with the list's indices
            // again.
            mArrLinearLayout = new ArrayList<>();
            mArrTextView = new ArrayList<>();
            mArrCheckBox = new ArrayList<>();

            int nListRowSize = 0;

            // Rows hold two items each, so the row count is the size divided by 2 and rounded up:
            // 5 items give 3 rows and 4 items give 2.
            if ((arrCommItem.size() % 2) > 0) {
                nListRowSize = (arrCommItem.size() / 2) + 1;
            } else {
                nListRowSize = arrCommItem.size() / 2;
            }

            for (int i = 0; i < nListRowSize; i++) {
                int nRowSize = 2,
                    nCnt = 0;

                View view = View.inflate(this, R.layout.row_category_list2, null);

                // Only the last row may be short; its cell count comes from getFirstPageLen with
                // the item count, the row count and 2 per row, while other rows fill both cells.
                if (i == nListRowSize - 1) {
                    nRowSize = getFirstPageLen(arrCommItem.size(), nListRowSize, 2.0);
                }

                // nCnt counts up with j, so it is the column index passed to setCategory.
                for (int j = 0; j < nRowSize; j++) {
                    switch (j) {
                        case 0 :
                            LinearLayout ll_1 = view.findViewById(R.id.ll_category_list_1);
                            TextView tv_1 = view.findViewById(R.id.tv_category_list_name_1);
                            CheckBox cb_1 = view.findViewById(R.id.cb_category_list_1);

                            mArrLinearLayout.add(ll_1);
                            mArrTextView.add(tv_1);
                            mArrCheckBox.add(cb_1);

                            // A cell becomes visible only when it is filled, so an unfilled second
                            // cell keeps its visibility from the row layout.
                            ll_1.setVisibility(View.VISIBLE);

                            setCategory(nCnt, i, ll_1, tv_1);
                            break;
                        case 1 :
                            LinearLayout ll_2 = view.findViewById(R.id.ll_category_list_2);
                            TextView tv_2 = view.findViewById(R.id.tv_category_list_name_2);
                            CheckBox cb_2 = view.findViewById(R.id.cb_category_list_2);

                            mArrLinearLayout.add(ll_2);
                            mArrTextView.add(tv_2);
                            mArrCheckBox.add(cb_2);

                            ll_2.setVisibility(View.VISIBLE);

                            setCategory(nCnt, i, ll_2, tv_2);
                            break;
                    }

                    nCnt++;
                }

                mLl_CategoryAdd.addView(view);
            }
        }
    }

    /**
     * 카테고리 세팅
     * @param _col : 열
     * @param _row : 행
     * @param _linearLayout : 라인레이아웃
     * @param _textView : textview
     */
    private void setCategory(int _col, int _row, LinearLayout _linearLayout, TextView _textView) {
        // Converts the grid cell to a list index; for example, row 2 and column 1 give 1 + 2 * 2 =
        // 5. It reads mArrCategory, so initList must be given that list, as both calls here do.
        int nPosition = _col + (_row * 2);

        CommItem commItem = mArrCategory.get(nPosition);

        if (commItem != null) {
            // Item names are rendered as HTML, so markup in a name is shown formatted, not as
            // plain text.
            _textView.setText(Html.fromHtml(commItem.getName()));

            // The tag holds the list index, which onClick passes to settingCategory.
            _linearLayout.setTag(nPosition);
            _linearLayout.setOnClickListener(this);
        }
    }

    /**
     * 선택조건
     */
    private void setSelectCondition() {
        // Each selected item adds a comma and its number, and likewise for names; selecting items
        // 3 and 7 gives ",3,7". The leading comma is what setSetting strips when restoring.
        StringBuffer sbCategoryNo, sbCategoryName;

        if (!TypeHelper.isNullOrEmpty(mArrCategory)) {
            sbCategoryNo = new StringBuffer();
            sbCategoryName = new StringBuffer();

            for (int i = 0; i < mArrCategory.size(); i++) {
                if (mArrCategory.get(i).isSelect()) {
                    sbCategoryNo.append(",");
                    sbCategoryNo.append(mArrCategory.get(i).getNo());

                    sbCategoryName.append(",");
                    sbCategoryName.append(mArrCategory.get(i).getName());
                }
            }
        } else {
            // Without a category list, both strings stay empty.
            sbCategoryNo = new StringBuffer();
            sbCategoryName = new StringBuffer();
        }

        strSendCategoryNo = sbCategoryNo.toString();
        // The ShopFilterItem arguments follow its constructor order. Service flags become "1" or
        // "0" from the icons' selected states and are passed as tax-free, card, AliPay, WeChatPay,
        // UnionPay.
        String strCategoryName = sbCategoryName.toString();

        // filter item
        mShopFilterItem = new ShopFilterItem(strSendRegionNo, strSendRegionName,
                strSendCategoryNo, strCategoryName,
                strSendBrandNo, strSendBrandName,
                (mIv_TaxFree.isSelected()) ? "1" : "0",
                (mIv_Card.isSelected()) ? "1" : "0",
                (mIv_AliPay.isSelected()) ? "1" : "0",
                (mIv_WeChatPay.isSelected()) ? "1" : "0",
                (mIv_UnionPay.isSelected()) ? "1" : "0",
                strSendCouponAllShop, strSendCouponRegShop,
                strSendAllShop, strSendTourRegShop,
                dSendDistance);

        // The result carries the built filter under SHOP_FILTER with RESULT_OK; the slide-down
        // animation is applied right after finish.
        Intent intent = new Intent();
        intent.putExtra("SHOP_FILTER", mShopFilterItem);
        setResult(RESULT_OK, intent);

        finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    /**
     * 카테고리 리스트 초기화
     */
    private void initCategoryList() {
        // Clears every item, including the all entry; callers then select the all entry. It
        // assumes the view lists have the same size as mArrCategory, as initList makes them.
        for (int i = 0; i < mArrCategory.size(); i++) {
            // 체크 해제
            mArrCategory.get(i).setSelect(false);
            mArrLinearLayout.get(i).setSelected(false);
            mArrCheckBox.get(i).setChecked(false);
            mArrTextView.get(i).setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * 전체 카테고리 체크유무
     * @param _isCheck : true(전체 선택), false(전체 선택 해제)
     */
    private void changeAllCategory(boolean _isCheck) {
        // Changes only index 0, the all entry, in both the data and its three views.
        if (_isCheck) {
            // 전체 체크 상태로 변경
            mArrCategory.get(0).setSelect(true);
            mArrLinearLayout.get(0).setSelected(true);
            mArrCheckBox.get(0).setChecked(true);
            mArrTextView.get(0).setTextColor(getResources().getColor(R.color.color_ff7200));
        } else {
            // 전체 체크 해제
            mArrCategory.get(0).setSelect(false);
            mArrLinearLayout.get(0).setSelected(false);
            mArrCheckBox.get(0).setChecked(false);
            mArrTextView.get(0).setTextColor(getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * 카테고리 선택
     * @param _position : 포지션
     */
    private void settingCategory(int _position) {
        // Tapping a specific item toggles it, and selecting one clears the all entry. Tapping the
        // all entry at position 0 clears everything and selects only all.
        if (_position != 0) {
            if (mArrCategory.get(_position).isSelect()) {
                // 체크 해제
                mArrCategory.get(_position).setSelect(false);
                mArrLinearLayout.get(_position).setSelected(false);
                mArrCheckBox.get(_position).setChecked(false);
                mArrTextView.get(_position).setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                // 체크 상태로 변경
                mArrCategory.get(_position).setSelect(true);
                mArrLinearLayout.get(_position).setSelected(true);
                mArrCheckBox.get(_position).setChecked(true);
                mArrTextView.get(_position).setTextColor(getResources().getColor(R.color.color_ff7200));

                // 전체 선택 해제
                changeAllCategory(false);
            }

            // 전체 체크 여부
            boolean isChecked = true;
            // Checks items from index 1, skipping the all entry. When every specific item is
            // selected, the choice collapses to all alone: with items all, A and B, selecting A
            // and then B leaves only all selected.
            for (int i = 1; i < mArrCategory.size(); i++) {
                if (!mArrCategory.get(i).isSelect()) {
                    isChecked = false;
                    break;
                }
            }

            if (isChecked) {
                // category 전체 init
                initCategoryList();
                // 전체 선택처리
                changeAllCategory(true);
            }
        } else {
            // category 전체 init
            initCategoryList();
            // 전체 선택처리
            changeAllCategory(true);
        }
    }

    @Override
    protected void onCompleteClick() {
        // Runs the base handling first, then builds the result and closes the screen through
        // setSelectCondition.
        super.onCompleteClick();

        setSelectCondition();
    }

    @Override
    protected void onCancelClick() {
        super.onCancelClick();

        // Cancel returns RESULT_OK with an empty string under the same key as a real filter, so
        // the caller tells them apart by the extra's content.
        Intent intent = new Intent();
        intent.putExtra("SHOP_FILTER", "");
        setResult(RESULT_OK, intent);

        finish();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override
    public void onClick(View v) {
        // One handler serves every clickable cell; the distance and category cells carry their
        // index in the view tag.
        switch (v.getId()) {
            case R.id.ll_custom_distance_filter_100_meter :
            case R.id.ll_custom_distance_filter_300_meter :
            case R.id.ll_custom_distance_filter_500_meter :
            case R.id.ll_custom_distance_filter_1_kilometer :
                // The tag is the cell index set in initDistanceView.
                int nPosition = (int) v.getTag();
                changeDistance(nPosition);
                break;
            case R.id.ll_shop_filter_region_list :
                // The dialog opens only after setRegion has built the list; the flag records that
                // the region list opened it.
                if (!TypeHelper.isNullOrEmpty(mArrRegionPopup)) {
                    isRegionPopup = true;

                    CDialog.newInstance(CDialog.Flag.FLAG_LIST2, getString(R.string.s6962),
                            mArrRegionPopup).show(getSupportFragmentManager(), "LIST");
                }
                break;
            case R.id.ll_shop_filter_brand_list :
                if (!TypeHelper.isNullOrEmpty(mArrBrandPopup)) {
                    // Cleared so that onDialogClick treats the choice as a brand.
                    isRegionPopup = false;

                    CDialog.newInstance(CDialog.Flag.FLAG_LIST2, getString(R.string.s6995),
                            mArrBrandPopup).show(getSupportFragmentManager(), "LIST");
                }
                break;
            case R.id.ll_shop_filter_shop_service_tax_free :
                // Service taps only toggle the icon's selected state, which setSelectCondition
                // turns into "1" or "0" on completion.
                if (mIv_TaxFree.isSelected()) {
                    mIv_TaxFree.setSelected(false);
                } else {
                    mIv_TaxFree.setSelected(true);
                }

                break;
            case R.id.ll_shop_filter_shop_service_card :
                if (mIv_Card.isSelected()) {
                    mIv_Card.setSelected(false);
                } else {
                    mIv_Card.setSelected(true);
                }

                break;
            case R.id.ll_shop_filter_shop_service_unionpay :
                if (mIv_UnionPay.isSelected()) {
                    mIv_UnionPay.setSelected(false);
                } else {
                    mIv_UnionPay.setSelected(true);
                }

                break;
            case R.id.ll_shop_filter_shop_service_alipay :
                if (mIv_AliPay.isSelected()) {
                    mIv_AliPay.setSelected(false);
                } else {
                    mIv_AliPay.setSelected(true);
                }

                break;
            case R.id.ll_shop_filter_shop_service_wechatpay :
                if (mIv_WeChatPay.isSelected()) {
                    mIv_WeChatPay.setSelected(false);
                } else {
                    mIv_WeChatPay.setSelected(true);
                }

                break;
            case R.id.ll_category_list_1 :
            case R.id.ll_category_list_2 :
                // The tag is the list position set in setCategory; the check keeps a click from
                // reaching settingCategory without a list.
                int nCategoryPosition = (int) v.getTag();

                if (!TypeHelper.isNullOrEmpty(mArrCategory)) {
                    settingCategory(nCategoryPosition);
                }
                break;
            case R.id.ll_shop_filter_coupon_all_shop :
                // The coupon options exclude each other: the chosen one is set to "1" and the
                // other to "".
                strSendCouponAllShop = "1";
                strSendCouponRegShop = "";

                mRb_CouponAllShop.setChecked(true);
                mRb_CouponRegShop.setChecked(false);
                break;
            case R.id.ll_shop_filter_coupon_reg_shop :
                strSendCouponAllShop = "";
                strSendCouponRegShop = "1";

                mRb_CouponAllShop.setChecked(false);
                mRb_CouponRegShop.setChecked(true);
                break;
            case R.id.ll_shop_filter_all_shop :
                // The favourite options follow the same rule as the coupon pair.
                strSendAllShop = "1";
                strSendTourRegShop = "";

                mRb_AllShop.setChecked(true);
                mRb_TourRegShop.setChecked(false);
                break;
            case R.id.ll_shop_filter_tour_reg_shop :
                strSendAllShop = "";
                strSendTourRegShop = "1";

                mRb_AllShop.setChecked(false);
                mRb_TourRegShop.setChecked(true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns the same empty result as cancel; the result is set before
        // super.onBackPressed so that it is the one delivered.
        Intent intent = new Intent();
        intent.putExtra("SHOP_FILTER", "");
        setResult(RESULT_OK, intent);

        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {
        // The dialog is cast to CDialog, so this listener expects only CDialog instances.
        CDialogReturnItem returnItem = ((CDialog) dialog).getReturn();

        if (returnItem.getFlag() == CDialog.Flag.FLAG_LIST2) {
            // A region choice clears every distance cell and the radius, so the two filters stay
            // exclusive.
            if (isRegionPopup) {
                strSendRegionNo = returnItem.getNo();
                strSendRegionName = returnItem.getName();

                mTv_Region.setTextColor(getResources().getColor(R.color.color_ff7200));
                mTv_Region.setText(strSendRegionName);

                initDistanceSetting();
                dSendDistance = 0.0;
            } else {
                // A brand choice stores the picked number and name and shows the name in the
                // accent colour.
                strSendBrandNo = returnItem.getNo();
                strSendBrandName = returnItem.getName();

                mTv_Brand.setTextColor(getResources().getColor(R.color.color_ff7200));
                mTv_Brand.setText(strSendBrandName);
            }
        }
    }
}
