/*
 * Hosts a three-tab filter screen over a restaurant list passed in the launching intent: a
 * category list, an initial-sound search and a floor or part list. setData reads the extras,
 * builds a deduplicated, sorted category list from the shops' two category fields, then highlights
 * the requested tab and swaps in the matching fragment. Every tab change, whether from the intent,
 * a tab click or a fragment callback, goes through changeTab for the label colours and
 * changeFragment, which packs a fresh argument bundle and records the shown fragment in
 * mCurrFragment. Only two of the OnFragmentClickListener overloads act on their input.
 */
package com.seldafen.surf.mall;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.app.common.SortName;
import com.seldafen.surf.app.widget.ClearSearchEditText;
import com.seldafen.surf.fragment.InitialSoundSearchFragment;
import com.seldafen.surf.fragment.RestCategoryListFragment;
import com.seldafen.surf.fragment.RestFloorListFragment;
import com.seldafen.surf.fragment.RestPartListFragment;
import com.seldafen.surf.mall.adapter.item.PartListItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.util.helper.TypeHelper;

import java.util.ArrayList;
import java.util.Collections;

public class RestFilter extends BaseActivity implements View.OnClickListener, OnFragmentClickListener {

    private ArrayList<CommShopListItem> mArrRestList;
    private ArrayList<PartListItem> mArrPartList;
    /**
     * Choices for the first tab, unique by name and sorted, with an extra leading entry; it stays
     * null when no shop list arrives, so the category fragment then receives a null list.
     */
    private ArrayList<CommItem> mArrCategory;
    /**
     * Filled from nId_Tv in the same order, so index 0 is the category tab, 1 the initial-sound
     * search tab and 2 the floor or part tab.
     */
    private TextView[] mTv_Tab = new TextView[3];
    private String strNo = "", strName = "";
    private int[] nId_Tv = {R.id.tv_custom_tab4_1, R.id.tv_custom_tab4_2,
                            R.id.tv_custom_tab4_3};

    /**
     * True only when a non-empty part list arrives; it decides whether the third tab opens the
     * part list (200) or the floor list (210).
     */
    private boolean isPart = false;
    private Fragment mCurrFragment;

    private View mView_Progressbar;

