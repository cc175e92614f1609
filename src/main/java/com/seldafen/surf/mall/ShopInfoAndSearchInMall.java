/*
 * Drives one mall's shop browser. It fetches the mall's parts and full shop list, then lets the
 * user browse them through three tabs or search them with a text box. The floor-list response
 * fills mArrPartList and mArrShopList, and setCategory derives a distinct category list from the
 * shops. changeFragment maps numeric codes to fragments, and each fragment is given its arguments
 * through a Bundle. Searching filters mArrShopList in memory, so it needs the floor response to
 * have arrived. Fragment callbacks come back through the onFragmentClick overloads and are
 * forwarded only when the matching fragment is the current one. A shop list passed in the intent
 * skips the default floor view and opens the search result fragment at once.
 */
package com.seldafen.surf.mall;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.app.common.SortName;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.ClearSearchEditText;
import com.seldafen.surf.fragment.FloorCategoryListFragment;
import com.seldafen.surf.fragment.FloorListFragment;
import com.seldafen.surf.fragment.InitialSearchFragment;
import com.seldafen.surf.fragment.PartListFragment;
import com.seldafen.surf.fragment.SearchShopInMallFragment;
import com.seldafen.surf.fragment.ShopListByFloorFragment;
import com.seldafen.surf.mall.adapter.item.MallFloorListResponse;
import com.seldafen.surf.mall.adapter.item.PartListItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment codes used below are: 100 shops by floor, 200 part list, 210 floor list, 220
 * categories, 230 initial-letter search and 330 search results.
 */
public class ShopInfoAndSearchInMall extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, OnFragmentClickListener, Callback<MallFloorListResponse> {
    private ClearSearchEditText mClearSearchEditText;
    private View mView_Progressbar, mView_Tab4;
    /**
     * mTv_Tab[i] is filled from nId_Tv[i], so the two arrays must keep the same length and order;
     * changeTab indexes both.
     */
    private TextView[] mTv_Tab = new TextView[3];
    private int[] nId_Tv = {R.id.tv_custom_tab4_1, R.id.tv_custom_tab4_2, R.id.tv_custom_tab4_3};

    private ArrayList<PartListItem> mArrPartList;
    private ArrayList<CommItem> mArrCategory;
    private ArrayList<CommShopListItem> mArrShopList;
    /**
     * Holds either results passed in the intent or the latest filtered results from loadSearch;
     * code 330 shows it only when it is non-null.
     */
    private ArrayList<CommShopListItem> mArrSearchShopList;

    /**
     * Callbacks are routed by comparing this reference with the stored fragment fields, so it must
     * be updated on every switch.
     */
    private Fragment mCurrFragment;
    private PartListFragment mPartListFragment;
    private InitialSearchFragment mIsFragment;
    private SearchShopInMallFragment mSsmFragment;

