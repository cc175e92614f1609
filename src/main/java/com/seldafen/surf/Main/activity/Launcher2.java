/*
 * Hosts the site's pages in a WebView and wraps native controls around them: a toolbar with four
 * header variants, a navigation drawer, a keyword search box and back-key handling. Startup runs
 * onCreate, then initToolbar, then initView, which ends in loadMobileInitData. That method builds
 * an init request and hands it to addHttpQueue. onResponse then copies the "surf_config" cookie
 * from the HTTP client into the WebView, refreshes the title and opens either the return URL or
 * the main page through loadData. Pages call back into the app through custom URL schemes in
 * shouldOverrideUrlLoading, through JS alerts and confirms, and through the SurfAndroidApp bridge.
 * strCurrentUrl, region_no and strReturnUrl are shared across these paths.
 */
package com.seldafen.surf.Main.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.DialogFragment;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.buy.Buy;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.dialog.CityDialog2;
import com.seldafen.surf.fragment.NavigationDrawerFragment;
import com.seldafen.surf.goods.GoodsRegister;
import com.seldafen.surf.login.Login;
import com.seldafen.surf.login.ProfileEdit;
import com.seldafen.surf.util.CustomLog;
import com.seldafen.surf.util.GpsInfo;
import com.seldafen.surf.util.MyLocation;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;
import com.seldafen.surf.util.helper.LocationHelper;
import com.google.zxing.client.android.SimpleScannerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Acts as the drawer callback for item picks, the CDialog listener for the language dialog result
 * and the click listener for every header button, so all three kinds of input end in this class's
 * own methods.
 */
public class Launcher2 extends BaseActivity implements DrawerCallbacks, CDialog.CDialogListener, View.OnClickListener {

    private WebView mWebView;
    private Toolbar mToolbar;
    private ProgressDialog mProgressDialog;
    private FrameLayout mFl_Porogress;

    private NavigationDrawerFragment mNavigationDrawerFragment;
    private TextView mTv_Title;
    private TextView mTv_SubTitle;
    private DrawerLayout mDrawerLayout;
    private LinearLayout mLl_Menu;
    private LinearLayout mLl_Search;
    /**
     * Main page address. loadData adds query parameters only to URLs that start with it,
     * settingTopHeader maps it to header 1, and setClose uses a contains test on it to decide
     * whether back closes the drawer or the activity.
     */
    private String strDefaultUrl = "http://www.tourguide.example/surf/main.php";
    private ArrayList<CommItem> mArrRegion;
    /**
     * Starts empty, so the main page is first sent "&region=" with no value. onActivityResult
     * fills it from the city picker, and goLogin and loadData pass it on.
     */
    private String region_no = "";
    /**
     * Holds a string resource id, with 0 meaning none; every setText call with it is guarded by a
     * non-zero check, because setText(int) treats the value as a resource id.
     */
    private int nRegion_name;
    /**
     * Receives the part after the first colon of a "text:url" alert or confirm message, which is
     * also written to preferences under SURF/URL.
     */
    private String strUrl = "";
    /**
     * URL of the last page that finished loading, set in onPageFinished. It drives the header
     * choice and the back-key decisions and is passed on as the return URL to login and goods
     * registration.
     */
    private String strCurrentUrl = "";
    /**
     * Cleared by onReceivedError.
     */
    private boolean webviewSuccess = true;

    private View mView_TopLogo_B;
    private LinearLayout mLl_TopLogo_A;
    private LinearLayout mLl_TopLogo_C;
    private LinearLayout mLl_TopLogo_C_Home;
    private LinearLayout mLl_TopLogo_D;
    private LinearLayout mLl_Close_B;
    private LinearLayout mLl_Close_C;
    private LinearLayout mLl_Close_D;

    private ImageButton mIb_Delete;
    private EditText mEt_GooodsSearch;
    private ImageButton mIb_GoodsSearch;

    /**
     * Taken from the "URL" intent extra, and empty when absent. When non-empty, loadData hides
     * every header, onActivityResult keeps the stored surf_config, and onResponse loads this URL
     * instead of the main page, or opens Buy when it equals "buy".
     */
    private String strReturnUrl = "";

    /**
     * Delay of 10000 ms, or 10 seconds, before mProgressbarTask hides the loading overlay if no
     * page has finished by then.
     */
    private final int HANDLER_DELAYED_TIME = 10000;
    /**
     * Schedules and cancels the overlay timeout. It is kept apart from the handler that the
     * JavaScript bridge posts to.
     */
    private Handler mHandler = new Handler();

    /**
     * Text shown in the alert and confirm dialogs. It is overwritten on each call, so it only
     * holds the latest message.
     */
    private String msg = "";
    private String strSubTitle = "";
    /**
     * Set from a "buy:" URL and sent to Buy as the REGION extra, both directly and after
     * onResponse finds the "buy" return marker.
     */
    private String strBuy = "";

    private boolean isLangSetting = false;
    /**
     * Not read anywhere in this class.
     */
    private boolean isFirst = true;

    protected static final int REQUEST_CHECK_SETTINGS = 1;

    /**
     * The desired interval for location updates.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;

    /**
     * The fastest rate for active location updates.
     */
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;

    /**
     * Represents a geographical location.
     */

