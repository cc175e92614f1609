/*
 * Runs the app's main screen: it shows one of two header styles depending on the current city
 * number, hosts a city-home or gourmet-home fragment inside a navigation drawer, and routes header
 * clicks, search input, drawer choices and dialog results. onCreate reads the extras and a stored
 * tab preference, then runs initToolbar, initFukuokaToolbar, initView and initBottomMenu in that
 * order. initView must come after both toolbar methods, because changeFragment recolors the tab
 * views they look up. Push registration runs on each creation: a cached registration ID, valid
 * only for the same app version, is sent to the server, or a background task fetches a new token,
 * sends it and stores it. Pager callbacks are forwarded to whichever fragment mCurrFragment points
 * at.
 */
package com.seldafen.surf.Main.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.seldafen.newsurf.widget.LocaleManager;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.app.widget.ClearSearchEditText3;
import com.seldafen.surf.app.widget.PageChangeListener;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.fragment.CityHomeFragment;
import com.seldafen.surf.fragment.GourmetHomeFragment;
import com.seldafen.surf.fragment.NavigationDrawerFragment;
import com.seldafen.surf.goods.MyFavorGoods;
import com.seldafen.surf.login.Login;
import com.seldafen.surf.login.ProfileEdit;
import com.seldafen.surf.reservation_shopping.RsvShoppingIntro;
import com.seldafen.surf.shop.MyFavorShop;
import com.seldafen.surf.shopping_tip_now.ShoppingTipNowList;
import com.seldafen.surf.tour.MyTour;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.BackPressCloseHandler;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.AppInfoHelper;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;
import com.seldafen.surf.util.helper.DeviceInfoHelper;
import com.seldafen.surf.util.helper.ToastHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One instance serves as the listener for its own views, the drawer, CDialog results, pager events
 * and the search field, so each callback dispatches by view id, drawer position or dialog flag.
 */
public class Launcher extends BaseActivity implements DrawerCallbacks, CDialog.CDialogListener, View.OnClickListener, PageChangeListener.PageScrollStateChange, TextView.OnEditorActionListener {

    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Selects the visible section: 0 is the city-home fragment and 1 is the gourmet-home fragment.
     * It is also passed as TYPE when the screen restarts after a language change.
     */
    private int nType = 0;
    /**
     * Set from the MODE extra, or 0 when there are no extras. It is handed to CityHomeFragment as
     * its MODE argument on every switch to that tab.
     */
    private int nMode;
    private TextView mTv_MustBuy;                       //안심쇼핑버튼
    private TextView mTv_TravelSelfGot;                 //여행 스스로 버튼
    private TextView mTv_Tab;                           //후쿠오카 미식/쇼핑 탭
    /**
     * Two alternative header logos. View 13 is shown for city numbers 52473 and 52471, and view 12
     * for any other city.
     */
    private View mView_TopLogo12;
    private View mView_TopLogo13;
    private ClearSearchEditText3 mEtSearch;             //후쿠오카 검색

