/*
 * Drives sign-in, sign-up and password recovery inside one screen by swapping fragments by a
 * string tag and running the matching network request for each form. Fragments report clicks and
 * tag changes through the listener callbacks, which set strTag and either call changeFragment or
 * start loadLogin, loadSignUp or loadPwForget. A successful sign-up chains straight into loadLogin
 * with the same credentials. A successful login saves the result through config, opens the screen
 * chosen by goAct and finishes every activity in the shared list. strTag, goAct and mSnsLogin are
 * shared between the callbacks and decide what onBackPressed and goActivity do.
 */
package com.seldafen.surf.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.CitySettings;
import com.seldafen.surf.Main.activity.Launcher;
import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CustomPictureItem;
import com.seldafen.surf.adapter.item.LoginItem;
import com.seldafen.surf.adapter.item.LoginResponse;
import com.seldafen.surf.adapter.item.SignUpItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.fragment.LoginFragment;
import com.seldafen.surf.fragment.LoginSelectFragment;
import com.seldafen.surf.fragment.PwForgetFragment;
import com.seldafen.surf.fragment.SignUpFragment;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Login extends BaseActivity implements OnFragmentReplaceListener, CDialog.CDialogListener, OnFragmentClickListener {
    /**
     * Kept so onDialogClick can hand list-dialog results to the sign-up form while it is visible;
     * set only when a sign_up or sns_sign_up tag is shown.
     */
    private SignUpFragment mSignUpFragment;
    private String strEmail = "";
    private String strPw = "";
    /**
     * Tag of the fragment most recently requested; onBackPressed reads it to decide between
     * stepping back to the login form and finishing.
     */
    private String strTag = "login_select";
    /**
     * Destination after a successful login: "main" opens Launcher, "region_select" opens
     * CitySettings, and any other value leaves the user on this screen.
     */
    private String goAct = "main";
    /**
     * Non-empty only when the starting intent supplied BACK_STACK; any non-empty value makes back
     * press finish immediately.
     */
    private String strBackStack = "";
    /**
     * Social-account details passed in by the caller; when present, sign-up and back press follow
     * the SNS path instead of the email path.
     */
    private LoginItem mSnsLogin;
    /**
     * Holds the single login result that is stored through config.setLoginInfo; rebuilt on every
     * login response.
     */
    private ArrayList<LoginItem> mArrLogin;
    private View mView_Progressbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_login);

        // Registers this screen in the shared activity list, creating the list first if needed, so
        // deleteActivity can later close it with the rest.
        if (config.getActivities() == null) {
            config.setActivities();
            config.getActivities().add(this);
        } else {
            config.getActivities().add(this);
        }

        // Extras override the defaults, so an intent without TYPE or GO_ACT keeps "login_select"
        // and "main" only when no extras bundle exists at all.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            strTag = b.getString("TYPE");
            goAct = b.getString("GO_ACT");
            strBackStack = b.getString("BACK_STACK", "");
            mSnsLogin = b.getParcelable("SNS_INFO");
        }
        initView();
    }

    private void initView() {
        mView_Progressbar = findViewById(R.id.include_progressbar);
        // Shows the fragment for the starting tag; initView must run after setContentView because
        // it looks up the progress view.
        changeFragment(strTag);
    }

    /**
     * Tags other than the five listed leave the current fragment unchanged.
     */
    private void changeFragment(String type) {
        Bundle b;
        switch (type) {
            case "login_select":
                setTransaction(new LoginSelectFragment(), type);
                break;
            case "login":
                setTransaction(new LoginFragment(), type);
                break;
            case "pw_forget":
                setTransaction(new PwForgetFragment(), type);
                break;
            case "sign_up":
                mSignUpFragment = new SignUpFragment();
                setTransaction(mSignUpFragment, type);
                break;
            case "sns_sign_up":
                // Only the SNS variant hands mSnsLogin to the sign-up form as an argument, so the
                // form can prefill from the social account.
                b = new Bundle();
                b.putParcelable("SNS_INFO", mSnsLogin);
                mSignUpFragment = new SignUpFragment();
                mSignUpFragment.setArguments(b);
                setTransaction(mSignUpFragment, type);
                break;
        }
    }

    private void loadLogin(final String appId, final String appSite, final String email, final String pw) {
        // The indicator is shown before the connectivity check, so the offline branch below must
        // hide it again.
        mView_Progressbar.setVisibility(View.VISIBLE);
        if (NetworkUtils.isConnected(Login.this)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("lang", new AppController().getLangCode(this));
            if (TextUtils.isEmpty(email) || TextUtils.isEmpty(pw)) {
                map.put("api_id", appId);
                map.put("api_site", appSite);
            } else {
                map.put("user_email", email);
                map.put("user_pwd", pw);
            }
            map.put("region", config.getCityNo(Login.this));
            map.put("mypos_x", config.getLat(Login.this));
            map.put("mypos_y", config.getLng(Login.this));
            map.put("mb_os", "android");
            map.put("nohead", "1");

            Call<LoginResponse> call;
            call = apiService.login(map);
            Log.d("comm", call.request() + "");

            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(@NonNull Call<LoginResponse> call, @NonNull Response<LoginResponse> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    mArrLogin = new ArrayList<>();
                    // Stored login data is cleared on every HTTP response, before the body is
                    // checked, so a rejected login also leaves the user signed out.
                    config.removeLoginInfo(Login.this);
                    config.removeLoginCheck(Login.this);
                    if (response.isSuccessful()) {
                        LoginResponse body = response.body();
                        if (body != null) {
                            mArrLogin.add(body.getResult());
                            // For SNS logins the social id and site are copied onto the returned
                            // item so they are saved with the rest of the login info.
                            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSite)) {
                                mArrLogin.get(0).setSns_id(appId);
                                mArrLogin.get(0).setSns_site(appSite);
                            }

                            // Only code 200 counts as success; every other code shows the server's
                            // message and keeps the user on the current form.
                            switch (body.getCode()) {
                                case 200:
                                    // Saved before goActivity runs, so the next screen already
                                    // sees the user as logged in.
                                    config.setLoginInfo(Login.this, mArrLogin);
                                    config.setLoginCheck(Login.this, true);
                                    ToastHelper.showToast(Login.this, getString(R.string.s4562));
                                    goActivity();
                                    break;
                                default:
                                    ToastHelper.showToast(Login.this, body.getMessage());
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<LoginResponse> call, @NonNull Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(Login.this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends email and password when both the app id and app site are empty, otherwise the SNS id
     * and site with the email and no password; the other profile fields are always sent.
     */
    private void loadSignUp(final SignUpItem item) {
        if (NetworkUtils.isConnected(this)) {
            mView_Progressbar.setVisibility(View.VISIBLE);
            HashMap<String, String> map = new HashMap<>();
            map.put("url_no", "831");
            map.put("lang", new AppController().getLangCode(this));
            if (TextUtils.isEmpty(item.getAppId()) && TextUtils.isEmpty(item.getAppSite())) {
                map.put("user_email", item.getUser_email());
                map.put("user_pwd", item.getUser_pwd());
            } else {
                map.put("api_id", item.getAppId());
                map.put("api_site", item.getAppSite());
                map.put("user_email", item.getUser_email());
            }
            map.put("os", "android");
            map.put("user_id", item.getUser_id());
            map.put("sex", item.getSex());
            map.put("birthday", item.getBirthday());
            map.put("country_no", item.getCountry_no());
            map.put("lat", config.getLat(Login.this));
            map.put("lng", config.getLng(Login.this));

            map.put("flag", "surf");
            Call<CodeItem> call = apiService2.signUp(map);

            call.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(@NonNull Call<CodeItem> call, @NonNull Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        CodeItem body = response.body();
                        if (body != null) {
                            // Unlike loadLogin, this response carries its code as a string, so it
                            // is compared with "200".
                            if (body.getCode().equals("200")) {
                                mArrLogin = new ArrayList<>();
                                // Signing up through a social account sends the user to region
                                // selection after the automatic login, while an email sign-up
                                // keeps the goAct value from the intent.
                                if (mSnsLogin != null) {
                                    goAct = "region_select";
                                    loadLogin(mSnsLogin.getSns_id(), mSnsLogin.getSns_site(), "", "");
                                } else {
                                    loadLogin("", "", item.getUser_email(), item.getUser_pwd());
                                }
                            } else {
                                ToastHelper.showToast(Login.this, body.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CodeItem> call, @NonNull Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(Login.this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a fixed set of arguments with only the email varying, and returns to the login form
     * when the server answers with code 200.
     */
    private void loadPwForget(String email) {
        if (NetworkUtils.isConnected(this)) {
            Call<CodeItem> call = apiService2.forgetPw("surf","","","","email",email);

            call.enqueue(new Callback<CodeItem>() {
                @Override
                public void onResponse(@NonNull Call<CodeItem> call, @NonNull Response<CodeItem> response) {
                    mView_Progressbar.setVisibility(View.GONE);
                    if (response.isSuccessful()) {
                        CodeItem body = response.body();
                        if (body != null) {
                            if (body.getCode().equals("200")) {
                                ToastHelper.showToast(Login.this, "입력하신 이메일로 임시비밀번호을 보내드렸습니다");
                                strTag = "login";
                                changeFragment(strTag);
                            } else {
                                ToastHelper.showToast(Login.this, body.getMessage());
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CodeItem> call, @NonNull Throwable t) {
                    mView_Progressbar.setVisibility(View.GONE);
                    t.printStackTrace();
                }
            });
        } else {
            mView_Progressbar.setVisibility(View.GONE);
            Toast.makeText(Login.this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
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
    }

    /**
     * Exposes the BACK_STACK extra, or an empty string when the extras bundle omitted it.
     */
    public String getStrBackStack() {
        return strBackStack;
    }

    /**
     * Closes every registered activity, including this one, since onCreate added it to the list;
     * called right after starting the next screen.
     */
    private void deleteActivity() {
        for (int i = 0; i < config.getActivities().size(); i++) {
            config.getActivities().get(i).finish();
        }
    }

    /**
     * Called only after a successful login; the new activity is started before the old ones are
     * finished.
     */
    private void goActivity() {
        switch (goAct) {
            case "main":
                startActivity(new Intent(this, Launcher.class));
                deleteActivity();
                break;
            case "region_select":
                startActivity(new Intent(this, CitySettings.class));
                deleteActivity();
                break;
        }
    }

    @Override
    public void onFragmentReplace(String tag) {
        strTag = tag;
        switch (strTag) {
            case "login":
            case "sign_up":
                changeFragment(strTag);
                break;
            default:
                finish();
                break;
        }
    }

    @Override
    public void onFragmentReplace(Object objItem) {
    }

    @Override
    public void onFragmentReplace(String username, String email) {

    }

    @Override
    public void onFragmentReplace(String text, ArrayList<?> items) {

    }

    @Override
    public void onFragmentClick(int viewId) {
        switch (viewId) {
            case R.id.tv_login_pw_forget:
                strTag = "pw_forget";
                changeFragment(strTag);
                break;
            case R.id.tv_login_sign_up:
                strTag = "sign_up";
                changeFragment(strTag);
                break;
        }
    }

    @Override
    public void onFragmentClick(int viewId, int clickNo) {

    }

    @Override
    public void onFragmentClick(int viewId, String... text) {
        switch (viewId) {
            case R.id.btn_login_confirm:
                strEmail = text[0];
                strPw = text[1];
                loadLogin("", "", strEmail, strPw);
                break;
            case R.id.btn_pw_forget_confirm:
            case R.id.et_pw_forget_email:
                loadPwForget(text[0]);
                break;
        }
    }

    @Override
    public void onFragmentClick(int viewId, Object objItem) {
        switch (viewId) {
            case R.id.btn_sign_up_confirm:
                loadSignUp((SignUpItem) objItem);
                break;
        }
    }

    @Override
    public void onFragmentClick(int viewId, int clickNo, Object objItem) {

    }

    @Override
    public void onFragmentClick(String text1, String text2) {

    }

    @Override
    public void onFragmentClick(String tag, ArrayList<CustomPictureItem> customPictureItems) {

    }

    @Override
    public void onDialogClick(DialogFragment dialogFragment) {
        CDialogReturnItem item = ((CDialog)dialogFragment).getReturn();
        switch (item.getFlag()) {
            case FLAG_TEXT:
                Intent i = new Intent(Login.this, Launcher.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                break;
            case FLAG_LIST:
                if (mSignUpFragment.isVisible()) {
                    mSignUpFragment.onDialogClick(dialogFragment);
                } else {
                    String clickNo = item.getNo();
                    strTag = "pw_forget";
                    changeFragment(strTag);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (mSnsLogin != null) {
            super.finish();
        } else if (strBackStack.length() > 0) {
            super.finish();
        } else {
            switch (strTag) {
                case "sign_up":
                case "pw_forget":
                    strTag = "login";
                    changeFragment(strTag);
                    break;
                case "login":
                    super.finish();
                    break;
            }
        }
    }
}
