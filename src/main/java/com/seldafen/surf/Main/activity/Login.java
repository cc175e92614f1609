/*
 * Runs the sign-in screen: it shows a first fragment chosen from intent extras, turns button
 * callbacks from its fragments into login, sign-up and password-reset requests, and handles the
 * replies. Login and sign-up replies come back through onPosResponse, keyed by the name passed
 * with each request. The password-reset reply comes through onResponse. A successful login copies
 * the session cookie into the WebView cookie store, saves the parsed user to shared preferences
 * and forwards to the screen named by the GO_ACT extra. Email and password stay in fields between
 * calls so that a successful sign-up can log in with them straight away.
 */
package com.seldafen.surf.Main.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.LoginItem;
import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.buy.Buy;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.fragment.LoginFragment;
import com.seldafen.surf.fragment.LoginSelectFragment;
import com.seldafen.surf.fragment.PwForgetFragment;
import com.seldafen.surf.fragment.SignUpFragment;
import com.seldafen.surf.util.CustomLog;
import com.seldafen.surf.util.GpsInfo;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Acts as the listener for its fragments (clicks and screen switches), for CDialog buttons and,
 * through BaseActivity, for HTTP replies.
 */
public class Login extends BaseActivity implements OnFragmentReplaceListener, CDialog.CDialogListener,
        OnFragmentClickListener{
    private LoginFragment mLoginFragment;
    private SignUpFragment mSignUpFragment;
    private LoginSelectFragment mLoginSelectFragment;
    private PwForgetFragment mPwForgetFragment;

    private ArrayList<LoginItem> mArrLogin;

    /**
     * Set by the login and sign-up callbacks and read again in onPosResponse to log in once a
     * sign-up succeeds.
     */
    private String strEmail = "";
    private String strPassword = "";
    private String strFirstName = "";
    private String strLastName = "";

    private String strAppId = "";
    private String strAppSite = "";
    private String strFacebook = "facebook";
    private String strGoogle = "google";

    private String strUrl = "";
    private String strRegion_no = "";
    private String strOs = "";
    private String strNohead = "";

    private String strBirthday = "";

    /**
     * Picks the first fragment: "login_select" shows the selection screen, and any other value
     * shows the email login form.
     */
    private String strTag = "login_select";
    /**
     * Read by setLogin after a successful login: "main" opens Launcher2 and "buy" opens Buy; any
     * other value leaves this screen open.
     */
    private String goAct = "main";

    private GpsInfo gps;

    // google
    public static final int REQUEST_GOOGLE_PLUS = 30000;
    private boolean mIntentInProgress;
    private boolean mResolveOnFail;

    /**
     * Filled once in initView, only when GPS reports a location; otherwise they stay 0.0 and are
     * sent as "0.0".
     */
    private double latitude, longitude;
    private double lat, lng;

    private Config config = Config.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initView();

        // Extras, when present, replace the defaults above, including the post-login target, the
        // URL passed on to Launcher2 and the region number.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strTag = bundle.getString("TYPE");
            goAct = bundle.getString("GO_ACT");
            strUrl = bundle.getString("URL");
            strRegion_no = bundle.getString("REGION");
        }

        if (strTag.equals("login_select")) {
            mLoginSelectFragment = new LoginSelectFragment();
            setTransaction(mLoginSelectFragment, "");
        } else {
            mLoginFragment = new LoginFragment();
            setTransaction(mLoginFragment, "");
        }
    }

    /**
     * Reads the location once at startup; every later request sends this same position.
     */
    private void initView() {
        // get gps info
        gps = new GpsInfo(this);
        if (gps.isGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        }
    }

    /***
     * surf서버 로그인 API
     * @param Id
     * @param Pass
     **/
    private void loadLogin(String __api_id , String __api_site, String Id, String Pass) {
        // Sends the login form. mypos_x carries latitude and mypos_y longitude. Empty api_id and
        // api_site mean a plain email login; the sign-up failure path instead sends the app id and
        // site with empty credentials.
        HashMap<String, String> map = new HashMap<String, String>();
        StringBuffer sb = new StringBuffer("https://app.booking-portal.example/api/mobile_login.php");

        map.put("lang", "kr");
        map.put("user_email", Id);
        map.put("user_pwd", Pass);
        map.put("api_id", __api_id);
        map.put("api_site", __api_site);
        map.put("region", strRegion_no);
        map.put("mypos_x", String.valueOf(latitude));
        map.put("mypos_y", String.valueOf(longitude));
        map.put("mb_os", "android");
        map.put("nohead", "1");

        CustomLog.d("comm", "sb.toString() : " + sb.toString());

        // The "login" tag routes the reply to case 0 of onPosResponse.
        addHttpQueue(Login.this, sb.toString(), map, "login");
    }

    /***
     * surf 회원등록 API
     * @param strItem
     * **/
    private void loadSignUp(String[] strItem) {
        // strItem must hold at least six values in this order: email, password, user id, sex,
        // birthday, country number. A shorter array throws before anything is sent.
        StringBuffer sb = new StringBuffer("http://api.trip-data.example/data/app/surf/surf_user_save.php");

        // Kept so that case 1 of onPosResponse can log in with the same credentials after a 200
        // reply.
        strEmail = strItem[0];
        strPassword = strItem[1];

        HashMap<String, String> save = new HashMap<String, String>();
        save.put("url_no", "831");
        save.put("lang", "kr");     //language
        save.put("user_email", strItem[0]);  //email
        save.put("user_pwd", strItem[1]);  //passwod
        save.put("os", "android");
        save.put("user_id", strItem[2]);
        save.put("sex", strItem[3]);  //성별
        save.put("birthday", strItem[4]);  //생년월일
        save.put("country_no", strItem[5]);  //국가번호
        save.put("lat", String.valueOf(latitude));
        save.put("lng", String.valueOf(longitude));
        save.put("flag", "surf");

        // The "sign_up" tag routes the reply to case 1 of onPosResponse.
        sendDataPost(sb.toString(), "sign_up", save);
    }

    /**
     * Builds a sign-up from the profile fields rather than from form input. user_id is last name
     * followed by first name, so "Kim" and "Min" give "KimMin".
     */
    private void loadSignUp() {
        StringBuffer sb = new StringBuffer("http://api.trip-data.example/data/app/surf/surf_user_save.php");

        HashMap<String, String> save = new HashMap<String, String>();
        save.put("lang", config.getLanguage(this));  //language
        save.put("api_id", strAppId);
        save.put("api_site", strAppSite);
        save.put("first_name", strFirstName);
        save.put("last_name", strLastName);
        save.put("user_id", strLastName + strFirstName);
        save.put("user_email", strEmail);  //email
        save.put("user_pwd", strPassword);  //passwod
        save.put("os", "android");
        save.put("birthday", strBirthday);
        save.put("lat", String.valueOf(latitude));
        save.put("lng", String.valueOf(longitude));
        save.put("flag", "surf");

        sendDataPost(sb.toString(), "sign_up", save);
    }

    /***
     * 비밀번호분실 API
     * @param strs
     **/
    private void loadPwForget(String strs) {
        // A GET request in which only the email carries a value; user_id, birthday and id are sent
        // empty.
        StringBuffer sb = new StringBuffer("http://api.trip-data.example/data/app/surf/forget_passwd.php?");
        sb.append("flag=surf");
        sb.append("&user_id=");
        sb.append("&birthday=");//고객 생년월일
        sb.append("&id=");//고객 ID
        sb.append("&send=email");//전송수단
        sb.append("&email=" + strs);//고객 Email
        CustomLog.d("comm", "url :" + sb.toString());
        // No API name is passed, so the reply arrives in onResponse rather than onPosResponse.
        addHttpQueue(Login.this, sb.toString());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any progress indicator still showing when the activity is destroyed.
        dismissProgressBar();
    }

    private void setLogin(JSONObject jo) {
        // Replaces the list with a new one that holds just the single parsed user.
        mArrLogin = new ArrayList<LoginItem>();

        // Clears the saved login before parsing; missing JSON keys become empty strings instead of
        // throwing.
        CSharedPreferencesHelper.removeValue(this, "Login_Info");

        // parsing
        String ssid = jo.optString("ssid", "");
        String cookie = jo.optString("cookie", "");
        String no = jo.optString("no", "");
        String user_email = jo.optString("user_email", "");
        String user_id = jo.optString("user_id", "");
        String sex = jo.optString("sex", "");
        String birthday = jo.optString("birthday", "");
        String thumb_url = jo.optString("thumb_url", "");
        String photo_url = jo.optString("photo_url", "");
        String country_no = jo.optString("country_no", "");
        String country_name = jo.optString("country_name", "");
        String passport_no = jo.optString("passport_no", "");
        String first_name = jo.optString("first_name", "");
        String last_name = jo.optString("last_name", "");

        LoginItem login = new LoginItem(no, user_email, user_id,
                sex, birthday, thumb_url, photo_url,
                country_no, country_name, passport_no,
                first_name, last_name, ssid, cookie);
        mArrLogin.add(login);

        Toast.makeText(this, getString(R.string.s4562), Toast.LENGTH_SHORT).show();

        // Both the stored user and the CHECK_LOGIN flag are removed before the new values are
        // written.
        CSharedPreferencesHelper.removeValueLoginInfo(this, "Login_Info");
        CSharedPreferencesHelper.removeValue(this, "LOGIN", "CHECK_LOGIN");
        // SharedPreferences에 데이터 저장
        CSharedPreferencesHelper.setValueLogin(this, "Login_Info", mArrLogin);
        // CHECK_LOGIN set to true marks the user as signed in for the rest of the app.
        CSharedPreferencesHelper.setValue(this, "LOGIN", "CHECK_LOGIN", true);

        switch (goAct) {
            case "main":
                Intent intent = new Intent(Login.this, Launcher2.class);

                intent.putExtra("SSID", ssid);
                intent.putExtra("COOKIE", cookie);
                intent.putExtra("URL", strUrl);
                // If Launcher2 is already in the task, the activities above it are cleared, so
                // this screen does not sit under it.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 다른 플래그 제외할 경우
                startActivity(intent);
                overridePendingTransition(R.anim.hold, R.anim.hold);

                // Finishing keeps Back from returning to the login screen.
                finish();
                break;
            case "buy":
                Intent mIntent = new Intent(Login.this, Buy.class);
                mIntent.putExtra("REGION", strRegion_no);
                startActivity(mIntent);
                overridePendingTransition(R.anim.hold, R.anim.hold);

                finish();
                break;
        }
    }

    /***
     * 팝업창 보여주는 메소드
     * @param title
     * @param msg
     * **/
    private void showPopup(String title, String msg) {
        // Shows a text dialog; its button comes back to onDialogClick as FLAG_TEXT.
        CDialog loder = CDialog.newInstance(CDialog.Flag.FLAG_TEXT, title, msg);
        loder.show(getSupportFragmentManager(), "TEXT");
    }

    @Override
    public void onFragmentClick(int mode) {
        // Plain clicks only switch screens; no request is made here.
        switch (mode) {
            case R.id.tv_login_sign_up:
                mSignUpFragment = new SignUpFragment();
                setTransaction(mSignUpFragment, "sign_up");
                break;
            case R.id.tv_login_pw_forget:
                mPwForgetFragment = new PwForgetFragment();
                setTransaction(mPwForgetFragment, "pw_forget");
                break;
        }
    }

    @Override
    public void onFragmentClick(int mode, String... str) {
        switch (mode) {
            case R.id.btn_login_confirm:
                // Stores the typed credentials and logs in with empty api id and site, which is a
                // plain email login.
                strEmail = str[0];
                strPassword = str[1];
                loadLogin("","",strEmail, strPassword);
                break;
            case R.id.btn_sign_up_confirm:
                loadSignUp(str);
                break;
            // The confirm button and the email field both start the reset, with str[0] as the
            // email.
            case R.id.btn_pw_forget_confirm:
            case R.id.et_pw_forget_email:
                loadPwForget(str[0]);
                break;
        }
    }

    @Override
    public void onFragmentReplace(String tag) {
        // Tags other than "sign_up" and "login" are ignored.
        switch (tag) {
            case "sign_up":
                mSignUpFragment = new SignUpFragment();
                setTransaction(mSignUpFragment, "sign_up");
                break;
            case "login":
                mLoginFragment = new LoginFragment();
                setTransaction(mLoginFragment, "login");
                break;
        }
    }

    @Override
    public void onFragmentReplace(String mode, String strs) {
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {
        // FLAG_LIST goes to the sign-up fragment while it is visible, for example for a picker it
        // opened; otherwise the password-reset screen is opened. FLAG_TEXT sends the user to
        // Launcher2 and closes this screen.
        CDialogReturnItem cri = ((CDialog) dialog).getReturn();
        switch (cri.getFlag()) {
            case FLAG_LIST:
                if (mSignUpFragment.isVisible()) {
                    mSignUpFragment.onDialogClick(dialog);
                } else {
                    cri.getNo();

                    mPwForgetFragment = new PwForgetFragment();
                    setTransaction(mPwForgetFragment, "pw_forget");
                }
                break;
            case FLAG_TEXT:
                Intent intent = new Intent(Login.this, Launcher2.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 다른 플래그 제외할 경우
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the whole activity rather than running the default back handling.
        finish();
    }

    /*****
     *
     * Volley
     *
     *****/

    @Override
    public void onResponse(Object o) {
        // Handles the password-reset reply. Here the code is compared as the string "200"; on
        // success the server message is shown and the login form replaces the reset screen. Any
        // other code does nothing, and parse errors are printed and ignored.
        super.onResponse(o);
        try {
            JSONObject resultObject = new JSONObject(o.toString());
            String code = resultObject.optString("code", "");
            String message = resultObject.optString("message", "");

            if(code.equals("200")) {
                dismissProgressBar();

                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

                mLoginFragment = new LoginFragment();
                setTransaction(mLoginFragment, "login");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears every WebView cookie, then copies only the "surf_config" cookie from the HTTP client
     * into the WebView store for the portal origin, and saves its value in preferences under SURF
     * / surf_config. API 22 and newer use CookieManager directly; older versions go through
     * CookieSyncManager.
     */
    private void setCookieSetting() {
        /*******
         * setting cookie
         *******/
        if (Build.VERSION.SDK_INT >= 22) {
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
            android.webkit.CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(this);
            cookieSyncMngr.startSync();
            android.webkit.CookieManager cookieManager2=android.webkit.CookieManager.getInstance();
            cookieManager2.removeAllCookie();
            cookieManager2.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }

        // Reads the cookies held by the client in mHttpClient; "surf_config" is copied only if
        // that client holds it.
        List<Cookie> cookies = ((DefaultHttpClient)mHttpClient).getCookieStore().getCookies();

        if (!cookies.isEmpty()) {
            for (int i=0; i< cookies.size(); i++) {
                String cookieString = cookies.get(i).getName() + "=" + cookies.get(i).getValue();

                if (cookies.get(i).getName().equals("surf_config")) {
                    CookieManager.getInstance().setCookie("http://app.booking-portal.example", cookieString);
                    CSharedPreferencesHelper.setValue(this, "SURF", "surf_config", cookies.get(i).getValue());
                }
            }
        }
        
        // Writes the cookie store to storage so the next screen's WebView can see the session.
        if (Build.VERSION.SDK_INT >= 22) {
            android.webkit.CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
        try {
            // Waits 500 ms after the sync; an interruption is ignored and the method simply
            // returns.
            Thread.sleep(500);
        } catch (InterruptedException e1) {

        }
    }

    @Override
    public void onPosResponse(String response, String api_name) {
        super.onPosResponse(response, api_name);
        // Maps the request name to a case number; names other than "login" and "sign_up" become -1
        // and are ignored.
        int api = 0;
        switch (api_name) {
            case "login":
                api = 0;
                break;
            case "sign_up":
                api = 1;
                break;
            default:
                api = -1;
                break;
        }

        switch (api) {
            case 0:
                try {

                    CustomLog.d("comm", "response :" + response);
                    JSONObject resultObject = new JSONObject(response);

                    // A missing or non-numeric code gives 0 and is handled as a failed login.
                    int code = resultObject.optInt("code", 0);
                    String message = resultObject.optString("message", "");

                    // The cookies are set before setLogin because setLogin may start the next
                    // activity and finish this one.
                    if (code == 200) {
                        //client 세션값 설정.
                        setCookieSetting();

                        // response data
                        JSONObject jo = resultObject.getJSONObject("result");

                        setLogin(jo);
                    } else {
                        dismissProgressBar();
                        // When an app id is stored, a failed login is followed by a sign-up built
                        // from the stored profile fields.
                        if (!strAppId.isEmpty()) {
                            loadSignUp();
                        }

                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    // Closes the progress indicator before either branch.
                    dismissProgressBar();

                    JSONObject jo = new JSONObject(response);
                    int code = jo.optInt("code", 0);

                    String msg = jo.optString("message", "");

                    // On 200, user_info must be present; if it is missing, the exception skips the
                    // follow-up login with the stored email and password.
                    if (code == 200) {
                        mArrLogin = new ArrayList<LoginItem>();

                        JSONObject joData = jo.getJSONObject("user_info");

                        CustomLog.d("comm", "msg:" + msg);

                        loadLogin("","",strEmail, strPassword);
                    } else {
                        // On failure, tries a login with the app id and site and empty
                        // credentials, then shows the server message.
                        loadLogin(strAppId, strAppSite,"","");
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // Only logs the error message; no message is shown to the user here.
        CustomLog.e("comm", error.getMessage());
    }
}