    /**
     * Compared by identity with the two fragment fields to tell which section is showing. It stays
     * null until changeFragment handles mode 0 or 1.
     */
    private Fragment mCurrFragment;
    private CityHomeFragment mCityHomeFragment;
    private GourmetHomeFragment mGourmetHomeFragment;
    private BackPressCloseHandler backPressCloseHandler;

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //푸시관련 start
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private GoogleCloudMessaging gcm;
    /**
     * Preference keys for the cached push registration ID and the app version it was stored under.
     * Both are written by storeRegistrationId and read by getRegistrationId.
     */
    private final String PROPERTY_REG_ID = "registration_id";
    private final String PROPERTY_APP_VERSION = "appVersion";
    /**
     * Empty on every new instance. initView only starts registration while it is empty, and
     * RegisterIdTask fills it from a background thread.
     */
    private String strRegId = "";
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //푸시관련 end
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.setStatusBarColor only exists from API 21, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_launcher);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            nMode = bundle.getInt("MODE");
            nType = bundle.getInt("TYPE");
        }

        // The stored SURF/CITY_HOME preference sets the starting section, replacing any TYPE extra
        // read just above. It is 0 when nothing is stored.
        nType = CSharedPreferencesHelper.getValue(this, "SURF", "CITY_HOME", 0);

        mView_TopLogo12 = findViewById(R.id.view_top_logo_12);
        mView_TopLogo13 = findViewById(R.id.view_top_logo_13);

        // The same two city numbers decide the header style here, the Shopping/Gourmet labels in
        // initToolbar and the behavior of the second header button in onClick.
        if (config.getCityNo(this).equals("52473") || config.getCityNo(this).equals("52471")) {
            mView_TopLogo12.setVisibility(View.GONE);
            mView_TopLogo13.setVisibility(View.VISIBLE);

        } else {
            mView_TopLogo12.setVisibility(View.VISIBLE);
            mView_TopLogo13.setVisibility(View.GONE);
        }

        // Both toolbar methods must run before initView, because changeFragment calls changeTab,
        // which dereferences mTv_MustBuy and mTv_TravelSelfGot.
        initToolbar();
        initFukuokaToolbar();
        initView();
        initBottomMenu(false);
    }

    private void initToolbar() {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        LinearLayout ll_custom_top_header_12_menu = findViewById(R.id.ll_custom_top_header_12_menu);
        LinearLayout ll_custom_top_header_12_title = findViewById(R.id.ll_custom_top_header_12_title);
        LinearLayout ll_custom_top_header_12_search = findViewById(R.id.ll_custom_top_header_12_search);
        TextView tv_custom_top_header_12_title = findViewById(R.id.tv_custom_top_header_12_title);
        mTv_MustBuy = findViewById(R.id.tv_custom_top_header_must_buy);
        mTv_TravelSelfGot = findViewById(R.id.tv_custom_top_header_travel_self_got);
        TextView tv_reserve_shopping = findViewById(R.id.tv_custom_top_header_reserve_shopping);

        mTv_MustBuy.setTextSize(15);
        mTv_TravelSelfGot.setTextSize(15);
        tv_reserve_shopping.setTextSize(15);

        // The language code picks which localized city name fills the title. Japanese and English
        // (and any unknown code) also shrink the longer button labels from the default 15 sp.
        switch (new AppController().getLangCode(this)) {

            case "cn":
                // When no city info is available, the title is left empty instead of throwing.
                tv_custom_top_header_12_title.setText(config.getCityInfo(this) == null ? "" : config.getCityInfo(this).getCity_name_cn());
                break;

            case "cn2":
                tv_custom_top_header_12_title.setText(config.getCityInfo(this) == null ? "" : config.getCityInfo(this).getCity_name_cn2());
                break;

            case "jp":
                tv_custom_top_header_12_title.setText(config.getCityInfo(this) == null ? "" : config.getCityInfo(this).getCity_name_jp());
                mTv_TravelSelfGot.setTextSize(11);
                tv_reserve_shopping.setTextSize(11);
                break;

            case "kr":
                tv_custom_top_header_12_title.setText(config.getCityInfo(this) == null ? "" : config.getCityInfo(this).getCity_name());
                break;

            case "en":
            default:
                tv_custom_top_header_12_title.setText(config.getCityInfo(this) == null ? "" : config.getCityInfo(this).getCity_name_en());
                mTv_TravelSelfGot.setTextSize(12);
                tv_reserve_shopping.setTextSize(10);
                break;
        }

        // The drawer fragment is taken from the layout and tied to the toolbar. initFukuokaToolbar
        // repeats this same setup with the same drawer and toolbar.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setup(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);

        // If the city info or its menu set is missing, the resulting exception is caught below.
        // The catch applies the same fallback as a city without reservation: the reserve button is
        // hidden and the label size is reset.
        try {

            // A menu flag of "1" shows the reserve-shopping button. Otherwise the button is
            // hidden, and the travel button returns to 15 sp, undoing the smaller size set for jp
            // or en, since it now has more room.
            if (config.getCityInfo(this).getMenuSet().getRserv().equals("1")) {
                tv_reserve_shopping.setVisibility(View.VISIBLE);
            } else {
                mTv_TravelSelfGot.setTextSize(15);
                tv_reserve_shopping.setVisibility(View.GONE);
            }

            // For these two cities the buttons are relabeled Shopping and Gourmet, and onClick
            // uses them as a switch between the two fragments.
            if (config.getCityInfo(this).getCity_no().equals("52473") || config.getCityInfo(this).getCity_no().equals("52471")) {
                mTv_MustBuy.setText("Shopping");
                mTv_TravelSelfGot.setBackgroundResource(R.drawable.menu_gm_over);
                mTv_TravelSelfGot.setText("Gourmet");
            }


        } catch (Exception e) {
            e.printStackTrace();
            mTv_TravelSelfGot.setTextSize(15);
            tv_reserve_shopping.setVisibility(View.GONE);
        }

        ll_custom_top_header_12_menu.setOnClickListener(this);
        ll_custom_top_header_12_title.setOnClickListener(this);
        ll_custom_top_header_12_search.setOnClickListener(this);
        mTv_MustBuy.setOnClickListener(this);
        mTv_TravelSelfGot.setOnClickListener(this);
        tv_reserve_shopping.setOnClickListener(this);
    }

    /**
     * Prepares the second header style: a localized city title, a tab label that toggles sections,
     * and an inline search field whose clear button, search button and keyboard action all report
     * back to this activity.
     */
    private void initFukuokaToolbar() {
        LinearLayout ll_custom_top_header_13_menu;
        LinearLayout ll_custom_top_header_13_title;
        LinearLayout ll_custom_top_header_13_tab;
        TextView tv_custom_top_header_13_title;
        Toolbar toolbar = findViewById(R.id.toolbar);

        ll_custom_top_header_13_menu = findViewById(R.id.ll_custom_top_header_13_menu);
        ll_custom_top_header_13_title = findViewById(R.id.ll_custom_top_header_13_title);
        ll_custom_top_header_13_tab = findViewById(R.id.ll_custom_top_header_13_tab);
        tv_custom_top_header_13_title = findViewById(R.id.tv_custom_top_header_13_title);
        mTv_Tab = findViewById(R.id.tv_custom_top_header_13_tab);
        mEtSearch = findViewById(R.id.ClearSearchEditText_search_list);

        switch (new AppController().getLangCode(this)) {

            case "cn":
                tv_custom_top_header_13_title.setText(config.getCityInfo(this) == null ? "" : config.getCityInfo(this).getCity_name_cn());
                break;

            case "cn2":
                tv_custom_top_header_13_title.setText(config.getCityInfo(this) == null ? "" : config.getCityInfo(this).getCity_name_cn2());
                break;

            case "jp":
                tv_custom_top_header_13_title.setText(config.getCityInfo(this) == null ? "" : config.getCityInfo(this).getCity_name_jp());
                break;

            case "kr":
                tv_custom_top_header_13_title.setText(config.getCityInfo(this) == null ? "" : config.getCityInfo(this).getCity_name());
                break;

            case "en":
            default:
                tv_custom_top_header_13_title.setText(config.getCityInfo(this) == null ? "" : config.getCityInfo(this).getCity_name_en());
                break;
        }

        // The tab label tracks nType: s7486 for 0 and s7485 for 1, the same pairs onClick sets
        // when it toggles. Any other value leaves the label unchanged.
        switch (nType) {
            case 0:
                mTv_Tab.setText(R.string.s7486);
                break;

            case 1:
                mTv_Tab.setText(R.string.s7485);
                break;

            default:
        }

        // 3 is EditorInfo.IME_ACTION_SEARCH, the action onEditorAction reacts to.
        mEtSearch.edit_text.setImeOptions(3);
        mEtSearch.edit_text.setHint(getString(R.string.s7484));

        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setup(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);

        ll_custom_top_header_13_menu.setOnClickListener(this);
        ll_custom_top_header_13_title.setOnClickListener(this);
        ll_custom_top_header_13_tab.setOnClickListener(this);
        mEtSearch.btn_clear.setOnClickListener(this);
        mEtSearch.ib_search.setOnClickListener(this);
        // The keyboard's search action is handled in onEditorAction, which launches the same
        // keyword search as the search case in onClick.
        mEtSearch.edit_text.setOnEditorActionListener(this);
    }

    /**
     * Sends the current strRegId to the push registration API together with the device UUID,
     * language code and logged-in user number. The call is made asynchronously through Retrofit.
     * Being offline and a failed request both end in the same s5143 toast.
     */
    private void loadPushDeviceRegData() {
        if (NetworkUtils.isConnected(this)) {
            apiService2.pushDeviceReg(strRegId, "1", DeviceInfoHelper.getDevicetUUID(this), new AppController().getLangCode(this), "1", config.getLoginInfo(this).getNo())
                    .enqueue(new retrofit2.Callback<CodeItem>() {
                        @Override
                        public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                            if (response.isSuccessful()) {
                                CodeItem item = response.body();
                            }
                        }

                        @Override
                        public void onFailure(Call<CodeItem> call, Throwable t) {
                            t.printStackTrace();
                            call.request();
                            ToastHelper.showToast(Launcher.this, getString(R.string.s5143));
                        }
                    });

        } else {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Highlights the chosen section's button: mode 0 gives the must-buy button white text on the
     * filled drawable, and mode 1 does the same for the travel button. Any other mode leaves the
     * colors unchanged.
     */
    private void changeTab(int mode) {
        switch (mode) {
            case 0:
                mTv_MustBuy.setTextColor(getResources().getColor(R.color.color_white));
                mTv_MustBuy.setBackgroundResource(R.drawable.menu_sp);
                mTv_TravelSelfGot.setTextColor(getResources().getColor(R.color.color_ec512e));
                mTv_TravelSelfGot.setBackgroundResource(R.drawable.menu_gm_over);
                break;

            case 1:
                mTv_TravelSelfGot.setTextColor(getResources().getColor(R.color.color_white));
                mTv_TravelSelfGot.setBackgroundResource(R.drawable.menu_gm);
                mTv_MustBuy.setTextColor(getResources().getColor(R.color.color_ec512e));
                mTv_MustBuy.setBackgroundResource(R.drawable.menu_sp_over);
                break;

            default:
        }
    }

    /**
     * Recolors the tabs, then swaps in the fragment for the given mode through switchFragment.
     * Modes other than 0 and 1 change nothing, so mCurrFragment keeps its previous value.
     */
    private void changeFragment(int mode) {
        changeTab(mode);

        switch (mode) {
            case 0:
                // The city-home fragment is created once and reused, but it receives a fresh
                // Bundle carrying the current nMode on every switch.
                if (mCityHomeFragment == null) {
                    mCityHomeFragment = new CityHomeFragment();
                }

                Bundle bundle = new Bundle();
                bundle.putInt("MODE", nMode);
                mCityHomeFragment.setArguments(bundle);

                switchFragment(mCityHomeFragment);
                mCurrFragment = mCityHomeFragment;
                break;

            case 1:
                // A new gourmet fragment is built on every switch. The field always holds the
                // latest instance, so the identity checks elsewhere compare against the one being
                // shown.
                mGourmetHomeFragment = new GourmetHomeFragment();
                switchFragment(mGourmetHomeFragment);
                mCurrFragment = mGourmetHomeFragment;
                break;

            default:
        }
    }

    /**
     * The back-press handler is created here, so onBackPressed depends on initView having run.
     */
    private void initView() {
        backPressCloseHandler = new BackPressCloseHandler(this);

        changeFragment(nType);

        if (TextUtils.isEmpty(strRegId)) {
            // Check device for Play Services APK. If check succeeds, proceed with GCM registration.
            if (checkPlayServices()) {
                gcm = GoogleCloudMessaging.getInstance(this);
                strRegId = getRegistrationId(Launcher.this);
                // An empty result means no ID is stored, or it was stored under another app
                // version, so a new token is fetched in the background. Otherwise the cached ID is
                // sent to the server again.
                if (strRegId.isEmpty()) {
                    registerInBackground();
                } else {
                    loadPushDeviceRegData();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // Checks that Google Play services are available on the device.
    private boolean checkPlayServices() {
        // When the result is not SUCCESS, a user-resolvable error shows Google's dialog with
        // request code 9000, and any other error finishes the activity. Both paths return false,
        // so registration is skipped.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        9000).show();
            } else {
                finish();
            }

            return false;
        }
        return true;
    }

    /**
     * Returns the cached ID only if it was saved under the current app version. For example, an ID
     * stored with version 12 yields "" once the app reports 13. If no version was stored, the
     * Integer.MIN_VALUE default makes the versions differ, so "" is returned.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getSharedPreferences(
                "SURF ", Context.MODE_PRIVATE);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            return "";
        }
        // The stored registration ID is ignored if the app version has changed.
        int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = AppInfoHelper.getAppVersion(context);
        if (registeredVersion != currentVersion) {
            return "";
        }
        return registrationId;
    }

    /**
     * Starts the token fetch on AsyncTask's background executor. The three null arguments only
     * fill the varargs parameter.
     */
    void registerInBackground() {
        new RegisterIdTask().execute(null, null, null);
    }

    /**
     * Saves the ID with the current app version, so getRegistrationId accepts it until the version
     * changes. apply() writes to disk asynchronously.
     */
    private void storeRegistrationId(Context context, String strRegId) {
        final SharedPreferences prefs = getSharedPreferences(
                "SURF ", Context.MODE_PRIVATE);
        int appVersion = AppInfoHelper.getAppVersion(context);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, strRegId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        editor.apply();
    }

    /**
     * Clears the stored login before opening Login. GO_ACT and URL are passed through unchanged
     * for the login screen to use.
     */
    public void goLogin(String go_url, String go_act) {
        config.removeLoginInfo(this);
        Intent intent = new Intent(Launcher.this, Login.class);
        intent.putExtra("TYPE", "login");
        intent.putExtra("GO_ACT", go_act);
        intent.putExtra("URL", go_url);
        startActivity(intent);
    }

    /**
     * Positions 0 to 2 open their screens only when isLoginCheck returns true. Position 3 opens
     * city settings, 4 shows the language dialog and 7 opens profile editing or login. Positions
     * 5, 6 and any others do nothing here.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        switch (position) {
            case 0 :
                if(Config.getInstance().isLoginCheck(this)) {
                    startActivity(new Intent(this, MyTour.class));
                }
                break;
            case 1 :
                if(Config.getInstance().isLoginCheck(this)) {
                    startActivity(new Intent(this, MyFavorGoods.class));
                }
                break;
            case 2 :
                if(Config.getInstance().isLoginCheck(this)) {
                    startActivity(new Intent(this, MyFavorShop.class));
                }
                break;
            case 3 :
                startActivity(new Intent(this, CitySettings.class));
                break;
            case 4 : //언어 셋팅
                // The selected language comes back through onDialogClick under FLAG_RADIOBUTTON.
                CDialog.newInstance(CDialog.Flag.FLAG_RADIOBUTTON, getString(R.string.s836), "").show(getSupportFragmentManager(), "RADIO_BUTTON");
                break;

            case 7 :
                if(config.isLoginCheck(this)) {
                    startActivity(new Intent(this, ProfileEdit.class));
                } else {
                    // Nothing to edit without a login, so the user is sent to Login with GO_ACT
                    // "main".
                    goLogin("", "main");
                }
                break;

            default :
        }
    }

    /**
     * Uses the same position order as getLanguageCode, except that an unknown position falls back
     * to "en" here rather than "".
     */
    private void setLanguage(int nPosition) {
        switch (nPosition) {
            case 1 :
                config.setLang(this, "jp");
                break;
            case 2 :
                config.setLang(this, "cn");
                break;
            case 3 :
                config.setLang(this, "cn2");
                break;
            case 4 :
                config.setLang(this, "kr");
                break;
            case 0 :
            default:
                config.setLang(this, "en");
                break;
        }
    }

    /**
     * Fetches the push token off the main thread. The token is written to strRegId, sent to the
     * server on the UI thread, then persisted. An IOException leaves strRegId as it was, so
     * nothing is sent or stored.
     */
    private class RegisterIdTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            String msg = "";
            try {
                if (gcm == null) {
                    gcm = GoogleCloudMessaging.getInstance(Launcher.this);
                }

                // getToken blocks on the network, which is why it runs in doInBackground.
                strRegId = InstanceID.getInstance(Launcher.this).getToken("YOUR_GCM_SENDER_ID", "GCM");
                msg = "Device registered, registration ID=" + strRegId;

                /** 푸시 사용자 등록 **/
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread because loadPushDeviceRegData may show toasts,
                        // and an AsyncTask worker thread has no Looper for them.
                        loadPushDeviceRegData();
                    }
                });
                /** SharedPreferences 저장 **/
                storeRegistrationId(Launcher.this, strRegId);

            } catch (IOException ex) {
                ex.printStackTrace();
                msg = "Error :" + ex.getMessage();
            }
            return msg;
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The two header styles share menu and title cases, so both open
        // the same drawer and city settings screen.
        switch (view.getId()) {
            case 2131296573: // clear button of the search field
                mEtSearch.textClear();
                break;

            case R.id.ll_custom_top_header_12_menu:
            case R.id.ll_custom_top_header_13_menu:
                mNavigationDrawerFragment.openDrawer();
                break;

            case R.id.ll_custom_top_header_12_title:
            case R.id.ll_custom_top_header_13_title:
                startActivity(new Intent(this, CitySettings.class));
                break;

            // Switches to the section that is not showing and updates the tab label to match. If
            // mCurrFragment matches neither fragment, nothing happens.
            case R.id.ll_custom_top_header_13_tab:
                if (mCurrFragment == mCityHomeFragment) {
                    nType = 1;
                    mTv_Tab.setText(R.string.s7485);
                    changeFragment(nType);

                } else if (mCurrFragment == mGourmetHomeFragment) {
                    nType = 0;
                    mTv_Tab.setText(R.string.s7486);
                    changeFragment(nType);

                }
                break;

            // TYPE is 1 for city home and 2 for gourmet, and it is omitted when neither fragment
            // is current.
            case R.id.ll_custom_top_header_12_search:
                Intent intent = new Intent(this, TotalSearch.class);
                if (mCurrFragment == mCityHomeFragment) {
                    intent.putExtra("TYPE", 1);
                } else if (mCurrFragment == mGourmetHomeFragment) {
                    intent.putExtra("TYPE", 2);
                }
                startActivity(intent);
                break;

            case R.id.ClearSearchEditText_search_list:
                // An empty field shows the s7484 hint as a toast instead of searching. After a
                // search starts, the field is cleared.
                if (!TextUtils.isEmpty(mEtSearch.getCustomText())) {
                    Intent keyword_intent = new Intent(this, TotalSearch.class);
                    keyword_intent.putExtra("TYPE", 2);
                    keyword_intent.putExtra("KEYWORD", mEtSearch.getCustomText());
                    startActivity(keyword_intent);
                    mEtSearch.textClear();
                } else {
                    ToastHelper.showToast(Launcher.this, getString(R.string.s7484));
                }
                break;

            case R.id.tv_custom_top_header_must_buy:
                nType = 0;
                changeFragment(nType);
                break;

            case R.id.tv_custom_top_header_travel_self_got:
                // For the two listed cities this button switches to the gourmet section. Other
                // cities open the shopping-tips list for category 56306.
                if (config.getCityNo(this).equals("52473") || config.getCityNo(this).equals("52471")) {
                    nType = 1;
                    changeFragment(nType);
                }else {
                    Intent shopping_intent = new Intent(this, ShoppingTipNowList.class);
                    shopping_intent.putExtra("TIP_CATEGORY_NO", "56306");
                    shopping_intent.putExtra("TYPE", 0);
                    startActivity(shopping_intent);
                }
                break;

            case R.id.tv_custom_top_header_reserve_shopping:
                startActivity(new Intent(this, RsvShoppingIntro.class));

            default:
                break;
        }
    }

    /**
     * Request code 3 carries a REGION_NO that becomes the new city number. A null data Intent
     * throws inside the try and is only logged, leaving the city unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 3:
                try {
                    String REGION_NO = data.getStringExtra("REGION_NO");
                    if (!TextUtils.isEmpty(REGION_NO)) {
                        config.setCityNo(this, REGION_NO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {
        // Dispatches on the dialog's flag. FLAG_TEXT2 sends the user to log in with GO_ACT "buy".
        CDialogReturnItem item = ((CDialog) dialog).getReturn();
        switch (item.getFlag()) {
            case FLAG_TEXT2:
                goLogin("", "buy");
                break;

            case FLAG_RADIOBUTTON:
                // A value of -1 means no language was chosen. For example, a choice of "2" stores
                // language position 2, sets the locale to "cn" through getLanguageCode, saves
                // LANG_POS 2 and restarts this screen.
                if (Integer.valueOf(item.getNo()) != -1) {
                    config.setLangPos(this, Integer.parseInt(item.getNo()));
                    LocaleManager.Companion.setLanguagePref(this, getLanguageCode(Integer.valueOf(item.getNo())));
                    CSharedPreferencesHelper.setValue(this, "LANG", "LANG_POS", Integer.parseInt(item.getNo()));
                    Intent intent = new Intent(this, Launcher.class);
                    intent.putExtra("TYPE", nType);
                    // CLEAR_TOP on this same activity finishes the running instance and creates a
                    // new one, so the new locale takes effect. The hold animations hide the swap.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.hold, R.anim.hold);
                }
                break;

            case FLAG_TEXT5:
                if( dialog.getTag() != null ) {
                    // For the PERMISSION2 dialog, choice 1 opens this app's system settings page,
                    // and any other choice tells the city fragment the popup was dismissed.
                    // FLAG_TEXT5 dialogs with other tags are forwarded to the city fragment whole.
                    if( "PERMISSION2".equals(dialog.getTag()) ) {
                        if (Integer.valueOf(item.getNo()) == 1) {
                            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            i.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(i);

                        } else {
                            if (mCityHomeFragment != null)
                                mCityHomeFragment.onPermissionPopupStatus();
                        }
                    }
                    else {
                        if (mCityHomeFragment != null) {
                            mCityHomeFragment.onDialogClick(dialog);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChange(View v, int scrollingStatus) {
        // Any state other than city home goes to the gourmet fragment. The city fragment takes
        // only the view, while the gourmet fragment also gets the scroll details.
        if (mCurrFragment == mCityHomeFragment) {
            mCityHomeFragment.onPageScrollStateChange(v);
        } else {
            mGourmetHomeFragment.onPageScrollStateChange(v, scrollingStatus);
        }
    }

    @Override
    public void onPageScroll(View v, int scrollY, float scrollInDp, int touchSlop) {
        if (mCurrFragment == mCityHomeFragment) {
            mCityHomeFragment.onPageScroll(v);
        } else {
            mGourmetHomeFragment.onPageScroll(v, scrollY, scrollInDp, touchSlop);
        }
    }

    @Override
    public void onPageSelect(View v, int position) {
        if (mCurrFragment == mCityHomeFragment) {
            mCityHomeFragment.onPageSelect(v, position);
        } else {
            mGourmetHomeFragment.onPageSelect(v, position);
        }
    }

    @Override
    public void onBackPressed() {
        // Exiting is left to BackPressCloseHandler rather than the default finish.
        backPressCloseHandler.onBackPressed();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled, with the same empty check and launch as the search
        // case in onClick. The method returns false in every case, reporting the action as not
        // consumed.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                if (!TextUtils.isEmpty(mEtSearch.getCustomText())) {
                    Intent keyword_intent = new Intent(this, TotalSearch.class);
                    keyword_intent.putExtra("TYPE", 2);
                    keyword_intent.putExtra("KEYWORD", mEtSearch.getCustomText());
                    startActivity(keyword_intent);
                    mEtSearch.textClear();

                } else {
                    ToastHelper.showToast(this, getString(R.string.s7484));
                }
                break;
        }
        return false;
    }

    /**
     * Maps a radio-list position to the locale code passed to LocaleManager. Positions 0 to 4 give
     * en, jp, cn, cn2 and kr, and any other position gives "".
     */
    private String getLanguageCode(int position) {
        switch (position) {
            case 0:
                return "en";
            case 1:
                return "jp";
            case 2:
                return "cn";
            case 3:
                return "cn2";
            case 4:
                return "kr";
            default:
                return "";
        }
    }
}