    protected Location mCurrentLocation;

    /**
     * Not read anywhere in this class.
     */
    protected Boolean mRequestingLocationUpdates;
    private MyLocation mMyLocation;

    private GpsInfo mGpsInfo;
    /**
     * Stays null when location permission is missing at startup; loadData and loadMobileInitData
     * then fall back to the coordinates stored in config.
     */
    private LocationHelper mLocation;

    /**
     * Created on the main thread during construction, so Runnables posted to it from the
     * JavaScript bridge run on the UI thread.
     */
    private Handler handler = new Handler();
    private double lng;
    /**
     * Not read anywhere in this class.
     */
    private double lat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher2);
        // The CookieSyncManager instance must exist before onPause and onResume call getInstance
        // on it, so it is created before anything else touches cookies.
        CookieSyncManager.createInstance(this);

        // Read before initView so that strReturnUrl is already set when the init request that
        // initView starts is answered.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strReturnUrl = bundle.getString("URL", "");
        }

        // Must run before initView, because it sets mFl_Porogress and mLocation, both of which
        // loadMobileInitData uses.
        initToolbar();
        initView();
    }

    /**
     * Binds the header views, restores the saved title and subtitle, wires the drawer to the
     * toolbar, creates the location helper when permission allows, and attaches click listeners.
     */
    private void initToolbar() {
        mLl_TopLogo_A = (LinearLayout) findViewById(R.id.ll_top_logo_a);
        mLl_TopLogo_C = (LinearLayout) findViewById(R.id.ll_top_logo_c);
        mLl_TopLogo_D = (LinearLayout) findViewById(R.id.ll_top_logo_d);
        mLl_TopLogo_C_Home = (LinearLayout) findViewById(R.id.ll_top_logo_c_home);
        mLl_Close_C = (LinearLayout) findViewById(R.id.ll_top_header_c_close);
        mLl_Close_D = (LinearLayout) findViewById(R.id.ll_top_header_d_close);
        mLl_Search = (LinearLayout) findViewById(R.id.ll_custom_top_header_a_1_search);
        mLl_Menu = (LinearLayout) findViewById(R.id.ll_custom_top_header_a_1_menu);
        mFl_Porogress = (FrameLayout) findViewById(R.id.fl_progressbar);

        mView_TopLogo_B = findViewById(R.id.view_top_logo_b);

        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        mDrawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        mTv_Title = (TextView)findViewById(R.id.tv_custom_top_header_a_1_title);
        mTv_SubTitle = (TextView)findViewById(R.id.tv_custom_top_header_a_1_sub_title);

        // Assigns mLl_Close_B, among others. It has to run before that view gets its click
        // listener below, or the call would hit a null field.
        initSearchHeader();

        // The saved title is a resource id. 0 means nothing has been saved yet, and it is skipped
        // because setText(0) would look up a resource that does not exist.
        nRegion_name = CSharedPreferencesHelper.getValue(this, "SURF", "TITLE", 0);
        if (nRegion_name != 0){
            mTv_Title.setText(nRegion_name);
        }
        strSubTitle = CSharedPreferencesHelper.getValue(this, "SURF", "SUB_TITLE", "");
        mTv_SubTitle.setText(strSubTitle);

        setSupportActionBar(mToolbar);
        // The default action bar title is hidden because the custom title and subtitle TextViews
        // show the text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        mNavigationDrawerFragment = (NavigationDrawerFragment)getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mNavigationDrawerFragment.setup(R.id.navigation_drawer, mDrawerLayout, mToolbar);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNavigationDrawerFragment.openDrawer();
            }
        });

        // From Android M on, location access needs a runtime grant. Without it, the request goes
        // out with code 0 and mLocation stays null for this instance, so coordinates come from
        // config instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean checkPermission = BaseActivity.hasPermissions(this, LOCATION_PERMISSIONS);
            if (checkPermission){
                mLocation = new LocationHelper(this);

            }else{
                checkPermission(LOCATION_PERMISSIONS, 0);
            }
        }else{
            mLocation = new LocationHelper(this);
        }

        mLl_Search.setOnClickListener(this);
        mLl_Menu.setOnClickListener(this);
        mLl_Close_B.setOnClickListener(this);
        mLl_Close_C.setOnClickListener(this);
        mLl_Close_D.setOnClickListener(this);
        mLl_TopLogo_C_Home.setOnClickListener(this);

    }

    /**
     * Sets up the keyword search header. Both the IME search action and the search button send the
     * typed text to the page's seach_keyword function.
     */
    private void initSearchHeader() {
        mLl_Close_B = (LinearLayout) findViewById(R.id.ll_top_header_b_close);
        mEt_GooodsSearch = (EditText) findViewById(R.id.et_top_header_b_goods_name);
        mIb_Delete = (ImageButton) findViewById(R.id.ib_top_header_b_delete);
        mIb_GoodsSearch = (ImageButton) findViewById(R.id.ib_top_header_b_search);

        mEt_GooodsSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        mIb_GoodsSearch.setOnClickListener(this);

        mEt_GooodsSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text as it was before the edit. Typing "a" into an
                // empty field sees length 0 and keeps the delete button invisible; the next
                // keystroke sees "a" and shows it.
                if (s.length() > 0){
                    mIb_Delete.setVisibility(View.VISIBLE);
                }else{
                    mIb_Delete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEt_GooodsSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView exampleView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // JSONObject.quote turns the input into a quoted, escaped JavaScript string
                    // literal. Input ab"c becomes "ab\"c", and the page runs
                    // seach_keyword("ab\"c"). Returning false leaves the IME's default handling in
                    // place.
                    mWebView.loadUrl("javascript:seach_keyword(" + JSONObject.quote(mEt_GooodsSearch.getText().toString()) + ")");
                }
                return false;
            }
        });
    }

    private class AndroidBridge {
        @JavascriptInterface
        public void showHead(final int index, final boolean isShow) {
            handler.post(new Runnable() {
                public void run() {
                    if ( isShow ) {
                        setTopHeader(index);
                    } else {
                        setTopHeader(-1);
                    }
                }
            });
        }
    }

    /**
     * Configures the WebView (JavaScript, no cache, mixed content, third-party cookies, user
     * agent, bridge), then starts the init request. Pages are loaded only after that request is
     * answered.
     */
    private void initView() {

        mWebView = (WebView)findViewById(R.id.webView);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAppCacheEnabled(false);
        // LOAD_NO_CACHE makes every page come from the network instead of a cached copy.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            // On Lollipop and later, HTTPS pages may load HTTP resources and the WebView accepts
            // third-party cookies, both of which are off by default there.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }

        mWebView.setWebChromeClient(new SURFWebChromeClient());

        mWebView.setWebViewClient(new SURFWebViewClient());

        String userAgent = mWebView.getSettings().getUserAgentString();
        // The suffix appended to the stock user agent lets the server tell requests from this app
        // apart from a plain browser.
        userAgent += " APP_Surf_Android";
        mWebView.getSettings().setUserAgentString(userAgent);

        mWebView.addJavascriptInterface(new AndroidBridge(), "SurfAndroidApp");

        loadMobileInitData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * pauseTimers applies to every WebView in the process, not just this one, so it is paired with
     * resumeTimers in onResume. stopSync is paired with startSync in the same way.
     */
    @Override
    protected void onPause() {
        mWebView.onPause();
        super.onPause();
        CookieSyncManager.getInstance().stopSync();
        mWebView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        CookieSyncManager.getInstance().startSync();
        mWebView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        // Removes a pending overlay timeout so it cannot run against the views after the activity
        // is destroyed.
        mHandler.removeCallbacks(mProgressbarTask);
        super.onDestroy();
    }

    /**
     * Chooses the header by URL prefix, and the first matching group wins. For example, a URL
     * starting with the main page address plus "?load=on" gives 1, and shopview.php?no=3 gives 4.
     * URLs that match no group leave the current header unchanged. Header 2 is never chosen here;
     * only the bridge can pick it.
     */
    private void settingTopHeader(String url) {
        if (url.startsWith(strDefaultUrl)
                || url.startsWith("http://www.tourguide.example/surf/brandlist.php")
                || url.startsWith("http://www.tourguide.example/surf/brand.php")){
            setTopHeader(1);
        } else if (url.startsWith("http://www.tourguide.example/surf/tourview.php?")
                || url.startsWith("http://www.tourguide.example/surf/mytour.php")
                || url.startsWith("http://www.tourguide.example/surf/citybest.php")
                || url.startsWith("http://www.tourguide.example/surf/shoplist.php")
                || url.startsWith("http://www.tourguide.example/surf/branditem.php")
                || url.startsWith("http://www.tourguide.example/surf/mytour.php")
                || url.startsWith("http://www.tourguide.example/surf/myitem.php")
                || url.startsWith("http://www.tourguide.example/surf/myshop.php")
                || url.startsWith("http://www.tourguide.example/surf/relation.php")
                || url.startsWith("http://www.tourguide.example/surf/shoplist_map.php")
                || url.startsWith("http://www.tourguide.example/surf/brandshoplist.php")
                || url.startsWith("http://www.tourguide.example/surf/tourlist.php")
                ){
            setTopHeader(3);
        } else if (url.startsWith("http://www.tourguide.example/surf/shopview.php")
                || url.startsWith("http://www.tourguide.example/surf/brandview.php")){
            setTopHeader(4);
        }
    }

    /**
     * Shows exactly one of the four header variants, or none for any other index, such as -1. Only
     * index 1 unlocks the drawer; every other index locks it closed.
     */
    private void setTopHeader(int index) {
        switch (index) {
            case 1:
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                mLl_TopLogo_A.setVisibility(View.VISIBLE);
                mView_TopLogo_B.setVisibility(View.GONE);
                mLl_TopLogo_C.setVisibility(View.GONE);
                mLl_TopLogo_D.setVisibility(View.GONE);
                break;
            case 2:
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mView_TopLogo_B.setVisibility(View.VISIBLE);
                mLl_TopLogo_A.setVisibility(View.GONE);
                mLl_TopLogo_C.setVisibility(View.GONE);
                mLl_TopLogo_D.setVisibility(View.GONE);
                break;
            case 3:
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mLl_TopLogo_C.setVisibility(View.VISIBLE);
                mLl_TopLogo_A.setVisibility(View.GONE);
                mLl_TopLogo_D.setVisibility(View.GONE);
                mView_TopLogo_B.setVisibility(View.GONE);
                break;
            case 4:
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mLl_TopLogo_D.setVisibility(View.VISIBLE);
                mLl_TopLogo_C.setVisibility(View.GONE);
                mLl_TopLogo_A.setVisibility(View.GONE);
                mView_TopLogo_B.setVisibility(View.GONE);
                break;
            default:
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mLl_TopLogo_C.setVisibility(View.GONE);
                mLl_TopLogo_A.setVisibility(View.GONE);
                mView_TopLogo_B.setVisibility(View.GONE);
                mLl_TopLogo_D.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Routes custom URL schemes to native screens, and turns the progress overlay off and picks
     * the header when a page finishes.
     */
    private class SURFWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            webviewSuccess = false;
            CustomLog.d("comm", "on Page error");
            // Shows the WebView's error description to the user in a short toast.
            Toast.makeText(getApplicationContext(), "Oh no! " + description, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (webviewSuccess){
            }

            // The URL is stored before settingTopHeader and setClose read it. Hiding the overlay
            // and removing the timeout here means the 10-second fallback only fires when no page
            // finishes.
            strCurrentUrl = url;

            settingTopHeader(strCurrentUrl);

            mFl_Porogress.setVisibility(View.GONE);

            mHandler.removeCallbacks(mProgressbarTask);
        }

        /**
         * Always returns true, so the WebView never navigates on its own. Ordinary URLs are
         * reloaded through loadUrl, and the custom prefixes open native screens instead.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            CustomLog.d("comm", "shouldOverrideUrlLoading :" + url);
            if (url.startsWith("call:")){
                // The number is the last colon-separated part: "call:tel:0123" splits into call,
                // tel, 0123 and dials "tel:0123". ACTION_DIAL only opens the dialer with the
                // number filled in, so no call permission is needed.
                String[] temp = url.split(":");
                try{
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + temp[temp.length - 1]));
                    startActivity(dialIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if (url.startsWith("tel:")){
                String[] temp = url.split(":");
                try{
                    Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                    dialIntent.setData(Uri.parse("tel:" + temp[temp.length - 1]));
                    startActivity(dialIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (url.startsWith("buy:")){
                // A limit of -1 keeps trailing empty parts, so "buy:" yields two elements and
                // temp[1] is an empty string rather than out of range. "buy:7" gives "7".
                String[] temp = url.split(":", -1);
                strBuy = temp[1];
                try{
                    if (config.getLoginCheck(Launcher2.this)){
                        Intent intent = new Intent(Launcher2.this, Buy.class);
                        intent.putExtra("REGION", strBuy);
                        overridePendingTransition(R.anim.hold, R.anim.hold);
                        startActivity(intent);
                    }else{
                        // When the user is not logged in, "buy" goes to Login as the return URL.
                        // It is the same marker that onResponse compares strReturnUrl against to
                        // reopen Buy.
                        goLogin("buy", "main");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (url.startsWith("qr:")){
                try{
                    // On Android M and later, a missing camera grant sends a request with code 1,
                    // and onRequestPermissionsResult opens the scanner only when all three
                    // permissions come back granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        boolean checkCameraPermission = BaseActivity.hasPermissions(Launcher2.this, CAMERA_PERMISSIONS);
                        if (checkCameraPermission){
                            goSimpleScannerActivity();
                        }else{
                            checkPermission(CAMERA_PERMISSIONS, 1);
                        }
                    }else{
                        goSimpleScannerActivity();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if ( url.contains("reg_goods:") ) {
                String[] temp = url.split(":");
                try{
                    Intent intent = new Intent(Launcher2.this, GoodsRegister.class);
                    intent.putExtra("NO_TOUR", temp[temp.length - 1]);
                    intent.putExtra("RETURN_URL", strCurrentUrl);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }  else {
                mWebView.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Fallback that hides the loading overlay when onPageFinished has not done so within
     * HANDLER_DELAYED_TIME.
     */
    private Runnable mProgressbarTask = new Runnable() {
        @Override
        public void run() {
            CustomLog.d("comm", "mProgressbarTask");
            mFl_Porogress.setVisibility(View.GONE);
        }
    }; // progress bar handler

    /**
     * Removing before posting keeps at most one pending timeout, so every load restarts the full
     * 10-second window instead of stacking timers.
     */
    private void setHandlerDelay() {
        mHandler.removeCallbacks(mProgressbarTask);
        mHandler.postDelayed(mProgressbarTask, HANDLER_DELAYED_TIME);
    }

    /**
     * Only URLs that start with the main page address get parameters; any other URL is loaded as
     * given. With language "en" and an empty region, the main page becomes
     * main.php?load=on&lang=en&region=&mypos_x=<lat>&mypos_y=<lng>&mb_os=android&nohead=1&reurl=<return
     * url>.
     */
    private void loadData(String url){

        StringBuilder sb = new StringBuilder(url);

        if (url.startsWith(strDefaultUrl)){
            sb.append("?load=on");
            sb.append("&lang=" + config.getLanguage(this));
            sb.append("&region=" + region_no);

            if (mLocation != null){
                // Latitude is sent as mypos_x and longitude as mypos_y. A live helper value takes
                // precedence over the coordinates stored in config.
                sb.append("&mypos_x=" + String.valueOf(mLocation.getDouLat()));
                sb.append("&mypos_y=" + String.valueOf(mLocation.getDouLng()));
            }else{
                sb.append("&mypos_x=" + config.getLat(this));
                sb.append("&mypos_y=" + config.getLng(this));
            }

            sb.append("&mb_os=android");
            sb.append("&nohead=1");

            if (strReturnUrl != null){
                sb.append("&reurl=" + strReturnUrl);
            }
        }

        CustomLog.d("comm", "sb.toString() :" + sb.toString());

        // With a return URL pending, all headers are hidden before the load; onPageFinished can
        // then choose one from the URL that is reached.
        if (strReturnUrl.length() > 0){
            setTopHeader(-1);
        }

        setHandlerDelay();
        mWebView.loadUrl(sb.toString());


    }

    /**
     * Builds the init request from the region stored in config, not region_no, adds the location
     * or its stored fallback, and shows the overlay that onResponse hides.
     */
    private void loadMobileInitData(){

        StringBuffer sb = new StringBuffer("http://www.tourguide.example/api/mobile_init.php?");
        sb.append("lang=" + config.getLanguage(this));
        sb.append("&region=" + config.getRegionNo(this));

        if (mLocation != null){
            sb.append("&mypos_x=" + String.valueOf(mLocation.getDouLat()));
            sb.append("&mypos_y=" + String.valueOf(mLocation.getDouLng()));
        }else{
            sb.append("&mypos_x=" + config.getLat(this));
            sb.append("&mypos_y=" + config.getLng(this));
        }

        sb.append("&nohead=1");

        CustomLog.d("comm", "Launcher2 url :" + sb.toString());

        mFl_Porogress.setVisibility(View.VISIBLE);

        Map<String, String> headers = new HashMap<String, String>();

        // The headers map is not passed along; only the context and the URL go to addHttpQueue.
        addHttpQueue(this, sb.toString());
    }

    /**
     * Fills mArrRegion from config and shows it as a radio list. onDialogClick acts only on
     * FLAG_RADIOBUTTON, not on the FLAG_RADIOBUTTON3 used here.
     */
    private void setRegionDialog() {
        mArrRegion = new ArrayList<CommItem>();
        mArrRegion = config.getRegion(this, mArrRegion);

        CDialog cDialog = CDialog.newInstance(CDialog.Flag.FLAG_RADIOBUTTON3, getString(R.string.s2252), mArrRegion);
        cDialog.show(getSupportFragmentManager(), "RADIO_BUTTON");
    }

    private void setProgressDialog() {
    }

    /**
     * Checks for null and isShowing so that dismiss is never called on a dialog that is absent or
     * already closed.
     */
    private void setProgressDismiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Clears the stored login info before opening Login, then passes the URL to return to, the
     * activity marker and the current region_no.
     */
    public void goLogin(String url, String goAct) {
        CSharedPreferencesHelper.removeValueLoginInfo(this, "Login_Info");
        Intent intent = new Intent(this, Login.class);
        intent.putExtra("TYPE", "login");
        intent.putExtra("GO_ACT", goAct);
        intent.putExtra("URL", url);
        intent.putExtra("REGION", region_no);

        startActivity(intent);
    }

    /**
     * On the main page, back first closes an open drawer; only when the drawer is already closed
     * does it finish the activity.
     */
    private void setNavigationDrawerFragment() {
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        } else {
            finish();
        }
    }

    /**
     * Back-key policy. With history and not on the main page, some pages reload a fixed parent:
     * tourlist.php goes to main, mytour.php or a tourview.php? page goes to tourlist.php,
     * citybest.php goes to main, and anything else goes back one step. Because of the equals test,
     * tourlist.php?is_favo=1 takes goBack. With no history, any page other than main reloads main.
     */
    private void setClose() {

        CustomLog.d("comm", "strCurrentUrl : " + strCurrentUrl);
        CustomLog.d("comm", "mWebView.canGoBack() : " + mWebView.canGoBack());

        if (mWebView.canGoBack()){
            if (strCurrentUrl.contains(strDefaultUrl)){
                // 메인인 경우
                setNavigationDrawerFragment();
            }else{
                // 메인이 아닌 경우
                mFl_Porogress.setVisibility(View.VISIBLE);
                // The overlay is shown before every branch below, goBack included, and the timeout
                // is armed, so the overlay is hidden either by onPageFinished or by the timer.
                setHandlerDelay();
                if (strCurrentUrl.equals("http://www.tourguide.example/surf/tourlist.php")){
                    // 여행추천 리스트인 경우에는 메인을 Reload함
                    loadData(strDefaultUrl);
                }else if (strCurrentUrl.equals("http://www.tourguide.example/surf/mytour.php")
                        || strCurrentUrl.contains("http://www.tourguide.example/surf/tourview.php?")){
                    //  'mytour.php' 이거나 여행 상세 View인 경우는 여행추천 리스트를 Reload함
                    loadData("http://www.tourguide.example/surf/tourlist.php");
                }else if (strCurrentUrl.equals("http://www.tourguide.example/surf/citybest.php")){
                    // 도시 베스트페이지인 경우에는 메인을 Reload함
                    loadData(strDefaultUrl);
                }else{
                    mWebView.goBack();
                }
            }
        }else{
            if (strCurrentUrl.contains(strDefaultUrl)){
                // 메인인 경우
                setNavigationDrawerFragment();
            }else{
                // mWebView.canGoBack() == false
                // back key를 누르면 메인을 loading 하도록 함
                loadData(strDefaultUrl);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, so the default back action never runs;
        // setClose decides what happens instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            CustomLog.d("comm", "onKeyDown canGoBack() :" + mWebView.canGoBack());
            CustomLog.d("comm", "strCurrentUrl :" + strCurrentUrl);

            setClose();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Positions 0 to 3 open member pages when logged in, or pass the same URL to goLogin so the
     * user can return to it afterwards. 5 and 6 show a toast. 7 opens the city picker with request
     * code 0, which onActivityResult handles. 8 opens the language dialog, which onDialogClick
     * handles. 10 opens profile editing. Positions 4, 9 and any others have no case and do
     * nothing.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {

        switch (position) {
            case 0:
                if (Config.getInstance().getLoginCheck(this)){
                    loadData("http://www.tourguide.example/surf/mytour.php");
                }else{
                    goLogin("http://www.tourguide.example/surf/mytour.php", "main");
                }
                break;
            case 1:
                if (Config.getInstance().getLoginCheck(this)){
                    loadData("http://www.tourguide.example/surf/tourlist.php?is_favo=1");
                }else{
                    goLogin("http://www.tourguide.example/surf/tourlist.php?is_favo=1", "main");
                }
                break;
            case 2:
                if (Config.getInstance().getLoginCheck(this)){
                    loadData("http://www.tourguide.example/surf/myitem.php");
                }else{
                    goLogin("http://www.tourguide.example/surf/myitem.php", "main");
                }
                break;
            case 3:
                if (Config.getInstance().getLoginCheck(this)){
                    loadData("http://www.tourguide.example/surf/myshop.php");
                }else{
                    goLogin("http://www.tourguide.example/surf/myshop.php", "main");
                }
                break;
            case 5:
                Toast.makeText(this, getString(R.string.s5687), Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(this, getString(R.string.s5687), Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Intent intent = new Intent(this, CityDialog2.class);
                startActivityForResult(intent, 0);
                break;
            case 8:
                CDialog cDialog = CDialog.newInstance(CDialog.Flag.FLAG_RADIOBUTTON, getString(R.string.s836), "");
                cDialog.show(getSupportFragmentManager(), "RADIO_BUTTON");
                break;
            case 10:
                if (config.getLoginCheck(this)){
                    Intent intent2 = new Intent(this, ProfileEdit.class);
                    startActivity(intent2);
                }else{
                    goLogin("", "main");
                }
                break;
        }
    }

    /**
     * Maps a dialog position to a language code, where 0 is "en", 1 "jp", 2 "cn", 3 "cn2" and 4
     * "kr". Any other value falls back to "en".
     */
    public void setLanguage(int value){

        switch (value) {
            case 0:
                config.setLang(this, "en");
                break;
            case 1:
                config.setLang(this, "jp");
                break;
            case 2:
                config.setLang(this, "cn");
                break;
            case 3:
                config.setLang(this, "cn2");
                break;
            case 4:
                config.setLang(this, "kr");
                break;
            default:
                config.setLang(this, "en");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_top_logo_c_home:
                // The overlay is set visible here as well; loadData arms the timeout that hides it
                // if the page never finishes.
                mFl_Porogress.setVisibility(View.VISIBLE);
                loadData(strDefaultUrl);
                break;
            case R.id.ll_top_header_c_close:
            case R.id.ll_top_header_d_close:
                setClose();
                break;
            case R.id.ll_top_header_b_close:
                setTopHeader(1);
                break;
            case R.id.ll_custom_top_header_a_1_search:
                // Opens the page's own search and hides every native header. The B header's close
                // button later restores header 1.
                mWebView.loadUrl("javascript:openSearch()");
                setTopHeader(-1);
                break;
            case R.id.ll_custom_top_header_a_1_menu:
                mNavigationDrawerFragment.openDrawer();
                break;
            case R.id.ib_top_header_b_search:
                mWebView.loadUrl("javascript:seach_keyword(" + JSONObject.quote(mEt_GooodsSearch.getText().toString()) + ")");
                break;
            default:
                break;
        }
    }

    /**
     * Provides callback for the result of requested permissions.
     * @param requestCode The request code passed in requestPermissions(android.app.Activity, String[], int)
     * @param permissions The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions which is either PERMISSION_GRANTED or
     *     PERMISSION_DENIED. Never null.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Indexes 0 and 1 (and 2 for code 1) are read directly, so these branches rely on the
        // result carrying at least that many permissions. Each map is first filled with GRANTED
        // for those names, then overwritten with the actual results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(permissions[0], PackageManager.PERMISSION_GRANTED);
                perms.put(permissions[1], PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get(permissions[0]) == PackageManager.PERMISSION_GRANTED
                        && perms.get(permissions[1]) == PackageManager.PERMISSION_GRANTED

                        ) {
                }
                break;
            // Camera request from a "qr:" link. The scanner opens only when all three requested
            // permissions were granted; any denial silently does nothing.
            case 1:
                Map<String, Integer> perms1 = new HashMap<String, Integer>();
                perms1.put(permissions[0], PackageManager.PERMISSION_GRANTED);
                perms1.put(permissions[1], PackageManager.PERMISSION_GRANTED);
                perms1.put(permissions[2], PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++) {
                    perms1.put(permissions[i], grantResults[i]);
                }
                if (perms1.get(permissions[0]) == PackageManager.PERMISSION_GRANTED
                        && perms1.get(permissions[1]) == PackageManager.PERMISSION_GRANTED
                        && perms1.get(permissions[2]) == PackageManager.PERMISSION_GRANTED) {
                    goSimpleScannerActivity();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the page's JavaScript alert and confirm dialogs with native ones that use localized
     * titles and buttons. Some messages also trigger navigation.
     */
    public class SURFWebChromeClient extends WebChromeClient {
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
            CustomLog.d("comm", "onJsAlert message : " + message);
            CustomLog.d("comm", "strCurrentUrl : " + strCurrentUrl);

            // The two login-failure texts are shown as a localized message, and pressing OK sends
            // the user to Login with the current page as the return URL.
            if ( message.equals("Error - Login!!") || message.equals("Login Fail!!") ) {
                msg = getString(R.string.s5122);
            } else {
                CustomLog.d("comm", "onJsAlert message:" + message);
                if (message.contains(":")){

                    String[] temp = message.split(":", -1);
                    msg = temp[0];
                    strUrl = temp[1];

                    CSharedPreferencesHelper.setValue(Launcher2.this, "SURF", "URL", strUrl);
                } else {
                    msg = message;
                }
            }
            // Returning true means the app handles the dialog, so the JsResult must be confirmed
            // or cancelled or the page's script stays blocked. setCancelable(false) forces one of
            // the two buttons to be pressed.
            new AlertDialog.Builder(view.getContext())
                    .setTitle(getString(R.string.s2944))
                    .setMessage(msg)
                    .setPositiveButton(getString(R.string.s2861),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();

                                    if ( message.equals("Error - Login!!") || message.equals("Login Fail!!") ) {
                                        goLogin(strCurrentUrl, "main");
                                    } else if (message.contains(":")){
                                        loadData("http://www.tourguide.example");
                                    }
                                }
                            })
                    .setNegativeButton(getString(R.string.s2862),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();


            return true;
        }

        /**
         * Handles confirm dialogs the same way as onJsAlert. OK makes the page's confirm() return
         * true and Cancel makes it return false.
         */
        @Override
        public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
            CustomLog.d("comm", "onJsConfirm message:" + message);

            if ( message.equals("Error - Login!!") || message.equals("Login Fail!!") ) {
                msg = getString(R.string.s5122);
            } else {
                CustomLog.d("comm", "onJsAlert message:" + message);
                if (message.contains(":")){

                    String[] temp = message.split(":", -1);
                    msg = temp[0];
                    strUrl = temp[1];

                    CSharedPreferencesHelper.setValue(Launcher2.this, "SURF", "URL", strUrl);
                } else {
                    msg = message;
                }
            }

            new AlertDialog.Builder(view.getContext())
                    .setTitle(getString(R.string.s2944))
                    .setMessage(msg)
                    .setPositiveButton(getString(R.string.s2861),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.confirm();

                                    if ( message.equals("Error - Login!!") || message.equals("Login Fail!!") ) {
                                        goLogin(strCurrentUrl, "main");
                                    } else if (message.contains(":")){
                                        loadData("http://www.tourguide.example");
                                    }
                                }
                            })
                    .setNegativeButton(getString(R.string.s2862),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            })
                    .setCancelable(false)
                    .create()
                    .show();


            return true;

        }
    }

    /**
     * Searches mArrRegion linearly for the matching number. When nothing matches, nRegion_name
     * keeps its previous value and that value is returned. It needs mArrRegion to be built first,
     * which only happens in setRegionDialog.
     */
    private int setRegionName(String region_no) {

        for (int i = 0; i < mArrRegion.size(); i++){
            if (mArrRegion.get(i).getNo().equals(region_no)){
                nRegion_name = mArrRegion.get(i).getNCode();
                break;
            }
        }

        return nRegion_name;
    }

    /**
     * Saves the chosen language position and code, then relaunches Launcher2 with
     * FLAG_ACTIVITY_CLEAR_TOP, which clears the activities above an existing Launcher2 in the
     * task.
     */
    @Override
    public void onDialogClick(DialogFragment dialog) {
        CDialogReturnItem item = ((CDialog) dialog).getReturn();
        if (item.getFlag() == CDialog.Flag.FLAG_RADIOBUTTON) {
            config.setLangPos(this, Integer.parseInt(item.getNo()));
            setLanguage(Integer.valueOf(item.getNo()));

            Intent intent = new Intent(this, Launcher2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.hold, R.anim.hold);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the CityDialog2 picker. A missing or empty region number leaves every
        // setting unchanged.
        if (resultCode == RESULT_OK && requestCode == 0){
            region_no = data.getStringExtra("REGION_NO");
            nRegion_name = data.getIntExtra("REGION_NAME", 0);

            CustomLog.d("comm", "region_no : " + region_no);
            CustomLog.d("comm", "nRegion_name : " + nRegion_name);

            if (region_no != null && region_no.length() > 0){
                config.setRegionNo(Launcher2.this, region_no);
                config.setRegionName(this, nRegion_name);

                // When no return URL is pending, the stored surf_config is dropped so that the
                // init reply can store a fresh one for the new region.
                if (strReturnUrl.length() == 0){
                    CSharedPreferencesHelper.removeValue(this, "SURF", "surf_config");
                }

                loadMobileInitData();
            }

        }
    }

    /**
     * Handles the response of the mobile init request.
     *
     * @param response get the response from url.
     */
    @Override
    public void onResponse(Object response) {
        try {
            // The overlay is hidden first, so it goes away even when parsing fails and the catch
            // block swallows the error.
            mFl_Porogress.setVisibility(View.GONE);

            CustomLog.d("comm", "response :" + response);

            JSONObject resultObject = new JSONObject(response.toString());
            String code = resultObject.optString("code", "");
            resultObject.optString("message", "");

            // getJSONObject throws when "result" is missing, unlike the optString calls, so such a
            // reply loads no page at all.
            JSONObject result = resultObject.getJSONObject("result");

            result.optString("ssid", "");
            result.optString("cookie", "");
            String qty_goods = result.optString("qty_goods", "");
            String qty_shop = result.optString("qty_shop", "");
            // For example, "120" and "8" give "120 Items in 8 Shops", and missing fields give "
            // Items in  Shops". The subtitle is saved before the code check, but the title bar is
            // only refreshed on code "200".
            String subTitle = qty_goods + " Items in " + qty_shop + " Shops";

            CSharedPreferencesHelper.setValue(Launcher2.this, "SURF", "SUB_TITLE", subTitle);

            if (code.equals("200")) {
                // All WebView cookies are wiped, using removeAllCookies and flush from Lollipop
                // MR1 on, or the CookieSyncManager calls on older versions, so that only the
                // cookie copied next is present.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();
                } else {
                    CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(Launcher2.this);
                    cookieSyncMngr.startSync();
                    android.webkit.CookieManager cookieManager2 = CookieManager.getInstance();
                    cookieManager2.removeAllCookie();
                    cookieManager2.removeSessionCookie();
                    cookieSyncMngr.stopSync();
                    cookieSyncMngr.sync();
                }

                // copy the "surf_config" cookie from the HTTP client into the WebView
                List<Cookie> cookies = ((DefaultHttpClient)mHttpClient).getCookieStore().getCookies();
                if (!cookies.isEmpty()) {
                    for (int i = 0; i < cookies.size(); i++) {
                        String cookieString = cookies.get(i).getName() + "=" + cookies.get(i).getValue();

                        if (cookies.get(i).getName().equals("surf_config")){
                            CookieManager.getInstance().setCookie("http://www.tourguide.example", cookieString);
                            CSharedPreferencesHelper.setValue(this, "SURF", "surf_config", cookies.get(i).getValue());
                            CustomLog.d("comm", "Launcher2 surf_config : " + cookies.get(i).getName());
                        }
                    }
                }

                // Flushing or syncing writes the new cookie to storage before a page is loaded.
                // The thread then sleeps for 500 ms before the header is refreshed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    CookieManager.getInstance().flush();
                } else {
                    CookieSyncManager.getInstance().sync();
                }

                try {
                    Thread.sleep(500);
                } catch(InterruptedException e) {
                }

                // The region name stored in config becomes the title, and it is skipped when 0 for
                // the same resource-id reason as in initToolbar.
                nRegion_name = config.getRegionName(this);
                if (nRegion_name != 0){
                    mTv_Title.setText(nRegion_name);
                }
                strSubTitle = CSharedPreferencesHelper.getValue(this, "SURF", "SUB_TITLE", "");
                mTv_SubTitle.setText(strSubTitle);

                // Chooses where to go after init: "buy" reopens Buy with strBuy, any other
                // non-empty return URL goes through loadData, and an empty one loads the main
                // page.
                if (strReturnUrl.length() > 0){
                    if (strReturnUrl.equals("buy")){
                        Intent intent = new Intent(this, Buy.class);
                        intent.putExtra("REGION", strBuy);
                        overridePendingTransition(R.anim.hold, R.anim.hold);
                        startActivity(intent);
                    }else{
                        loadData(strReturnUrl);
                    }
                }else{
                    loadData(strDefaultUrl);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCustomResponse(String response, String tag) {

        super.onCustomResponse(response, tag);

        // After the base handling runs, dismissProgressBar is called and the raw response is
        // logged.
        dismissProgressBar();

        CustomLog.d("comm", "response :" + response);
    }

    private String getCookies(String url){
        // Returns the Cookie header string CookieManager holds for the URL, or null when it has no
        // cookies for it.
        return  CookieManager.getInstance().getCookie(url);
    }

    private void goSimpleScannerActivity() {
        // Opened with startActivity, not startActivityForResult, so no scan result comes back to
        // this activity.
        Intent intent = new Intent(this, SimpleScannerActivity.class);
        startActivity(intent);
    }


}
