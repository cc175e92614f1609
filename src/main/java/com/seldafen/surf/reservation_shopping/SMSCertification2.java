/*
 * Runs an SMS phone check for the logged-in user. The user picks a dial code from a server list
 * shown in a drop-down, enters a number and asks for a code to be sent, which starts a five-minute
 * countdown driven by mHandler and runnable. The user then submits the received code. If the
 * server accepts it, the stored login info is rewritten with the verified number and the activity
 * finishes with extra CODE "200"; cancel and back finish with "201". strCountryCode and count are
 * shared between the click handlers, the network callbacks and the countdown.
 */
package com.seldafen.surf.reservation_shopping;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.OnPopupWindowClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.LoginItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.config.iConfig;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.dialog.adapter.PopupWindowAdapter4;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.PermissionUtil;
import com.seldafen.surf.util.helper.DeviceInfoHelper;
import com.seldafen.surf.util.helper.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * config, apiService and retrofit are not declared here, so they come from BaseActivity; each
 * request below relies on them being ready before the user can tap anything.
 */
public class SMSCertification2 extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener, TextView.OnEditorActionListener, OnPopupWindowClickListener {
    private LinearLayout mLl_SelectCountry;
    private TextView mTv_Message,mTv_SelectCountry;
    private String strRsvNo= "";
    private String strPoiNo= "";
    /**
     * Dial code without the plus sign; it is prefixed to the typed number as "code-number", so the
     * default with input 1012345678 sends "82-1012345678".
     */
    private String strCountryCode = "82";
    private EditText mEt_Phone, mEt_SMSNum;
    private ArrayList<CommItem> mArrTelephone, mArrPhoneCountryCode;
    private ArrayList<LoginItem> mArrLogin;
    /**
     * count holds the seconds left in the countdown and is reset to 300 on each accepted send;
     * nPos records the last row picked in the country list.
     */
    private int count = 300, nPos = 0;
    /**
     * Created on the thread that builds the activity, so runnable runs on the UI thread and may
     * touch mTv_Message directly.
     */
    private Handler mHandler = new Handler();
    private View mView_Progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours the status bar orange on API 21 and above; older devices keep the theme's
        // default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }
        setContentView(R.layout.activity_sms_certification2);
        initView();

    }
    private void initView(){
        mView_Progressbar = findViewById(R.id.vw_progressbar);
        mLl_SelectCountry = (LinearLayout) findViewById(R.id.ll_sms_certification_select_country);
        mTv_SelectCountry = (TextView) findViewById(R.id.tv_sms_certification_select_country);
        mTv_Message = (TextView)findViewById(R.id.tv_sms_certification_message);
        mEt_Phone = (EditText)findViewById(R.id.et_sms_certification_number);
        mEt_SMSNum = (EditText)findViewById(R.id.et_sms_certification_sms_num);
        findViewById(R.id.ll_sms_certification_cancel).setOnClickListener(this);
        findViewById(R.id.btn_sms_certification_send).setOnClickListener(this);
        findViewById(R.id.btn_sms_certification_confirm).setOnClickListener(this);
        // Permission request code 2 must match the check in onRequestPermissionsResult, which
        // fills the number in later if the user grants it there.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){ // 마쉬멜로 이상 권한체크
            if (PermissionUtil.checkAndRequestPermission(this, 2, iConfig.READ_PHONE_PERMISSIONS)) {
                // Moving the cursor to the end of the prefilled number lets the user edit from its
                // last digit.
                mEt_Phone.setText(DeviceInfoHelper.getPhoneNumber(this));
                mEt_Phone.setSelection(mEt_Phone.getText().toString().length());
            }
        }else {
            mEt_Phone.setText(DeviceInfoHelper.getPhoneNumber(this));
            mEt_Phone.setSelection(mEt_Phone.getText().toString().length());
        }
        // Both fields show a Done key so onEditorAction can react to IME_ACTION_DONE.
        mEt_Phone.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEt_SMSNum.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEt_Phone.setOnEditorActionListener(this);
        mEt_SMSNum.setOnEditorActionListener(this);
        mLl_SelectCountry.setOnClickListener(this);
    }



    private void setSelectCountry(String str) {
        mTv_SelectCountry.setText(str);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back acts like the cancel row: it returns RESULT_OK with CODE "201", so the caller tells
        // cancel from success by the extra and not by the result code.
        Intent intent = new Intent();
        intent.putExtra("CODE","201");
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * Asks the server to send an SMS code to the chosen number. Input has already been checked for
     * an empty number by the caller.
     */
    private void loadData(){
        mView_Progressbar.setVisibility(View.VISIBLE);
        HashMap<String,String> hmapParam = new HashMap<>();
        hmapParam.put("t",strCountryCode+"-"+mEt_Phone.getText().toString());
        hmapParam.put("action","go");
        hmapParam.put("user_no",config.getLoginInfo(this).getNo());
        // The language code is upper-cased before sending, so the server always gets capitals, for
        // example "KO" or "EN".
        hmapParam.put("lang",new AppController().getLangCode(this).toUpperCase());
        Call<CodeItem> callback = apiService.getSmsCertification(hmapParam);
        callback.enqueue(new Callback<CodeItem>() {
            @Override
            public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                mView_Progressbar.setVisibility(View.GONE);
                // The notice dialog is shown for any HTTP response, before the status or body code
                // is checked.
                CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT, "SURF",getString(R.string.s7191));
                dialog.show(getSupportFragmentManager(),"NOTICE");
                if(response.isSuccessful()){
                    CodeItem item = response.body();
                    // Only a body code of "200" starts the countdown; other codes leave the timer
                    // as it was.
                    if(item!=null && item.getCode().equals("200")){
                        // Removing pending callbacks before reposting keeps a second send from
                        // running two countdowns at once, each taking a second off count.
                        mHandler.removeCallbacks(runnable);
                        count = 300;
                        mHandler.postDelayed(runnable,1000);
                        }
                    }

            }

            @Override
            public void onFailure(Call<CodeItem> call, Throwable t) {
                mView_Progressbar.setVisibility(View.GONE);
                t.printStackTrace();
                ToastHelper.showToast(SMSCertification2.this,getString(R.string.s5143));
            }
        });
    }

    /**
     * Fetches the dial-code list each time the country row is tapped and opens it as a drop-down
     * under that row. Requests always use "EN", whatever the app language.
     */
    private void loadTelephoneApi(){
        mView_Progressbar.setVisibility(View.VISIBLE);
        APIService apiService = retrofit.create(APIService.class);
        Call<ArrayList<CommItem>> callback = apiService.getTelephoneApi("EN");
        callback.enqueue(new Callback<ArrayList<CommItem>>() {
            @Override
            public void onResponse(Call<ArrayList<CommItem>> call, Response<ArrayList<CommItem>> response) {
                mView_Progressbar.setVisibility(View.GONE);
                // The empty list is kept only when the response is unsuccessful; on success it is
                // replaced by the body and handed to setPopupWindow.
                mArrTelephone = new ArrayList<>();
                if(response.isSuccessful()){
                    mArrTelephone = response.body();
                    setPopupWindow(mArrTelephone, mLl_SelectCountry);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<CommItem>> call, Throwable t) {
                t.printStackTrace();
                mView_Progressbar.setVisibility(View.GONE);
                ToastHelper.showToast(SMSCertification2.this,getString(R.string.s5143));
            }
        });
    }
    /**
     * Sends the number and the typed code for checking. The number is rebuilt from the current
     * fields, so editing either field after sending changes what is checked.
     */
    private void loadSMSCertification(){
        mView_Progressbar.setVisibility(View.VISIBLE);
        APIService apiService = retrofit.create(APIService.class);
        HashMap<String,String> hmapParam = new HashMap<>();
        hmapParam.put("tel_no",strCountryCode+"-"+mEt_Phone.getText().toString());
        hmapParam.put("certi_no",mEt_SMSNum.getText().toString());
        hmapParam.put("user_no",config.getLoginInfo(this).getNo());
        Call<CodeItem> callback = apiService.getSmsCertificationNo(hmapParam);
        callback.enqueue(new Callback<CodeItem>() {
            @Override
            public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                mView_Progressbar.setVisibility(View.GONE);
                if(response.isSuccessful()){
                    CodeItem item = response.body();
                    // Builds a single LoginItem copied from the stored login info. It passes the
                    // thumb URL twice, five empty strings and, as the last field, the verified
                    // number in "code-number" form.
                    mArrLogin = new ArrayList<>();
                    LoginItem loginItem = new LoginItem(config.getLoginInfo(SMSCertification2.this).getNo(),config.getLoginInfo(SMSCertification2.this).getUser_email(),
                            config.getLoginInfo(SMSCertification2.this).getUser_id(),config.getLoginInfo(SMSCertification2.this).getSex(),config.getLoginInfo(SMSCertification2.this).getBirthday(),
                            config.getLoginInfo(SMSCertification2.this).getThumb_url(),config.getLoginInfo(SMSCertification2.this).getThumb_url(),config.getLoginInfo(SMSCertification2.this).getCountry_no(),
                            config.getLoginInfo(SMSCertification2.this).getCountry_name(),"","","","","",config.getLoginInfo(SMSCertification2.this).getSns_id(),
                            config.getLoginInfo(SMSCertification2.this).getSns_site(),strCountryCode+"-"+mEt_Phone.getText().toString());
                    mArrLogin.add(loginItem);
                    // The stored login list is replaced only when the server answers "200". Any
                    // other code just hides the progress bar and leaves the screen open for
                    // another try.
                    if(item!=null && item.getCode().equals("200")){
                        config.setLoginInfo(SMSCertification2.this,mArrLogin);
                        Intent intent = new Intent();
                        intent.putExtra("CODE","200");
                        setResult(Activity.RESULT_OK,intent);
                        finish();
                    }
                }

            }

            @Override
            public void onFailure(Call<CodeItem> call, Throwable t) {
                mView_Progressbar.setVisibility(View.GONE);
                t.printStackTrace();
                ToastHelper.showToast(SMSCertification2.this,getString(R.string.s5143));
            }
        });
    }
    /**
     * Counts down once a second and shows the time left as "minutes : seconds". For example, count
     * 300 becomes 299 on the first tick and shows "4 : 59". Seconds are not zero-padded, so 65
     * shows "1 : 5".
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            count--;
            // The countdown stops reposting when count reaches 0, so the last text shown is "0 :
            // 1".
            if (count < 0) return;
            if (count == 0) return;
            int minute = count / 60;
            int second = count % 60;
            String result = String.format("%s : %s",minute,second);
            mTv_Message.setText(result);
            mHandler.postDelayed(runnable, 1000);
        }
    };

    private void loadPhoneNumCountryCode() {
        if (NetworkUtils.isConnected(this)) {
            Call<ArrayList<CommItem>> call = apiService.getTelephoneApi2(new AppController().getLangCode(this).toUpperCase());
            call.enqueue(new Callback<ArrayList<CommItem>>() {
                @Override
                public void onResponse(Call<ArrayList<CommItem>> call, Response<ArrayList<CommItem>> response) {
                    if (response.isSuccessful()) {
                        mArrPhoneCountryCode = response.body();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<CommItem>> call, Throwable t) {
                    t.printStackTrace();
                    ToastHelper.showToast(SMSCertification2.this,getString(R.string.s5143));
                }
            });
        } else {
            Toast.makeText(this,getString(R.string.s5143),Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows arr in a ListView inside a PopupWindow as wide as the anchor view v and placed just
     * below it.
     */
    private void setPopupWindow(ArrayList<CommItem> arr, View v) {
        final PopupWindow popupWindow = new PopupWindow(this);
        final ListView listView = new ListView(this);
        listView.setAdapter(new PopupWindowAdapter4(this, arr));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing every flag before setting the tapped one keeps exactly one row marked
                // as selected in the adapter.
                for (int i = 0; i < arr.size(); i++) {
                    arr.get(i).setSelect(false);
                }
                arr.get(position).setSelect(true);
                nPos = position;
                // Reads the code from mArrTelephone, which is the same list as arr when the popup
                // is opened from loadTelephoneApi.
                strCountryCode = mArrTelephone.get(position).getCode();
                setSelectCountry("+"+strCountryCode);
                popupWindow.dismiss();
            }
        });
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(v.getWidth());
        popupWindow.setContentView(listView);
        // Outside-touchable plus focusable lets a tap outside the popup or the back key dismiss it
        // without changing the selection.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(v);
    }
    @Override
    public void onPosResponse(String tag, String value) {
        super.onPosResponse(tag, value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sms_certification_select_country:
                loadTelephoneApi();
                break;
            case R.id.ll_sms_certification_cancel:
                Intent intent = new Intent();
                intent.putExtra("CODE","201");
                setResult(Activity.RESULT_OK,intent);
                finish();
                break;
            case R.id.btn_sms_certification_confirm:
                if(TextUtils.isEmpty(mEt_SMSNum.getText().toString())){
                    Toast.makeText(this,getString(R.string.s7189),Toast.LENGTH_SHORT).show();
                }else{
                    loadSMSCertification();
                }
                break;
            case R.id.btn_sms_certification_send:
                // Send checks the country label first and only then the phone number, so only one
                // warning toast is shown at a time.
                if(TextUtils.isEmpty(mTv_SelectCountry.getText().toString())){
                    Toast.makeText(SMSCertification2.this,getString(R.string.s7476),Toast.LENGTH_SHORT).show();
                }else {
                    if(TextUtils.isEmpty(mEt_Phone.getText().toString())){
                        ToastHelper.showToast(this,getString(R.string.s4601));
                    }else {
                        loadData();
                    }
                }
                break;
        }
    }

    /**
     * Handles only request code 2 from initView. On grant it prefills the device number; on denial
     * it shows a FLAG_TEXT5 dialog whose answer is handled in onDialogClick.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode==2){
            if(PermissionUtil.verifyPermission(grantResults)){
                mEt_Phone.setText(DeviceInfoHelper.getPhoneNumber(this));
                mEt_Phone.setSelection(mEt_Phone.getText().toString().length());
            }else{
                CDialog dialog = CDialog.newInstance(CDialog.Flag.FLAG_TEXT5,"",getString(R.string.s7236));
                dialog.show(getSupportFragmentManager(),"PERMISSION");
            }
        }
    }

    @Override
    public void onDialogClick(DialogFragment dialogFragment) {
        // Only FLAG_TEXT5 dialogs are acted on; the FLAG_TEXT notice from loadData falls through
        // with no effect.
        CDialogReturnItem item = ((CDialog)dialogFragment).getReturn();
        if(item.getFlag()==CDialog.Flag.FLAG_TEXT5){
            // A return number of 1 opens this app's system settings page so the user can grant the
            // phone permission there; other numbers close the dialog with no action.
            if(Integer.valueOf(item.getNo())==1){
                Intent myAppSettings = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivity(myAppSettings);
            }
        }

    }

    /**
     * For the code field, Done runs the same empty check and request as the confirm button.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()){
            case R.id.et_sms_certification_phone_number:
                if(actionId==EditorInfo.IME_ACTION_DONE){
                    loadData();
                }
                break;
            case R.id.et_sms_certification_sms_num:
                if(actionId==EditorInfo.IME_ACTION_DONE){
                    if(TextUtils.isEmpty(mEt_SMSNum.getText().toString())){
                        Toast.makeText(this,getString(R.string.s7189),Toast.LENGTH_SHORT).show();
                    }else{
                        loadSMSCertification();
                    }
                }
                break;
        }
        // Returning false leaves the default IME handling in place, so the keyboard still performs
        // its normal Done behaviour after these handlers run.
        return false;
    }

    /**
     * Applies a dial-code choice made through the popup listener interface, updating the same
     * fields and label as the list click in setPopupWindow.
     */
    @Override
    public void onPopupWindowClick(CommItem item, int position) {
        nPos = position;
        strCountryCode = item.getCode();
        setSelectCountry("+"+strCountryCode);

    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int count, int position) {

    }

    @Override
    public void onPopupWindowClick(CommItem item, int key, int position) {

    }
}