    /**
     * Kept in a field so onFragmentClick can compare it with mCurrFragment and forward part clicks
     * to it.
     */
    private RestPartListFragment mPartListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor needs API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_shop_info_and_search_in_mall);
        // Toolbar 설정
        initToolbar4(0);

        // The views are looked up before setData because changeTab writes to mTv_Tab and
        // onFragmentClick later uses mView_Progressbar.
        initSearch();
        initTab();
        initView();

        setData();
    }

    private void initTab() {

        View view_tab4 = findViewById(R.id.view_tab4);

        findViewById(R.id.ll_custom_tab4_1).setOnClickListener(this);
        findViewById(R.id.ll_custom_tab4_2).setOnClickListener(this);
        findViewById(R.id.ll_custom_tab4_3).setOnClickListener(this);

        for (int i = 0; i < nId_Tv.length; i++) {
            mTv_Tab[i] = findViewById(nId_Tv[i]);
        }

        mTv_Tab[0].setText(R.string.s3666);
        mTv_Tab[1].setText("A 가 あ");
        mTv_Tab[2].setText(R.string.s3667);
    }

    private void initSearch() {
        ClearSearchEditText mEdt_Search = findViewById(R.id.ClearSearchEditText_shop_info_and_search_in_mall);
        // The search box of this shared layout is hidden; filtering here happens through the tabs
        // only.
        mEdt_Search.setVisibility(View.GONE);
    }

    private void initView() {
        mView_Progressbar = findViewById(R.id.progress_layout);
        mView_Progressbar.setVisibility(View.GONE);
    }

    private void setData() {

        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            // Missing NO or NAME become empty strings, while a missing TYPE reads as 0 and opens
            // the category tab.
            strNo = bd.getString("NO", "");
            strName = bd.getString("NAME", "");
            int nType = bd.getInt("TYPE");
            mArrRestList = bd.getParcelableArrayList("SHOP_LIST");
            mArrPartList = bd.getParcelableArrayList("PART_LIST");

            // makeCategory ends by showing the category tab, so when a shop list exists the
            // category fragment is created first and then replaced below if TYPE is 1 or 2.
            if (!TypeHelper.isNullOrEmpty(mArrRestList))
                makeCategory();

            isPart = mArrPartList != null && mArrPartList.size() > 0;

            setToolbarTitle(strName);

            // TYPE is expected to be 0, 1 or 2, since changeTab indexes the three-element mTv_Tab
            // with it and the switch below handles only those values.
            changeTab(nType);

            switch (nType) {
                case 0:
                    changeFragment(220);
                    break;
                case 1:
                    changeFragment(230);
                    break;
                case 2:
                    if (isPart)
                        changeFragment(200);
                    else
                        changeFragment(210);
                    break;
            }
        }
    }

    /**
     * Collects every non-empty first and second category of each shop as number and name pairs,
     * duplicates included; a shop with both categories adds two entries.
     */
    private void makeCategory() {

        ArrayList<CommItem> arrCategory = new ArrayList<>();

        if (!TypeHelper.isNullOrEmpty(mArrRestList)) {

            for (int i = 0; i < mArrRestList.size(); i++) {

                CommShopListItem item = mArrRestList.get(i);
                if (!TextUtils.isEmpty(item.getCategory_sm_name()))
                    arrCategory.add(new CommItem(item.getCategory_sm_no(), item.getCategory_sm_name()));

                if (!TextUtils.isEmpty(item.getCategory2_sm_name()))
                    arrCategory.add(new CommItem(item.getCategory2_sm_no(), item.getCategory2_sm_name()));
            }
        }
        setCategoryList(arrCategory);
    }

    /**
     * Deduplicates by name, keeping the number of the first pair seen: for (5, Cafe), (7, Cafe),
     * (3, Bar) it keeps (5, Cafe) and (3, Bar). The result is sorted with SortName and, when not
     * empty, gets a leading entry numbered "1" with the s38 label, so its size is the count of
     * unique names plus one.
     */
    private void setCategoryList (ArrayList<CommItem> arrCategory) {

        mArrCategory = new ArrayList<>();
        String no = "", name = "";
        for (int i = 0; i < arrCategory.size(); i++) {

            no = arrCategory.get(i).getNo();
            name = arrCategory.get(i).getName();

            if (i == 0) {
                mArrCategory.add(new CommItem(no, name));
                continue;
            }

            // isValid becomes false once a match is found and the loop breaks; the else branch
            // only restores the starting value.
            boolean isValid = true;
            for (int j = 0; j < mArrCategory.size(); j++) {

                if (name.equals(mArrCategory.get(j).getName())) {
                    isValid = false;
                    break;
                }
                else {
                    isValid = true;
                }
            }

            if (isValid) mArrCategory.add(new CommItem(no, name));
        }

        // 이름순 정렬
        if (!TypeHelper.isNullOrEmpty(mArrCategory)) {
            Collections.sort(mArrCategory, new SortName());
            // 맨 앞에 항목 추가
            mArrCategory.add(0, new CommItem("1", getString(R.string.s38)));
        }

        // Showing the category tab here means each rebuild of the list also refreshes the first
        // tab with it.
        changeTab(0);
        changeFragment(220);
    }

    @Override
    public void onResponse(Object result) {
        super.onResponse(result);
    }

    /**
     * Greys all three labels, then highlights the chosen one; -1 leaves none highlighted.
     */
    private void changeTab(int nType) {

        for (int i = 0; i < nId_Tv.length; i ++) {
           mTv_Tab[i].setTextColor(getResources().getColor(R.color.color_333333));
        }

        if (nType != -1)
            mTv_Tab[nType].setTextColor(getResources().getColor(R.color.color_ff7200));
    }

    /**
     * Codes are 200 part list, 210 floor list, 220 category list and 230 initial-sound search.
     * Each call builds a new fragment with fresh arguments, so fragment state is not carried
     * across tab switches; an unknown code leaves the current fragment in place.
     */
    private void changeFragment(int nType) {

        switch (nType) {
            // 파트 리스트
            case 200: {

                Bundle bd = new Bundle();
                bd.putString("NO", strNo);
                bd.putString("NAME", strName);
                bd.putParcelableArrayList("PART_LIST", mArrPartList);

                mPartListFragment = new RestPartListFragment();
                mPartListFragment.setArguments(bd);
                switchFragment(mPartListFragment);
                mCurrFragment = mPartListFragment;
            }
            break;
            // 분류선택
            case 220: {

                Bundle bd = new Bundle();
                bd.putString("NO", strNo);
                bd.putString("NAME", strName);
                bd.putBoolean("IS_PART", isPart);
                bd.putParcelableArrayList("CATEGORY_LIST", mArrCategory);

                RestCategoryListFragment mRestCategoryListFragment = new RestCategoryListFragment();
                mRestCategoryListFragment.setArguments(bd);
                switchFragment(mRestCategoryListFragment);
                mCurrFragment = mRestCategoryListFragment;
            }
            break;
            // 초성검색
            case 230: {

                Bundle bd = new Bundle();
                bd.putBoolean("IS_PART", isPart);
                bd.putInt("TYPE", 403);
                bd.putParcelableArrayList("SHOP_LIST", mArrRestList);

                InitialSoundSearchFragment mInitialSoundSearchFragment = new InitialSoundSearchFragment();
                mInitialSoundSearchFragment.setArguments(bd);
                switchFragment(mInitialSoundSearchFragment);
                mCurrFragment = mInitialSoundSearchFragment;
            }
            break;
            // 층별
            case 210: {

                Bundle bd = new Bundle();
                bd.putString("NO", strNo);
                bd.putString("NAME", strName);
                bd.putBoolean("IS_PART", isPart);

                RestFloorListFragment mFloorListFragment = new RestFloorListFragment();
                mFloorListFragment.setArguments(bd);
                switchFragment(mFloorListFragment);
                mCurrFragment = mFloorListFragment;
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()) {

            // 분류선택
            case R.id.ll_custom_tab4_1:
                changeTab(0);
                changeFragment(220);
                break;
            // 초성 검색
            case R.id.ll_custom_tab4_2:
                changeTab(1);
                changeFragment(230);
                break;
            // 층별
            case R.id.ll_custom_tab4_3:
                changeTab(2);
                // The third tab follows the same rule as setData: part list when parts exist,
                // otherwise floor list.
                if (isPart) changeFragment(200);
                else changeFragment(210);
                break;

        }
    }

    /**
     * Here strNo carries an action code parsed with Integer.valueOf, so non-numeric text throws
     * NumberFormatException. Code 200 stores strName as this activity's strNo, which the new floor
     * fragment then receives as its NO argument, and moves to the third tab.
     */
    @Override
    public void onFragmentClick(String strNo, String strName) {

        switch (Integer.valueOf(strNo)) {

            case 200 :
                this.strNo = strName;
                mView_Progressbar.setVisibility(View.GONE);
                changeTab(2);
                changeFragment(210);
                break;
        }
    }

    @Override
    public void onFragmentClick(String strNo, ArrayList<CustomPictureItem> arrPath) {

    }

    @Override
    public void onFragmentClick(int nPosition) {

    }

    @Override
    public void onFragmentClick(int nType, int nPosition, Object obj) {

    }

    @Override
    public void onFragmentClick(int nType, int nPosition) {

    }

    /**
     * Forwards a click only while the part list fragment is on screen, passing the string form of
     * obj to onPartClick.
     */
    @Override
    public void onFragmentClick(int nType, Object obj) {

        // 파트목록에서 선택된 파트로 이동
        if (mCurrFragment == mPartListFragment) {
            mPartListFragment.onPartClick(nType, obj.toString());
        }
    }

    @Override
    public void onFragmentClick(int nType, String... arg) {

    }
}
