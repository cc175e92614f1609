/*
 * Hosts the shop list fragment for one coupon number, shows the coupon's benefit text above it,
 * and can swap to a custom shop-mall view. The fragment reports its filter, page position and
 * loaded shops back through the onFragmentReplace overloads. Those values are kept here so that
 * rebuilding the list in changeFragment(100) restores them. Clicks, activity results and popup
 * selections are forwarded to the list fragment only while it is the current one.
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
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.fragment.CouponUseShopListFragment;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.shop.adapter.item.CommShopListItem;
import com.seldafen.surf.shop.adapter.item.ShopFilterItem;

import java.util.ArrayList;

public class CouponUseShopList extends BaseActivity implements OnFragmentReplaceListener, OnPopupWindowClickListener {

    private String strNo;
    private String strBenefit;

    private Fragment mCurrFragment;

    private CouponUseShopListFragment mCouponUseShopListFragment;
    private ShopFilterItem mShopFilterItem;

    private TextView mTv_Benefit;

    /**
     * Last shop list reported by the fragment; it is null until the first report and is passed on
     * whenever a fragment is built.
     */
    private ArrayList<CommShopListItem> mArrSendShopMap;

    private int nPageNo = 1;
    private int nTotalPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));                   // 상태바 변경. 5.0
        }

        setContentView(R.layout.activity_coupon_use_shop_list);

        initToolbar4(0);
        setToolbarTitle(R.string.s6898);

        initView();

        Bundle extra = getIntent().getExtras();

        if (extra != null) {
            strNo = extra.getString("NO", "");
            strBenefit = extra.getString("BENEFIT", "");

            if (!TextUtils.isEmpty(strBenefit)) {
                mTv_Benefit.setText(strBenefit);
            }

            // The list is only shown when the intent carries extras; without them no fragment is
            // attached.
            changeFragment(100);
        }
    }

    private void initView() {
        mTv_Benefit = (TextView) findViewById(R.id.tv_coupon_use_shop_list_benefit);
    }

    /**
     * Codes other than 100 and 1 match no case and leave the current fragment unchanged.
     */
    private void changeFragment(int nNo) {
        switch (nNo) {
            case 100: {
                Bundle args = new Bundle();

                args.putInt("TYPE", 320);
                args.putString("NO", strNo);
                args.putInt("PAGE_NO", nPageNo);
                args.putParcelable("SELECT_CONDITION", mShopFilterItem);
                args.putParcelableArrayList("SHOP_LIST", mArrSendShopMap);

                // A new fragment instance is built on each call, so its state comes only from the
                // arguments above.
                mCouponUseShopListFragment = new CouponUseShopListFragment();
                mCouponUseShopListFragment.setArguments(args);
                switchFragment(mCouponUseShopListFragment);
                mCurrFragment = mCouponUseShopListFragment;
            }
            break;

            case 1:
                changeCustomShopMallFragment(mArrSendShopMap);
                // mCurrFragment is taken from getCurrFragment() instead of the list fragment, so
                // the identity checks below stop forwarding to the list while this view is shown.
                mCurrFragment = getCurrFragment();
                break;
        }
    }

    public void onClickHandler(View v) {
        // This is an identity comparison, so forwarding happens only while the exact instance
        // built in changeFragment(100) is current.
        if (mCurrFragment == mCouponUseShopListFragment) {
            mCouponUseShopListFragment.onClickHandler(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mCurrFragment == mCouponUseShopListFragment) {
            mCouponUseShopListFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResponse(Object object) {
        super.onResponse(object);
    }

    @Override
    public void onFragmentReplace(String strNo) {
        // The code string must be a decimal integer, or Integer.valueOf throws
        // NumberFormatException; for example, "1" switches to the shop-mall view and "100"
        // rebuilds the list.
        changeFragment(Integer.valueOf(strNo));
    }

    @Override
    public void onFragmentReplace(String strType, String strName) {

    }

    @Override
    public void onFragmentReplace(Object object) {
        // The cast throws ClassCastException for anything but a ShopFilterItem; null is stored as
        // is and passed on as the selection condition.
        mShopFilterItem = (ShopFilterItem) object;
    }

    @Override
    public void onFragmentReplace(String strSuccess, ArrayList<?> arrayList) {
        // Example: "3@@10" splits into "3" and "10", giving nPageNo 3 and nTotalPage 10; a null
        // string or one without "@@" leaves both unchanged.
        if (strSuccess != null && strSuccess.contains("@@")) {
            String[] strPageInfo = strSuccess.split("@@");
            nPageNo = Integer.valueOf(strPageInfo[0]);
            nTotalPage = Integer.valueOf(strPageInfo[1]);
        }

        // The list is stored even when the page string is absent, replacing the previous one.
        mArrSendShopMap = (ArrayList<CommShopListItem>) arrayList;
    }

    @Override
    public void onPopupWindowClick(CommItem commItem, int position) {
        // Popup choices reach the list fragment only while it is current; the other two popup
        // overloads ignore theirs.
        if (mCurrFragment == mCouponUseShopListFragment) {
            mCouponUseShopListFragment.onPopupWindowClick(commItem, position);
        }
    }

    @Override
    public void onPopupWindowClick(CommItem commItem, int position, int value) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem menuPanItem, int position, int value) {

    }
}
