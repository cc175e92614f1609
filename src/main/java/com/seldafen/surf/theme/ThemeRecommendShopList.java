/*
 * Hosts the shop list for one theme. onCreate reads the theme number and name from the intent
 * extras, sets the toolbar title and calls changeFragment with type 100 to show
 * ThemeShopListFragment. If there are no extras, no fragment is shown. onFragmentReplace(String,
 * ArrayList) stores the page number, total pages and shop list, and changeFragment passes these
 * on: type 1 to the map activity, type 100 in a new list fragment's arguments. Clicks, dialog
 * results and single-position popup selections are forwarded to the list fragment only while it is
 * the current fragment.
 */
package com.seldafen.surf.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.fragment.ThemeShopListFragment;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.map.CustomShopMap;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;

import java.util.ArrayList;

public class ThemeRecommendShopList extends BaseActivity implements OnFragmentReplaceListener, OnPopupWindowClickListener, CDialog.CDialogListener {

    private Fragment mCurrFragment;
    private ThemeShopListFragment mThemeShopListFragment;

    /**
     * The paging state starts as page 1 of 0. It changes only in onFragmentReplace(String,
     * ArrayList).
     */
    private int nPageNo = 1, nTotalPage = 0;
    /**
     * In changeFragment, 100 selects the list fragment and 1 selects the map activity.
     */
    private int nType = 100;
    private String strThemeNo = "";
    private String strThemeName = "";
    private ArrayList<CommShopListItem> mArrSendShopMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_recommend_shop_list);
        initToolbar4(0);
        initView();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If a key is missing, getString returns its default argument, so the number and name
            // fall back to empty strings.
            strThemeNo = bundle.getString("NO","");
            strThemeName = bundle.getString("NAME","");
            setToolbarTitle(strThemeName);
            nType = 100;
            changeFragment(nType);
        }
    }
    private void initView() {}

    @Override
    public void onFragmentReplace(String data) {
        nType = 100;
    }

    @Override
    public void onFragmentReplace(Object eventTitle) {
        ShopFilterItem stBurger = (ShopFilterItem)eventTitle;
    }

    @Override
    public void onFragmentReplace(String key, String data) {
    }

    @Override
    public void onFragmentReplace(String pageInfo, ArrayList<?> arrItems) {

        // pageNo and total page
        if (pageInfo != null) {
            // pageInfo holds the page and the total joined by "@@". For example, "2@@5" sets
            // nPageNo to 2 and nTotalPage to 5. Without the separator both keep their values, and
            // a non-numeric part makes Integer.valueOf throw NumberFormatException.
            if (pageInfo.contains("@@")) {
                String[] arrPageInfo = pageInfo.split("@@");
                nPageNo = Integer.valueOf(arrPageInfo[0]);
                nTotalPage = Integer.valueOf(arrPageInfo[1]);
            }
        }

        // mArrSendShopMap
        mArrSendShopMap = (ArrayList<CommShopListItem>)arrItems;
    }

    private void changeFragment(int type) {
        Intent intent;

        switch (type) {
            // map
            case 1:
                intent = new Intent(this, CustomShopMap.class);
                intent.putExtra("NAME", strThemeName);
                // Passes the shop list last stored by onFragmentReplace. It is null until that
                // method has been called.
                intent.putExtra("SHOP_LIST", mArrSendShopMap);
                startActivity(intent);
                break;

            // list
            case 100:
                Bundle bundle = new Bundle();
                bundle.putString("NO", strThemeNo);
                bundle.putString("NAME", strThemeName);
                // When the fragment is shown from onCreate, these are still the defaults: page 1,
                // total 0 and a null list.
                bundle.putInt("PAGE_NO", nPageNo);
                bundle.putInt("TOTAL_PAGE", nTotalPage);
                bundle.putParcelableArrayList("SHOP_LIST", mArrSendShopMap);

                mThemeShopListFragment = new ThemeShopListFragment();
                mThemeShopListFragment.setArguments(bundle);
                // mCurrFragment is set after the switch, so the forwarding methods below treat
                // this list fragment as the current one.
                switchFragment(mThemeShopListFragment);
                mCurrFragment = mThemeShopListFragment;
                break;
        }
    }

    public void onClickHandler(View view) {
        // Uses a reference comparison: the call is forwarded only when the current fragment is
        // this exact list fragment instance.
        if (mCurrFragment == mThemeShopListFragment) mThemeShopListFragment.onClickHandler(view);
    }

    @Override
    public void onDialogClick(DialogFragment dialogFragment) {
        if (mCurrFragment == mThemeShopListFragment) mThemeShopListFragment.onDialogClick(dialogFragment);
    }

    @Override
    public void onPopupWindowClick(CommItem item, int position) {
        if (mCurrFragment == mThemeShopListFragment) mThemeShopListFragment.onPopupWindowClick(item, position);
    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int position, int position2) {
    }

    @Override
    public void onPopupWindowClick(CommItem item, int position, int position2) {
    }
}
