/*
 * Shows a brand's mall list: onCreate reads BRAND_NO from the intent and styles the toolbar and
 * status bar, then initView calls turnGpsOn and installs RestMallListFragment. The activity keeps
 * that single fragment instance and forwards view clicks and popup selections to it only while it
 * is the current fragment. A tap on the toolbar's total search view opens TotalSearch, and a
 * result for request code 292 starts a new location permission check.
 */
package com.seldafen.surf.mall;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.Main.activity.TotalSearch;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.fragment.RestMallListFragment;
import com.seldafen.surf.gourmet.GpsUpdateListener;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.util.helper.MyFusedLocationHelper;

import java.util.ArrayList;

public class RestMallList extends BaseActivity
        implements View.OnClickListener,
                    OnFragmentReplaceListener, OnPopupWindowClickListener {

    private String strBrandNo = "";
    /**
     * Screen code; 402 is the only value changeFragment acts on.
     */
    private int nType = 100;
    private Fragment mCurrFragment;
    private RestMallListFragment mRestMallListFragment;
    private ArrayList<CommShopListItem> mArrSendMallMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_recommend_shop_list);

        // Toolbar 설정
        initToolbar4(120);
        setToolbarTitle(R.string.s7313);

        Bundle bd = getIntent().getExtras();
        // Without extras, or without BRAND_NO, the list fragment receives an empty brand number.
        if (bd != null) strBrandNo = bd.getString("BRAND_NO", "");

        initView();
    }

    private void initView() {

        turnGpsOn();
        nType = 402;
        changeFragment(nType);
    }

    /**
     * Creates the list fragment once and reuses it afterwards, replacing its arguments on each
     * call with the current brand number.
     */
    private void changeFragment(int nType) {

        // 목록 화면 적용
        if (nType == 402) {
            Bundle bd = new Bundle();
            bd.putString("BRAND_NO", strBrandNo);
            if (mRestMallListFragment == null) mRestMallListFragment = new RestMallListFragment();
            mRestMallListFragment.setArguments(bd);
            switchFragment(mRestMallListFragment);
            mCurrFragment = mRestMallListFragment;
        }
    }

    /**
     * Public handler that takes a View and is not registered as a listener anywhere here; it
     * reaches the list fragment only while that fragment is current.
     */
    public void onClickHandler(View v) {

        if (mCurrFragment == mRestMallListFragment)
            mRestMallListFragment.onClickHandler(v);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // 토탈 검색
            case R.id.v_total_search_in_toolbar :
                Intent intent = new Intent(RestMallList.this, TotalSearch.class);
                intent.putExtra("TYPE", 2);
                startActivity(intent);
                break;
        }
    }

    // 위치 요청 결과
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only request code 292 is handled, and the listener passed to the permission check does
        // nothing when the GPS position updates.
        if(requestCode == 292) {
            new MyFusedLocationHelper().checkLocationPermission(this,
                    new GpsUpdateListener() {
                        @Override
                        public void onGpsUpdated() {

                        }

                    });

        }
    }

    // fragment 변경
    @Override
    public void onFragmentReplace(String strNo) {

        // strNo is parsed as a screen code, so non-numeric text throws NumberFormatException; only
        // 402 rebuilds the list, and any other value leaves the screen unchanged while nType is
        // still reset to 100.
        nType = 100;
        changeFragment(Integer.valueOf(strNo));
    }

    @Override
    public void onFragmentReplace(String strNo, String strLat) {

    }

    @Override
    public void onFragmentReplace(Object obj) {

    }

    @Override
    public void onFragmentReplace(String strNo, ArrayList<?> arr) {

    }

    @Override
    public void onPopupWindowClick(CommItem mItem, int nSortType) {

        // Choices from a popup reach the list fragment only while it is the current fragment.
        if (mCurrFragment == mRestMallListFragment) {

            mRestMallListFragment.onPopupWindowClick(mItem, nSortType);
        }
    }

    @Override
    public void onPopupWindowClick(CommItem mItem, int nSortType, int value) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem mItem, int nSortType, int value) {

    }
}
