/*
 * Activity that shows a user's tours on two tabs, planned tours and pre tours, plus a write button
 * that opens tour registration. The starting tab comes from the int extra "TYPE". Each tab tap
 * restyles the tabs through setButtonChange, then changeFragment builds a new fragment and hands
 * it to switchFragment. mCurrFragment remembers the shown fragment, and fragment delete clicks and
 * dialog clicks go to whichever fragment it matches. A permission result with request code 1
 * either opens the barcode scanner or shows a text dialog.
 */
package com.seldafen.surf.tour;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.google.zxing.client.android.SimpleScannerActivity;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.fragment.PlanTourFragment;
import com.seldafen.surf.fragment.PreTourFragment;
import com.seldafen.surf.util.PermissionUtil;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;

import java.util.ArrayList;

public class MyTour extends BaseActivity implements View.OnClickListener, OnFragmentClickListener, CDialog.CDialogListener, ViewPager.OnPageChangeListener {

    /**
     * Each fragment field stays null until its tab is first chosen, and every later choice of that
     * tab replaces it with a new instance.
     */
    private PlanTourFragment mPlanTourFragment;
    private PreTourFragment mPreTourFragment;
    /**
     * Set to the fragment last given to switchFragment. Callbacks compare it by reference with the
     * two fields above to decide where to forward.
     */
    private Fragment mCurrFragment;

    private ImageButton mIb_TravelWrite;
    private Button mBtn_PlanTrip;
    private Button mBtn_PreTrip;

    /**
     * Tab index, where 0 means plan tours and 1 means pre tours. Any other value leaves the tab
     * styling as it is and shows no fragment.
     */
    private int nType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21, so the status bar tint is applied only on
        // those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_my_trip);
        initToolbar4(0);
        setToolbarTitle(R.string.s6558);
        // initTab has to run before initView, because setButtonChange styles the tab buttons that
        // initTab looks up.
        initTab();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getInt returns 0 when "TYPE" is absent, so a bundle without that key still opens the
            // plan tab.
            nType = bundle.getInt("TYPE");
        }

        initView();
        initBottomMenu(true);
    }

    private void initTab() {
        mBtn_PlanTrip = (Button) findViewById(R.id.btn_custom_tab3_1);
        mBtn_PreTrip     = (Button) findViewById(R.id.btn_custom_tab3_2);
        mBtn_PlanTrip.setOnClickListener(this);
        mBtn_PreTrip.setOnClickListener(this);
    }

    private void initView() {
        mIb_TravelWrite = (ImageButton) findViewById(R.id.ib_my_trip_write);

        setButtonChange(nType);
        changeFragment(nType);

        mIb_TravelWrite.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The selected tab gets a white background with orange text and the other gets grey with dark
     * text. The write button shows only on tab 0, so new tours can't be started from the pre-tour
     * tab.
     */
    private void setButtonChange(int nType) {
        switch (nType) {
            case 0: {
                mIb_TravelWrite.setVisibility(View.VISIBLE);
                mBtn_PlanTrip.setBackgroundColor(getResources().getColor(R.color.color_white));
                mBtn_PreTrip.setBackgroundColor(getResources().getColor(R.color.color_f0efef));

                mBtn_PlanTrip.setTextColor(getResources().getColor(R.color.color_ff7200));
                mBtn_PreTrip.setTextColor(getResources().getColor(R.color.color_3c3c3c));
                break;
            }

            case 1: {
                mIb_TravelWrite.setVisibility(View.GONE);
                mBtn_PreTrip.setBackgroundColor(getResources().getColor(R.color.color_white));
                mBtn_PlanTrip.setBackgroundColor(getResources().getColor(R.color.color_f0efef));

                mBtn_PreTrip.setTextColor(getResources().getColor(R.color.color_ff7200));
                mBtn_PlanTrip.setTextColor(getResources().getColor(R.color.color_3c3c3c));
                break;
            }
        }
    }

    /**
     * A new fragment is built on every call, even when the same tab is tapped again, and the
     * matching field is overwritten with it.
     */
    private void changeFragment(int nType) {
        switch (nType) {
            case 0: {
                mPlanTourFragment = new PlanTourFragment();
                switchFragment(mPlanTourFragment);
                mCurrFragment = mPlanTourFragment;
                break;
            }

            case 1: {
                mPreTourFragment = new PreTourFragment();
                switchFragment(mPreTourFragment);
                mCurrFragment = mPreTourFragment;
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_custom_tab3_1: {
                setButtonChange(0);
                changeFragment(0);
                break;
            }
            case R.id.btn_custom_tab3_2: {
                setButtonChange(1);
                changeFragment(1);
                break;
            }
            case R.id.ib_my_trip_write: {
                // The stored TOUR_INFO value under SURF is removed before TourReg starts, so that
                // screen can't read an earlier tour from this key.
                CSharedPreferencesHelper.removeValueTourInfo(this, "SURF", "TOUR_INFO");
                Intent intent = new Intent(this, TourReg.class);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Only the (int, int) overload below does anything here. The other onFragmentClick overloads
     * ignore their calls.
     */
    @Override
    public void onFragmentClick(int nType) {

    }

    /**
     * nType is ignored. The delete at group position nGroupPos goes to whichever fragment is
     * current.
     */
    @Override
    public void onFragmentClick(int nType, int nGroupPos) {
        if(mCurrFragment == mPlanTourFragment){
            mPlanTourFragment.setTourDelete(nGroupPos);
        }else if (mCurrFragment == mPreTourFragment){
            mPreTourFragment.setTourDelete(nGroupPos);
        }
    }

    @Override
    public void onFragmentClick(int nType, String... arrData) {

    }

    @Override
    public void onFragmentClick(int nType, Object obj) {

    }

    @Override
    public void onFragmentClick(int nType, int gPos, Object obj) {

    }

    @Override
    public void onFragmentClick(String strTag, String strUrl) {

    }

    @Override
    public void onFragmentClick(String strTag, ArrayList<CustomPictureItem> arrCustomPictureItems) {

    }

    /**
     * These page listener callbacks are required by ViewPager.OnPageChangeListener and do nothing.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Dialog clicks are routed the same way as deletes, so a dialog opened by either fragment
     * reports back to the fragment on screen.
     */
    @Override
    public void onDialogClick(DialogFragment dialog) {
        if(mCurrFragment == mPlanTourFragment){
            mPlanTourFragment.onDialogClick(dialog);
        }else if (mCurrFragment == mPreTourFragment){
            mPreTourFragment.onDialogClick(dialog);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the only request handled here, and it gates opening the scanner. Results for
        // other codes are left to the superclass call above.
        switch(requestCode){
            case 1:
                // If the check fails, a text dialog tagged "PERMISSION" is shown instead of
                // opening the scanner.
                if(PermissionUtil.verifyPermission(grantResults)){
                    Intent intent = new Intent(this, SimpleScannerActivity.class);
                    startActivity(intent);
                }else{
                    CDialog.newInstance(CDialog.Flag.FLAG_TEXT5, "", getString(R.string.s7088)).show(getSupportFragmentManager(), "PERMISSION");
                }
                break;
        }
    }
}
