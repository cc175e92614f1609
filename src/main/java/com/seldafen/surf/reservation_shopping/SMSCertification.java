/*
 * Runs a phone-number SMS verification screen: the user picks a country dialing code from a
 * server-supplied list, sends the number to request a code, then submits the code for the server
 * to check. A successful send request starts a 300-second countdown driven by mHandler reposting
 * the shared runnable once per second. When the permission result for request code 2 is granted, a
 * broadcast receiver fills the code field with the digits of incoming SMS messages. Both server
 * calls read strCountryCode (82 unless changed) and the phone field. On a confirmed code, the
 * stored login record is rebuilt with the phone number, and the screen opens RsvShoppingIntro and
 * closes itself.
 */
package com.seldafen.surf.reservation_shopping;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.adapter.PopupWindowAdapter4;
import com.seldafen.surf.gourmet.adapter.item.MenuPanItem;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.PermissionUtil;
import com.seldafen.surf.util.helper.DeviceInfoHelper;
import com.seldafen.surf.util.helper.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SMSCertification extends BaseActivity implements View.OnClickListener, CDialog.CDialogListener, TextView.OnEditorActionListener, OnPopupWindowClickListener {

    private EditText mEt_PhoneNum;
    private EditText mEt_SMSNum;

    private Button mBtn_Send;
    private Button mBtn_SMSConfirm;

    private LinearLayout mLl_SelectCountry;
    private View mView_Progressbar;

    /**
     * Set only once the SMS permission is granted, so it stays null otherwise; the unregister
     * paths check for null before using it.
     */
    private SMSReceiver mSmsReceiver;

    /**
     * Broadcast action the receiver filters on; SMSReceiver compares each incoming intent's action
     * against it again before reading any message data.
     */
    private final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

    /**
     * Dialing code without the plus sign; it is joined to the phone number with a dash, e.g. "82"
     * and "01012345678" give "82-01012345678".
     */
    private String strCountryCode = "82";

    // 타이머를 구현하기 위한 멤버 변수
    private TextView mTv_Message;

    /**
     * Seconds left in the countdown; loadData resets it to 300 each time the server accepts a send
     * request.
     */
    private int count = 300;
    private Handler mHandler = new Handler();

    // view의 setText()에서 초 단위마다 텍스트가 바뀌도록 하기 위해서 Runnable 인터페이스를 사용

    private TextView mTv_SelectCountry;

    /**
     * Index of the last country chosen in the popup; it is stored here but not read anywhere else
     * in this class.
     */
    private int nPos = 0;
    private ArrayList<CommItem> mArrTelephone;

    private String strRsvNo = "";
    private String strPoiNo = "";

    private ArrayList<LoginItem> mArrLogin;

    /**
     * Each run first decrements count and then either shows the remaining seconds and reposts
     * itself after 1000 ms, or stops. Starting from 300, the first run shows 299, and the run that
     * reaches 0 shows the timeout text without reposting, so the countdown lasts about 300
     * seconds. The count < 0 branch is only reached if run executes again after count has already
     * hit 0.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {    // 핸들러를 통해 실행될 runnable 을 구현
            count--; // count를 줄인다.
            if (count < 0) {
                // count가 -1일 때 처리
                mTv_Message.setText("시간이 초과되었습니다. 다시 시도해주세요.");
            } else {
                // count를 view에 나타낸다.
                mTv_Message.setText(count + "초 안에 입력하세요");
                // 한 번 실행(1초 후 지연)한 후 다시 자신을 실행하도록 함으로서 반복되도록 한다.
                if (count == 0) {
                    // count가 0일 때도 -1일 때와 마찬가지로 처리한다.
                    mTv_Message.setText("시간이 초과되었습니다. 다시 시도해주세요.");
                } else {
                    // Reposting from inside run is what makes the countdown repeat; removing this
                    // line would leave a single tick.
                    mHandler.postDelayed(runnable, 1000);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //API 21이상부터 StatusBar 색변경.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.color_ff7200));
        }

        setContentView(R.layout.activity_sms_certification);
        initView();

        // RSV_NO and NO default to empty strings, so both fields are never null even when the
        // extras lack these keys.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            strRsvNo = extras.getString("RSV_NO", "");
            strPoiNo = extras.getString("NO", "");
        }
    }


    private void initView() {
        mView_Progressbar = findViewById(R.id.include_progress_bar);

        mLl_SelectCountry = (LinearLayout) findViewById(R.id.ll_sms_certification_select_country);
        mTv_SelectCountry = (TextView) findViewById(R.id.tv_sms_certification_select_country);
        mTv_Message = (TextView) findViewById(R.id.tv_sms_certification_message);

        mEt_PhoneNum = (EditText) findViewById(R.id.et_sms_certification_phone_number);
        mEt_SMSNum = (EditText) findViewById(R.id.et_sms_certification_sms_num);

        mBtn_Send = (Button) findViewById(R.id.btn_sms_certification_send);
        mBtn_SMSConfirm = (Button) findViewById(R.id.btn_sms_certification_confirm);

        // Prefills the number known to the device and puts the cursor after it, so the user can
        // send straight away or edit the end.
        mEt_PhoneNum.setText(DeviceInfoHelper.getPhoneNumber(this));
        mEt_PhoneNum.setSelection(mEt_PhoneNum.getText().toString().length()); //커서위치 맨뒤

        // The keyboard's Done key is routed to onEditorAction, which triggers the same send or
        // confirm calls as the buttons.
        mEt_PhoneNum.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEt_SMSNum.setImeOptions(EditorInfo.IME_ACTION_DONE);

        mEt_PhoneNum.setOnEditorActionListener(this);
        mEt_SMSNum.setOnEditorActionListener(this);

        mLl_SelectCountry.setOnClickListener(this);
        mBtn_Send.setOnClickListener(this);
        mBtn_SMSConfirm.setOnClickListener(this);
    }


    private void setSMSRegisterReceiver() {
        // 1. SMS Receiver 리스너 등록

        mSmsReceiver = new SMSReceiver();

        IntentFilter intentFilter = new IntentFilter();
        // A higher priority makes this receiver get the SMS broadcast before lower-priority
        // receivers.
        intentFilter.setPriority(999);  // 우선 순위가 가장 높은 숫자를 지정하면 가장 먼저 호출
        intentFilter.addAction(ACTION);

        registerReceiver(mSmsReceiver, intentFilter);
    }

    /**
     * onBackPressed may already have unregistered the receiver, and a second unregister throws
     * IllegalArgumentException, which is caught and only printed here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            if (mSmsReceiver != null) {
                unregisterReceiver(mSmsReceiver);

            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and the receiver is released right away
        // rather than waiting for onDestroy.
        super.onBackPressed();

        try {

            if (mSmsReceiver != null) {
                unregisterReceiver(mSmsReceiver);
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * 전화번호 입력 후 전송 버튼을 눌렀을 때 API를 태운다.
     */
    private void loadData() {
        mView_Progressbar.setVisibility(View.VISIBLE);

        APIService apiService = retrofit.create(APIService.class);

        HashMap<String, String> params = new HashMap<>();
        // The server key "t" carries the full number with the dialing code; "action" is the fixed
        // value "go".
        params.put("t", strCountryCode + "-" + mEt_PhoneNum.getText().toString());
        params.put("action", "go");
        params.put("user_no", config.getLoginInfo(SMSCertification.this).getNo()); // 유저 NO 값 보내기
        params.put("lang", new AppController().getLangCode(this));

        Call<CodeItem> call = apiService.getSmsCertification(params);
        call.enqueue(new Callback<CodeItem>() {
            @Override
            public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                mView_Progressbar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    CodeItem codeItem = response.body();

                    if (codeItem == null) {
                        return;
                    }
                    if (codeItem.getCode().equals("200")) {
                        // Removing pending callbacks before reposting keeps a second send from
                        // starting another chain, which would make the timer tick twice per
                        // second.
                        mHandler.removeCallbacks(runnable);
                        count = 300;
                        mHandler.postDelayed(runnable, 1000);
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeItem> call, Throwable t) {
                mView_Progressbar.setVisibility(View.GONE);
                t.printStackTrace();
                ToastHelper.showToast(SMSCertification.this, getString(R.string.s5143));
            }
        });
    }

    /**
     * Builds a dropdown list anchored under view and as wide as it. A tap clears the select flag
     * on every item, marks the tapped one, updates the dialing code label, and dismisses the
     * popup. Because the popup is focusable and touchable outside, a tap outside also closes it.
     */
    private void setPopupWindow(final ArrayList<CommItem> items, View view) {
        final android.widget.PopupWindow popupWindow = new android.widget.PopupWindow(this);

        ListView listView = new ListView(this);
        listView.setAdapter(new PopupWindowAdapter4(this, items));

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelect(false);
                }

                items.get(position).setSelect(true);
                nPos = position;
                // The code is read from mArrTelephone, which is the same list passed in as items
                // when the popup is opened from loadTelephoneApi.
                strCountryCode = mArrTelephone.get(position).getCode();
                mTv_SelectCountry.setText("+" + strCountryCode);

                popupWindow.dismiss();

            }
        });

        popupWindow.setHeight(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(view.getWidth());

        popupWindow.setContentView(listView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        popupWindow.showAsDropDown(view);
    }

    /**
     * 전화번호 API 호출 하는 부분
     */
    private void loadTelephoneApi() {
        mView_Progressbar.setVisibility(View.VISIBLE);

        // The language code is upper-cased before being sent as the single argument of the
        // telephone list request.
        String strLang = new AppController().getLangCode(this).toUpperCase();

        APIService apiService = retrofit.create(APIService.class);

        Call<ArrayList<CommItem>> commListApi = apiService.getTelephoneApi(strLang);
        commListApi.enqueue(new Callback<ArrayList<CommItem>>() {
            @Override
            public void onResponse(Call<ArrayList<CommItem>> call, Response<ArrayList<CommItem>> response) {
                mView_Progressbar.setVisibility(View.GONE);
                // The list is reset on every response, so a failed HTTP status leaves an empty
                // list and no popup appears.
                mArrTelephone = new ArrayList<>();

                if (response.isSuccessful()) {
                    // Each tap on the country row fetches the list again and opens a new popup
                    // from the fresh response.
                    mArrTelephone = response.body();

                    setPopupWindow(mArrTelephone, mLl_SelectCountry);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CommItem>> call, Throwable t) {
                t.printStackTrace();
                mView_Progressbar.setVisibility(View.GONE);
                ToastHelper.showToast(SMSCertification.this, getString(R.string.s5143));

            }
        });
    }

    @Override
    public void onPosResponse(String tag, String response_data) {
        super.onPosResponse(tag, response_data);

    }

    /**
     * 리시브에서 읽어온 인증번호를 가지고 서버에서 인증된 여부를 알기위해 태우는 API
     */
    private void loadSMSCerti() {
        mView_Progressbar.setVisibility(View.VISIBLE);

        APIService apiService = retrofit.create(APIService.class);

        HashMap<String, String> params = new HashMap<>();
        params.put("tel_no", strCountryCode + "-" + mEt_PhoneNum.getText().toString());
        params.put("certi_no", mEt_SMSNum.getText().toString());
        params.put("user_no", config.getLoginInfo(SMSCertification.this).getNo());

        Call<CodeItem> call = apiService.getSmsCertificationNo(params);
        call.enqueue(new Callback<CodeItem>() {
            @Override
            public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
                mView_Progressbar.setVisibility(View.GONE);

                if (response.isSuccessful()) {
                    CodeItem codeItem = response.body();
                    if (codeItem == null || !"200".equals(codeItem.getCode())) {
                        return;
                    }
                    // Rebuilds the single saved login record from the current one. The thumbnail
                    // URL fills two arguments, five arguments are empty strings, and the verified
                    // "code-number" phone string is the last argument.
                    mArrLogin = new ArrayList<>();

                    LoginItem loginItem = new LoginItem(config.getLoginInfo(SMSCertification.this).getNo(),
                            config.getLoginInfo(SMSCertification.this).getUser_email(),
                            config.getLoginInfo(SMSCertification.this).getUser_id(),
                            config.getLoginInfo(SMSCertification.this).getSex(),
                            config.getLoginInfo(SMSCertification.this).getBirthday(),
                            config.getLoginInfo(SMSCertification.this).getThumb_url(),
                            config.getLoginInfo(SMSCertification.this).getThumb_url(),
                            config.getLoginInfo(SMSCertification.this).getCountry_no(),
                            config.getLoginInfo(SMSCertification.this).getCountry_name(),
                            "",
                            "",
                            "",
                            "",
                            "",
                            config.getLoginInfo(SMSCertification.this).getSns_id(),
                            config.getLoginInfo(SMSCertification.this).getSns_site(),
                            strCountryCode + "-" + mEt_PhoneNum.getText().toString()); // 폰번호 로그인 정보 담기;
                    mArrLogin.add(loginItem);
                    // The login info is saved before the next screen opens, so the new screen
                    // already sees the phone number.
                    config.setLoginInfo(SMSCertification.this, mArrLogin);

                    if (codeItem == null) {

                        return;
                    } else if (codeItem.getCode().equals("200")) {
                        // finish removes this screen from the back stack, so pressing back from
                        // the intro does not come back to verification.
                        Intent intent = new Intent(SMSCertification.this, RsvShoppingIntro.class);
                        startActivity(intent);
                        finish();
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeItem> call, Throwable t) {
                mView_Progressbar.setVisibility(View.GONE);
                t.printStackTrace();
                ToastHelper.showToast(SMSCertification.this, getString(R.string.s5143));
            }
        });
    }

    /**
     * Routes the three clickable views. Confirm refuses an empty code with a toast before any
     * network call, and the send button calls loadData without any check on the phone field.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sms_certification_select_country:
                loadTelephoneApi();
                break;

            case R.id.btn_sms_certification_send:
                loadData();
                break;

            case R.id.btn_sms_certification_confirm:
                if (TextUtils.isEmpty(mEt_SMSNum.getText().toString())) {
                    Toast.makeText(this, "인증번호를 입력하세요", Toast.LENGTH_SHORT).show();
                    return;
                }
                loadSMSCerti();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 2 is handled. When it is granted the phone field is filled again,
        // because the device number may have been unreadable before, and the SMS receiver is
        // registered. When it is denied a CDialog explains why.
        switch (requestCode) {
            case 2:
                if (PermissionUtil.verifyPermission(grantResults)) {
                    mEt_PhoneNum.setText(DeviceInfoHelper.getPhoneNumber(this));
                    mEt_PhoneNum.setSelection(mEt_PhoneNum.getText().toString().length()); //커서위치 맨뒤

                    setSMSRegisterReceiver();
                } else {
                    CDialog cDialog = CDialog.newInstance((CDialog.Flag.FLAG_TEXT5), "", getString(R.string.s7236));
                    cDialog.show(getSupportFragmentManager(), "PERMISSION");
                }
        }
    }

    /**
     * The dialog's return number is parsed as an integer; the value 1 opens this app's system
     * settings page so the user can grant the permission there.
     */
    @Override
    public void onDialogClick(DialogFragment dialog) {
        CDialog cDialog = (CDialog) dialog;
        int requestKey = Integer.valueOf(cDialog.getReturn().getNo());

        if (requestKey == 1) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
            startActivity(intent);
        }
    }

    /**
     * Mirrors onClick for the keyboard Done key, with the same empty-code check. The method always
     * returns false, so the action is not marked as consumed and the default editor handling still
     * runs.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (textView.getId()) {
            case R.id.et_sms_certification_phone_number:
                if (i == EditorInfo.IME_ACTION_DONE) {
                    loadData();
                }
                break;
            case R.id.et_sms_certification_sms_num:
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if (TextUtils.isEmpty(mEt_SMSNum.getText().toString())) {
                        Toast.makeText(this, "인증번호를 입력하세요", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    loadSMSCerti();
                }
                break;
        }

        return false;
    }

    /**
     * Inner class, so it writes straight into mEt_SMSNum of the enclosing activity.
     */
    private class SMSReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // A broadcast without extras or without a "pdus" array returns early, before any
            // message parsing.
            if (action.equals(ACTION)) { // SMS가 수신되었을 때
                StringBuffer sb = new StringBuffer();

                Bundle bundle = intent.getExtras();

                if (bundle == null) {
                    return;

                }

                if (bundle != null) {
                    // 2. SMS 문자를 가져온다.
                    Object[] pdusArray = (Object[]) bundle.get("pdus"); // PDU(Protocol Data Unit)

                    if (pdusArray == null) {
                        return;
                    }

                    // A long SMS arrives as several PDUs; each part overwrites the field, so only
                    // the digits of the last part remain.
                    SmsMessage[] msg = new SmsMessage[pdusArray.length];

                    // Every non-digit is removed and all the digits left are joined, e.g. "Code
                    // 4821 valid 3 min" becomes "48213".
                    for (int i = 0; i < pdusArray.length; i++) {
                        // 3. SMS 문자를 해석한다.
                        msg[i] = SmsMessage.createFromPdu((byte[]) pdusArray[i]); // PDU(Protocol Data Unit)를 가져온다.

                        // 5. 필요한 문자 값만 필터링 한다.
                        String strContents = msg[i].getMessageBody().replaceAll("[^0-9]", ""); // 정규 표현식을 이용하여 숫자만 필터링한다.
                        // 6. 처리
                        mEt_SMSNum.setText(strContents.trim());
                    }
                }
            }
        }
    }

    /**
     * Popup callback that applies a chosen country the same way as the inline list listener in
     * setPopupWindow.
     */
    @Override
    public void onPopupWindowClick(CommItem code, int position) {
        nPos = position;
        strCountryCode = code.getCode();
        mTv_SelectCountry.setText("+" + strCountryCode);
    }

    @Override
    public void onPopupWindowClick(CommItem code, int position, int requestKey) {

    }

    @Override
    public void onPopupWindowClick(MenuPanItem item, int position, int requestKey) {

    }
}