    /**
     * strNo is the mall or part number sent with the floor-list request and passed to fragments.
     * onFragmentClick can replace it with a part's number.
     */
    private String strNo = "", strName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ----------------------------------------------------------------------------------------
        // # 스테이터스바 색상 변경
        // ----------------------------------------------------------------------------------------
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_shop_info_and_search_in_mall);
        initToolbar4(0);
        initSearch();
        initTab();
        initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strNo = bundle.getString("NO", "");
            strName = bundle.getString("NAME", "");
            mArrSearchShopList = bundle.getParcelableArrayList("SHOP_LIST");

            setToolbarTitle(strName);
            // The floor request is sent even when search results came with the intent. onResponse
            // then skips fragment 100 because mArrSearchShopList is not empty.
            loadData();

            if (!TypeHelper.isNullOrEmpty(mArrSearchShopList)) {
                // The progress view is hidden right away so the passed-in results can be seen
                // while the floor request is still pending.
                mView_Progressbar.setVisibility(View.GONE);
                changeFragment(330);
            }
        }
    }

    private void initTab() {
        mView_Tab4 = findViewById(R.id.view_tab4);
        findViewById(R.id.ll_custom_tab4_1).setOnClickListener(this);
        findViewById(R.id.ll_custom_tab4_2).setOnClickListener(this);
        findViewById(R.id.ll_custom_tab4_3).setOnClickListener(this);
        for (int i = 0; i < nId_Tv.length; i++) {
            mTv_Tab[i] = findViewById(nId_Tv[i]);
        }

        // The first tab opens the initial-letter search, so its label is a fixed literal rather
        // than a string resource.
        mTv_Tab[0].setText("A 가 あ");
        mTv_Tab[1].setText(R.string.s3666);
        mTv_Tab[2].setText(R.string.s3667);
    }

    private void initSearch() {
        mClearSearchEditText = findViewById(R.id.ClearSearchEditText_shop_info_and_search_in_mall);
        // Setting the search IME action makes the keyboard's search key reach onEditorAction.
        mClearSearchEditText.edit_text.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearSearchEditText.edit_text.setOnEditorActionListener(this);
        mClearSearchEditText.btn_clear.setOnClickListener(this);
        mClearSearchEditText.ib_search.setOnClickListener(this);
    }

    private void initView() {
        mView_Progressbar = findViewById(R.id.view_progress);
    }

    /**
     * Unlike a later response, the offline path gives no retry; the lists stay null and the tabs
     * stay as they were.
     */
    private void loadData() {
        if (NetworkUtils.isConnected(this)) {
            APIService mService = retrofit.create(APIService.class);
            Call<MallFloorListResponse> call = mService.getMallFloorList(config.getCityNo(this),
                    new AppController().getLangCode(this).toUpperCase(),
                    strNo,
                    config.getCityLang(this),
                    "y",
                    "");
            call.enqueue(this);
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Matching is case-insensitive on name_sort and name_sort_en, and exact-case on name_sort_jy.
     * For example, "cafe" matches a name_sort of "Cafe Mocha". An empty query matches every shop,
     * because contains("") is true. Before the floor response arrives, the result is an empty
     * list, and code 330 still shows an empty result fragment.
     */
    private void loadSearch() {
        mArrSearchShopList = new ArrayList<>();
        if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
            for (int i = 0; i < mArrShopList.size(); i++) {
                if (mArrShopList.get(i).getName_sort()
                        .toLowerCase().contains(mClearSearchEditText.getCustomText().toLowerCase()) ||
                        mArrShopList.get(i).getName_sort_en()
                                .toLowerCase().contains(mClearSearchEditText.getCustomText().toLowerCase()) ||
                        mArrShopList.get(i).getName_sort_jy()
                                .contains(mClearSearchEditText.getCustomText())
                ) {
                    mArrSearchShopList.add(mArrShopList.get(i));
                }
            }
        }
        changeFragment(330);
    }

    /**
     * Collects distinct categories in first-seen order, keyed by category number. Shops with an
     * empty number or name, or number "0", are skipped. For example, shops in categories (3,
     * Food), (3, Food), (0, X), (5, Fashion) give [3 Food, 5 Fashion]. If the shop list is empty,
     * mArrCategory keeps its previous value.
     */
    private void setCategory() {
        if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
            mArrCategory = new ArrayList<>();
            if (!TypeHelper.isNullOrEmpty(mArrShopList)) {
                for (int i = 0; i < mArrShopList.size(); i++) {
                    CommShopListItem item = mArrShopList.get(i);
                    if (!TextUtils.isEmpty(item.getCategory_md_no()) && !TextUtils.isEmpty(item.getCategory_md_name()) && !item.getCategory_md_no().equals("0")) {
                        if (i == 0) {
                            mArrCategory.add(new CommItem(item.getCategory_md_no(), item.getCategory_md_name()));
                        } else {
                            if (!TypeHelper.isNullOrEmpty(mArrCategory)) {
                                boolean isCheck = true;
                                for (int j = 0; j < mArrCategory.size(); j++) {
                                    if (mArrCategory.get(j).getNo().equals(item.getCategory_md_no())) {
                                        isCheck = false;
                                        break;
                                    }
                                }

                                if (isCheck) {
                                    mArrCategory.add(new CommItem(item.getCategory_md_no(), item.getCategory_md_name()));
                                }
                            } else {
                                mArrCategory.add(new CommItem(item.getCategory_md_no(), item.getCategory_md_name()));
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResponse(Object result) {
        super.onResponse(result);
    }

    /**
     * Resets every tab to the normal color, then highlights the given index; -1 leaves no tab
     * highlighted.
     */
    private void changeTab(int nType) {
        for (int i = 0; i < nId_Tv.length; i++) {
            mTv_Tab[i].setTextColor(getResources().getColor(R.color.color_333333));
        }

        if (nType != -1) {
            mTv_Tab[nType].setTextColor(getResources().getColor(R.color.color_ff7200));
        }
    }

    /**
     * Each call builds a new fragment instance, so fragment state is not carried across switches.
     * isTrue tells fragments whether the mall has parts. Codes not listed in the switch are
     * ignored.
     */
    private void changeFragment(int nType) {
        boolean isTrue = false;

        if (mArrPartList != null && mArrPartList.size() > 0) {
            isTrue = true;
        }

        switch (nType) {
            case 100:
                Bundle bundle100 = new Bundle();
                bundle100.putString("NO", strNo);
                bundle100.putString("NAME", strName);
                bundle100.putParcelableArrayList("SHOP_LIST", mArrShopList);

                ShopListByFloorFragment mSlbfFragment = new ShopListByFloorFragment();
                mSlbfFragment.setArguments(bundle100);

                switchFragment(mSlbfFragment);
                mCurrFragment = mSlbfFragment;
                break;
            case 200:
                Bundle bundle200 = new Bundle();
                bundle200.putString("NO", strNo);
                bundle200.putString("NAME", strName);
                bundle200.putParcelableArrayList("PART_LIST", mArrPartList);

                mPartListFragment = new PartListFragment();
                mPartListFragment.setArguments(bundle200);

                switchFragment(mPartListFragment);
                mCurrFragment = mPartListFragment;
                break;
            case 210:
                Bundle bundle210 = new Bundle();
                bundle210.putString("NO", strNo);
                bundle210.putString("NAME", strName);
                bundle210.putBoolean("IS_PART", isTrue);

                FloorListFragment mFlFragment = new FloorListFragment();
                mFlFragment.setArguments(bundle210);

                switchFragment(mFlFragment);
                mCurrFragment = mFlFragment;
                break;
            case 220:
                if (!TypeHelper.isNullOrEmpty(mArrCategory)) {
                    // The sort is done in place, so later uses of mArrCategory see the sorted
                    // order.
                    Collections.sort(mArrCategory, new SortName());
                }

                Bundle bundle220 = new Bundle();
                bundle220.putString("NO", strNo);
                bundle220.putString("NAME", strName);
                bundle220.putBoolean("IS_PART", isTrue);
                bundle220.putParcelableArrayList("CATEGORY_LIST", mArrCategory);
                bundle220.putParcelableArrayList("SHOP_LIST", mArrShopList);

                FloorCategoryListFragment mFclFragment = new FloorCategoryListFragment();
                mFclFragment.setArguments(bundle220);

                switchFragment(mFclFragment);
                mCurrFragment = mFclFragment;
                break;
            case 230:
                Bundle bundle230 = new Bundle();
                bundle230.putBoolean("IS_PART", isTrue);
                bundle230.putParcelableArrayList("SHOP_LIST", mArrShopList);

                mIsFragment = new InitialSearchFragment();
                mIsFragment.setArguments(bundle230);

                switchFragment(mIsFragment);
                mCurrFragment = mIsFragment;
                break;
            case 330:
                if (mArrSearchShopList != null) {
                    Bundle bundle330 = new Bundle();
                    bundle330.putString("NO", strNo);
                    bundle330.putParcelableArrayList("SHOP_LIST", mArrSearchShopList);

                    mSsmFragment = new SearchShopInMallFragment();
                    mSsmFragment.setArguments(bundle330);

                    switchFragment(mSsmFragment);
                    mCurrFragment = mSsmFragment;
                }
                break;
        }
    }

    /**
     * Forwards a view click only while the search result fragment is shown.
     */
    public void onClickHandler(View v) {
        if (mCurrFragment == mSsmFragment) {
            mSsmFragment.onClickHandler(v);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_custom_tab4_1:
                changeTab(0);
                changeFragment(230);
                break;
            case R.id.ll_custom_tab4_2:
                changeTab(1);
                changeFragment(220);
                break;
            case R.id.ll_custom_tab4_3:
                changeTab(2);
                // Malls with parts show the part list first; otherwise the tab goes straight to
                // the floor list.
                if (!TypeHelper.isNullOrEmpty(mArrPartList)) {
                    changeFragment(200);
                } else {
                    changeFragment(210);
                }
                break;
            // Clearing the search brings back the tab bar and returns to the first tab's
            // initial-letter search before the text is emptied.
            case R.id.EditText_custom_clear:
                mView_Tab4.setVisibility(View.VISIBLE);
                changeTab(0);
                changeFragment(230);
                mClearSearchEditText.textClear();
                break;
            // Hides the tab bar and keyboard, then filters the loaded shops with the current text;
            // the keyboard search action does the same.
            case R.id.ImageButton_custom_clear_search:
                mView_Tab4.setVisibility(View.GONE);
                KeyboardHelper.hideKeyboard(this, v);
                loadSearch();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mView_Tab4.setVisibility(View.GONE);
            KeyboardHelper.hideKeyboard(this, v);
            loadSearch();
        }
        // Returning false leaves the event unconsumed, so the editor may still apply its default
        // handling.
        return false;
    }

    @Override
    public void onFragmentClick(int nType) {
        // None
    }

    @Override
    public void onFragmentClick(String type, String no) {
        // Integer.valueOf throws NumberFormatException on a non-numeric type. Type 200 means a
        // part was picked: its number replaces strNo, so the floor list opened next, and later
        // fragments, use that part.
        if (Integer.valueOf(type) == 200) {
            strNo = no;
            mView_Progressbar.setVisibility(View.GONE);
            changeTab(2);
            changeFragment(210);
        }
    }

    @Override
    public void onFragmentClick(int nType, Object nResult) {
        // A part click is forwarded only while the part list fragment is current; the result is
        // passed on as a string.
        if (mCurrFragment == mPartListFragment) {
            mPartListFragment.onPartClick(nType, nResult.toString());
        }
    }

    @Override
    public void onFragmentClick(int nType, int nResult) {
        // The initial letter picked is applied only for code 230 and only while the initial search
        // fragment is shown.
        if (nType == 230) {
            if (mCurrFragment == mIsFragment) {
                mIsFragment.selectInitialSound(nResult);
            }
        }
    }

    @Override
    public void onFragmentClick(String type, ArrayList<CustomPictureItem> arrItem) {
        // None
    }

    @Override
    public void onFragmentClick(int nType, int nResult, Object nResultObject) {
        // None
    }

    @Override
    public void onFragmentClick(int nType, String... strResult) {
        // None
    }

    @Override
    public void onResponse(Call<MallFloorListResponse> call, Response<MallFloorListResponse> response) {
        mView_Progressbar.setVisibility(View.GONE);

        // Both lists are reset to empty first, so an unsuccessful response or an empty body leaves
        // them empty rather than holding stale data.
        mArrPartList = new ArrayList<>();
        mArrShopList = new ArrayList<>();

        if (response.isSuccessful()) {
            MallFloorListResponse result = response.body();
            if (result != null) {
                mArrPartList = result.getPart_list();
                mArrShopList = result.getSub_all_list();
                // Categories must be rebuilt after the shop list is replaced, because tab 220
                // reads mArrCategory.
                setCategory();

                mView_Tab4.setVisibility(View.VISIBLE);
                // No tab is highlighted because the default floor shop view (100) is not one of
                // the three tabs.
                changeTab(-1);

                // Search results passed in the intent stay on screen; the floor view opens only
                // when there are none.
                if (TypeHelper.isNullOrEmpty(mArrSearchShopList)) {
                    changeFragment(100);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<MallFloorListResponse> call, Throwable t) {
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
        mView_Progressbar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the search fragment only while it is current.
        if (mSsmFragment != null && mCurrFragment == mSsmFragment) {
            mSsmFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
