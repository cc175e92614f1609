/*
 * Shows a spinning splash view while it walks the app's startup chain, then hands off to the next
 * screen. A version request to the server runs first; it may stop the chain with a forced-exit or
 * forced-update dialog, whose button handler only ends this screen. The chain goes
 * checkPermission, then getLocation, then settingLanguage, then goIntro. Any network failure,
 * empty body or non-update result falls through to checkPermission. settingLanguage is also
 * reached from the permission result and from the location-settings activity result. goIntro then
 * navigates after a one-second delay posted on mHandler.
 */
package com.seldafen.surf.Main.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.seldafen.newsurf.widget.LocaleManager;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.VersionItem;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.gourmet.GpsUpdateListener;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.PermissionUtil;
import com.seldafen.surf.util.helper.AppInfoHelper;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;
import com.seldafen.surf.util.helper.MyFusedLocationHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Loading extends AppCompatActivity implements CDialog.CDialogListener {
    /**
     * Shared configuration singleton: it supplies the language position, language code, login
     * state and selected city used for routing.
     */
    private Config		    config	= Config.getInstance();
    private Handler         mHandler;
    /**
     * Filled only when the server answers with a non-exit action; they decide whether the update
     * dialog is shown.
     */
    private int             nStoreVer, nDeviceVer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 21 the status bar is made translucent and tinted with the app's orange colour
        // before the layout is set.
        if(Build.VERSION.SDK_INT>=21){
            Window window=getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_loading);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the delayed navigation posted by goIntro so that it cannot start another activity
        // after this one is destroyed.
        if(mHandler!=null)
            mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

	private void initView() {
        FrameLayout ivIntro = findViewById(R.id.fl_intro);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.anime_rotation);
        // The intro rotation repeats until the activity finishes, because nothing in this class
        // stops it.
        rotation.setRepeatCount(Animation.INFINITE);
        ivIntro.startAnimation(rotation);


        // Starts the startup chain as soon as the view is set up.
        loadData();
    }

    /**
     * Without a connection, a toast is shown and the version check is skipped, but startup still
     * continues through checkPermission.
     */
    private void loadData() {
        if(NetworkUtils.isConnected(this)) {
            String url = "http://app-server.example/api/";

            Retrofit client = new Retrofit.Builder().baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            APIService service = client.create(APIService.class);

            Call<VersionItem> call = service.getVersion();
            call.enqueue(new Callback<VersionItem>() {
                @Override
                public void onResponse(Call<VersionItem> call, Response<VersionItem> response) {
                    // Unsuccessful HTTP status, null body and transport failure (onFailure) all
                    // continue to checkPermission, so only a readable response can block startup.
                    if(response.isSuccessful()) {
                        VersionItem item = response.body();

                        if(item != null) {

                            //강제종료
                            if(item.getAction_exit().equals("1")) {
                                CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT7, getString(R.string.s6783), getString(R.string.s456), getString(R.string.s1275));
                                dialog.show(getSupportFragmentManager(), "SERVICE_INSPECTION");
                            }//강제업데이트
                            else {
                                // The server sends the version code as a string, which is parsed
                                // before comparing. For example, store 12 against installed 11
                                // shows the update dialog, while 11 against 11 continues.
                                nStoreVer = Integer.valueOf(item.getAndroid_version_code());
                                nDeviceVer = AppInfoHelper.getAppVersion(Loading.this);

                                if(nStoreVer > nDeviceVer) {
                                    CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT6, getString(R.string.s6790), getString(R.string.s6791), getString(R.string.s6792));
                                    dialog.show(getSupportFragmentManager(), "UPDATE");
                                }
                                //업데이트 되지 않는 경우
                                else {
                                    checkPermission();
                                }
                            }
                        } else {
                            checkPermission();
                        }
                    } else {
                        checkPermission();
                    }

                }

                @Override
                public void onFailure(Call<VersionItem> call, Throwable t) {
                    t.printStackTrace();
                    checkPermission();
                }
            });
        }else{
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
            checkPermission();
        }
    }

    /**
     * Checks only the GPS provider, not network location, so a device with GPS switched off takes
     * the turnGpsOn branch in getLocation.
     */
    private boolean checkGpsService(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        return isGPSEnabled;
    }

    /**
     * Both branches register the same callback that continues to settingLanguage; the off branch
     * first asks the helper to turn GPS on.
     */
    private void getLocation(){
        if(checkGpsService(this)) {
            MyFusedLocationHelper lm = new MyFusedLocationHelper();
            lm.checkLocationPermission(this, new GpsUpdateListener() {
                @Override
                public void onGpsUpdated() {
                    settingLanguage();
                }
            });

        } else {
            MyFusedLocationHelper lm = new MyFusedLocationHelper();
            lm.turnGpsOn(this);
            lm.checkLocationPermission(this, new GpsUpdateListener() {
                @Override
                public void onGpsUpdated() {
                    settingLanguage();
                }
            });
        }
    }
    /**
     * Below API 23, permissions are granted at install time, so the chain goes straight to
     * location. From API 23 it continues only when the check returns true; otherwise the flow
     * resumes in onRequestPermissionsResult under the same request code 0.
     */
    private void checkPermission() {
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                boolean getResult = PermissionUtil.checkAndRequestPermission(this, 0, iConfig.PERMISSIONS);
                if(getResult) {
                    getLocation();
                }

        } else {
            getLocation();
        }
    }
    /**
     * The saved position -1 means no language has been chosen yet. In that case it is derived from
     * the device locale and persisted, so later launches reuse the stored value.
     */
    private void settingLanguage(){
        int lang_nPos = CSharedPreferencesHelper.getValue(this, "LANG", "LANG_POS", -1);
        String strLanguage;

        if(lang_nPos == -1) {	// first language check
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){//7.0이상에서는 API변경
                strLanguage = this.getResources().getConfiguration().getLocales().get(0).getLanguage();
            }else{
                strLanguage=getApplicationContext().getResources().getConfiguration().locale.getLanguage();
            }
            // For example, a device language "ko" gives position 4, which is saved and later
            // turned into "kr" by getLanguageCode.
            lang_nPos = getIntLang(strLanguage);

            CSharedPreferencesHelper.setValue(this, "LANG", "LANG_POS", lang_nPos);
            config.setLangPos(this, lang_nPos);
        }
        else {
            config.setLangPos(this, lang_nPos);
        }

        // The language code is applied before navigation so that the next screen starts with the
        // chosen locale.
        LocaleManager.Companion.setLanguagePref(this, getLanguageCode(lang_nPos));
        this.goIntro();
    }
    /**
     * Maps both the app's own codes and device language codes to a position: 0 English, 1
     * Japanese, 2 Chinese, 3 "cn2"/"tw", 4 Korean. Any unmatched code, such as "fr", falls to 0.
     */
    private int getIntLang(String strLang) {
        int nPos = 0;
        switch (strLang) {
            case "jp":
            case "ja":
                nPos = 1;
                break;
            case "cn":
            case "zh":
                nPos = 2;
                break;
            case "cn2":
            case "tw":
                nPos = 3;
                break;
            case "kr" :
            case "ko" :
                nPos = 4;
                break;
            case "en" :
            default:
                nPos = 0;
                break;
        }

        return nPos;
    }

    /**
     * Uses the same position-to-code table as getLanguageCode but stores the result in config;
     * unknown positions become "en" here instead of an empty string.
     */
    public void setLanguage(AppCompatActivity a, int position) {
        switch (position) {
            case 1:
                config.setLang(a, "jp");
                break;
            case 2:
                config.setLang(a, "cn");
                break;
            case 3:
                config.setLang(a, "cn2");
                break;
            case 4:
                config.setLang(a, "kr");
                break;
            default:
                config.setLang(a, "en");
                break;
        }
    }

    /**
     * The one-second delay keeps the splash visible. The handler is kept in a field so onDestroy
     * can cancel it.
     */
    private void goIntro() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Routing: a logged-in user with an empty city number goes to CitySettings, a
                // logged-in user with a city goes to Launcher, and anyone not logged in goes to
                // Intro. Each path finishes this activity.
                if(config.isLoginCheck(Loading.this)) {

                    if (config.getCityNo(Loading.this).equals("")) {
                        Intent go = new Intent(Loading.this, CitySettings.class);
                        startActivity(go);
                        finish();
                    } else {
                        Intent main = new Intent(Loading.this, Launcher.class);
                        // CLEAR_TOP removes any Launcher-above activities already in the task
                        // instead of stacking a second copy.
                        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(main);
                        finish();
                    }
                }
                else {
                    Intent intro = new Intent(Loading.this, Intro.class);
                    startActivity(intro);
                    finish();
              }
            }
        };
        mHandler = new Handler();
        mHandler.postDelayed(r, 1000);
    }
    @Override
    public void onDialogClick(DialogFragment dialog) {
        // The dialog's return item tells which dialog fired and which button was pressed.
        CDialogReturnItem item = ((CDialog) dialog).getReturn();

        if(item.getFlag() == CDialog.Flag.FLAG_TEXT6) {
            // On the update dialog, choice "1" opens this package's store listing. Every choice,
            // including that one, finishes the splash so the outdated app does not continue.
            if(item.getNo().equals("1")) {
                Intent go = new Intent(Intent.ACTION_VIEW);
                go.setData(Uri.parse("market://details?id=" + AppInfoHelper.getAppPackageName(this)));
                startActivity(go);
                finish();
            } else {
                finish();
            }
        }
        else if(item.getFlag() == CDialog.Flag.FLAG_TEXT7) {
            finish();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 0:
                // Permissions denied on request code 0 end the splash instead of continuing
                // without them.
                if(PermissionUtil.verifyPermission(grantResults)){
                    settingLanguage();
                }else{
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 292 is the location-settings result. On RESULT_OK the chain resumes at
        // settingLanguage, the same step the GPS callback leads to.
        if (requestCode == 292
                && resultCode == RESULT_OK) {
            // Gps is turned on again
            Toast.makeText(this, "위치 사용 가능", Toast.LENGTH_SHORT).show();
            settingLanguage();
        }
    }

    /**
     * Inverse of getIntLang for positions 0 to 4; any other position yields an empty code.
     */
    private String getLanguageCode(int langPos) {
        String langCode;

        switch(langPos) {
            case 0:
                langCode = "en";
                break;

            case 1:
                langCode = "jp";
                break;

            case 2:
                langCode = "cn";
                break;

            case 3:
                langCode = "cn2";
                break;

            case 4:
                langCode = "kr";
                break;

            default:
                langCode = "";
                break;

        }
        return langCode;
    }
}
