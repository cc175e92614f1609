/*
 * Hosts one fragment that lists recommended shops for a region, driven by the "DE_NO", "NAME" and
 * "TYPE" intent extras. onCreate tints the status bar, sets the layout and toolbar, then initView
 * reads the extras and calls changeFragment(100), which packs them into fragment arguments and
 * switches to the fragment. View clicks and popup selections routed to the activity are passed to
 * that fragment only while it is the current one. A numeric string from onFragmentReplace goes
 * back through changeFragment, and the search icon opens TotalSearch.
 */
package com.seldafen.surf.shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.Main.activity.TotalSearch;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.fragment.RegionRecommendShopListFragment;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;

import java.util.ArrayList;

public class RegionRecommendShopList extends BaseActivity implements View.OnClickListener, OnFragmentReplaceListener, OnPopupWindowClickListener {
    private Fragment mCurrFragment;
    private RegionRecommendShopListFragment mRegionRecommendShopListFragment;

    private TextView mTv_Title;

    private String strDeNo = "";
    private String strName = "";
    /**
     * This default matches the fallback in initView, so the fragment receives 380 whether the
     * extras bundle is missing or has no "TYPE".
     */
    private int nType = 380;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window mWindow = getWindow();
            mWindow.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // setStatusBarColor only takes effect while the window draws system bar backgrounds,
            // so this flag must come before the color call.
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_recommend_shop_list);

        initToolbar4(100);
        setToolbarTitle(R.string.s6909);

        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strDeNo = bundle.getString("DE_NO", "");
            strName = bundle.getString("NAME", "");

            nType = bundle.getInt("TYPE", 380);

            // The toolbar keeps the resource title set in onCreate unless a non-empty "NAME" extra
            // arrives.
            if (!TextUtils.isEmpty(strName)) {
                setToolbarTitle(strName);
            }
        }
        // This runs even without extras, so the fragment still opens with the empty-string and 380
        // defaults.
        changeFragment(100);
    }

    private void changeFragment(int startNum) {
        // Only code 100 is handled; any other value leaves the current fragment unchanged.
        if (startNum == 100) {
            Bundle bundle = new Bundle();
            bundle.putString("DE_NO", strDeNo);
            // The activity reads the name as "NAME" but hands it to the fragment under "DE_NAME".
            bundle.putString("DE_NAME", strName);
            bundle.putInt("TYPE", nType);

            // The fragment is created once and reused, and its arguments are replaced on every
            // switch.
            if (mRegionRecommendShopListFragment == null) mRegionRecommendShopListFragment = new RegionRecommendShopListFragment();
            mRegionRecommendShopListFragment.setArguments(bundle);
            switchFragment(mRegionRecommendShopListFragment);

            mCurrFragment = mRegionRecommendShopListFragment;
        }
    }

    public void onClickHandler(View v) {
        // mCurrFragment is set only after a switch, so events before the first changeFragment
        // call, or while another fragment is current, are dropped.
        if (mCurrFragment == mRegionRecommendShopListFragment) mRegionRecommendShopListFragment.onClickHandler(v);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
                Intent intent = new Intent(this, TotalSearch.class);
                intent.putExtra("TYPE", 1);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResponse(Object o) {
        super.onResponse(o);

    }

    @Override
    public void onFragmentReplace(Object item) {

    }

    @Override
    public void onFragmentReplace(String item) {
        // The string must be numeric: "100" re-shows the shop list, while a non-numeric string
        // makes Integer.valueOf throw NumberFormatException.
        changeFragment(Integer.valueOf(item));
    }

    @Override
    public void onFragmentReplace(String tag, String item) {

    }

    @Override
    public void onFragmentReplace(String tag, ArrayList<?> singleArrayList) {

    }

    @Override
    public void onPopupWindowClick(CommItem item, int index) {
        if (mCurrFragment == mRegionRecommendShopListFragment) mRegionRecommendShopListFragment.onPopupWindowClick(item, index);
    }

    @Override
    public void onPopupWindowClick(CommItem item, int nIndex, int nSubIndex) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int nIndex, int nSubIndex) {

    }
}
