/*
 * Hosts one drugstore list screen: onCreate styles the status bar, sets the layout and toolbar,
 * then, when the launching intent carries extras, passes its "NO" extra into a new
 * DrugstoreListFragment. The activity also serves as the click and popup listener. It forwards
 * view clicks and two-argument popup choices to that fragment only while it is the current one,
 * and its other listener overloads do nothing.
 */
package com.seldafen.surf.drugstore;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.fragment.DrugstoreListFragment;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;

import java.util.ArrayList;

public class DrugstoreList extends BaseActivity implements
        OnFragmentReplaceListener, OnPopupWindowClickListener {

    private DrugstoreListFragment mDrugstoreListFragment;
    private Fragment mCurrFragment;

    /**
     * Holds the "NO" intent extra, which falls back to an empty string when the key is absent.
     */
    private String strNo = "";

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
        setContentView(R.layout.activity_drugstore_list);

        initToolbar4(100);
        setToolbarTitle(R.string.s6810);

        // Without extras no fragment is created, mCurrFragment stays null and the forwarding
        // methods below do nothing.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            strNo = bundle.getString("NO", "");
            changeFragment();
        }
    }

    /**
     * Builds a fresh fragment on each call and records it as current, which is what the identity
     * checks in the forwarding methods compare against.
     */
    private void changeFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("NO", strNo);

        mDrugstoreListFragment = new DrugstoreListFragment();
        mDrugstoreListFragment.setArguments(bundle);

        switchFragment(mDrugstoreListFragment);
        mCurrFragment = mDrugstoreListFragment;
    }

    public void onClickHandler(View v) {
        if (mCurrFragment == mDrugstoreListFragment){
            mDrugstoreListFragment.onClickHandler(v);
        }
    }

    @Override
    public void onFragmentReplace(Object obj) {

    }

    @Override
    public void onFragmentReplace(String url) {

    }

    @Override
    public void onFragmentReplace(String url, String str) {

    }

    @Override
    public void onFragmentReplace(String url, ArrayList<?> arrData) {

    }

    /**
     * The two-argument popup choice reaches this activity from BaseFragment.setPopupWindow when
     * the activity implements the listener, and is handed back to the list fragment here.
     */
    @Override
    public void onPopupWindowClick(CommItem item, int position) {
        if (mCurrFragment == mDrugstoreListFragment){
            mDrugstoreListFragment.onPopupWindowClick(item, position);
        }
    }

    @Override
    public void onPopupWindowClick(CommItem item, int position, int index) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int position, int index) {

    }
}
