/*
 * Runs a sign-up form in one of two modes, chosen by whether the arguments carry a parcelable
 * under "SNS_INFO": a plain email and password form, or a social-account form that hides the
 * password block and pre-fills fields from the social login. Birth year and country are picked
 * from list dialogs, and onDialogClick receives each choice. The country list is fetched from the
 * network on each tap and reordered so six fixed codes come first. On confirm, onClick validates
 * the fields in a fixed order, stopping with a toast at the first failure, then passes the field
 * values to the host activity through OnFragmentClickListener.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.R;
import com.seldafen.surf.adapter.item.CommItem;
import com.seldafen.surf.adapter.item.CountryListResponse;
import com.seldafen.surf.adapter.item.LoginItem;
import com.seldafen.surf.adapter.item.SignUpItem;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.app.widget.CustomEditText2;
import com.seldafen.surf.dialog.CDialog;
import com.seldafen.surf.dialog.CDialogReturnItem;
import com.seldafen.surf.login.Login;
import com.seldafen.surf.network.APIService;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.seldafen.surf.util.helper.TypeHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, CDialog.CDialogListener {

    /**
     * Set in onAttach only when the host implements the interface; stays null otherwise, and the
     * confirm button calls it without a check.
     */
    private OnFragmentClickListener mListener;
    private OnFragmentReplaceListener onFragmentReplaceListener;

    private AppCompatActivity mAct;

    private CustomEditText2 mEt_Id, mEt_Pw, mEt_Pw_Confirm, mEt_Name, mEt_SnsEmail;
    private TextView mTv_Male, mTv_Female, mTv_Birthday, mTv_Country;
    private LinearLayout mLl_EmailPw, mLl_SnsEmail;

    /**
     * Non-null only when the arguments carried "SNS_INFO"; every mode switch in this class
     * (layout, back button, validation, which id field is sent) tests this field.
     */
    private LoginItem mSnsLogin;

    /**
     * 0 means no choice yet and blocks submission; changeGender maps its argument 0 to 1 and 1 to
     * 2, so a male pick stores 1 and a female pick stores 2.
     */
    private int mNGender = 0;
    /**
     * Both app fields are copied from the social login in onCreate and stay null for a plain
     * sign-up; the country code is set only when a country is picked.
     */
    private String mStrAppId, mStrAppSite, mStrCountryCode;

    private ArrayList<CommItem> mArrBirthday;
    /**
     * Holds just the entries for the six preferred codes from the latest country response;
     * addCountry reads names from here, so it must be rebuilt before initCountryList runs.
     */
    private ArrayList<CommItem> mArrCountry2;


    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // Each role is checked separately, so a host that implements only some interfaces leaves
        // the other fields null.
        if (context instanceof AppCompatActivity)
            mAct = (AppCompatActivity) context;

        if (context instanceof OnFragmentClickListener)
            mListener = (OnFragmentClickListener) context;

        if (context instanceof OnFragmentReplaceListener)
            onFragmentReplaceListener = (OnFragmentReplaceListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Reading the social login here, before any view exists, lets onCreateView call setSnsInfo
        // and pick the layout mode at once.
        Bundle bundle = getArguments();
        if(bundle != null){

            mSnsLogin = bundle.getParcelable("SNS_INFO");
            if(mSnsLogin != null){
                mStrAppId = mSnsLogin.getSns_id();
                mStrAppSite = mSnsLogin.getSns_site();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);

        mLl_EmailPw = (LinearLayout)view.findViewById(R.id.ll_sign_up_email_pw);
        mLl_SnsEmail = (LinearLayout)view.findViewById(R.id.ll_sign_up_sns_email);

        mTv_Male = (TextView)view.findViewById(R.id.tv_sign_up_male);
        mTv_Female = (TextView)view.findViewById(R.id.tv_sign_up_female);
        mTv_Birthday = (TextView)view.findViewById(R.id.tv_sign_up_birthday);
        mTv_Country = (TextView)view.findViewById(R.id.tv_sign_up_country);

        mEt_Id = (CustomEditText2)view.findViewById(R.id.et_sign_up_email);
        mEt_Pw = (CustomEditText2)view.findViewById(R.id.et_sign_up_pw);
        mEt_Pw_Confirm = (CustomEditText2)view.findViewById(R.id.et_sign_up_pw_confirm);
        mEt_Name = (CustomEditText2)view.findViewById(R.id.et_sign_up_name);
        mEt_SnsEmail = (CustomEditText2)view.findViewById(R.id.et_sign_up_sns_email);

        view.findViewById(R.id.fl_sign_up_back).setOnClickListener(this);
        view.findViewById(R.id.ll_sign_up_birthday).setOnClickListener(this);
        view.findViewById(R.id.ll_sign_up_country).setOnClickListener(this);
        view.findViewById(R.id.btn_sign_up_confirm).setOnClickListener(this);

        mEt_Id.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mEt_Pw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEt_Pw_Confirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEt_Name.setInputType(InputType.TYPE_CLASS_TEXT);
        mEt_SnsEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // Must run after every findViewById above, because it toggles the layout blocks and writes
        // into the name and email fields.
        setSnsInfo();
        loadBirthday();//태어난 년도 리스트 초기화

        mTv_Male.setOnClickListener(this);
        mTv_Female.setOnClickListener(this);

        // The social email field gets no editor listener, so only the plain-mode fields are
        // checked from the keyboard.
        mEt_Id.getEditText().setOnEditorActionListener(this);
        mEt_Pw.getEditText().setOnEditorActionListener(this);
        mEt_Pw_Confirm.getEditText().setOnEditorActionListener(this);
        mEt_Name.getEditText().setOnEditorActionListener(this);

        return view;
    }

    /**
     * Does nothing in plain mode. In social mode it swaps the email and password block for the
     * single email field and pre-fills name, email and, for one site, gender.
     */
    private void setSnsInfo() {
        if(mSnsLogin != null){
            mLl_EmailPw.setVisibility(View.GONE);
            mLl_SnsEmail.setVisibility(View.VISIBLE);

            // Gender is pre-set only for the "weibo" site with a non-empty social id: "m" selects
            // male and any other non-empty value selects female.
            if(!TextUtils.isEmpty(mSnsLogin.getSns_id()) && mSnsLogin.getSns_site().equals("weibo"))
                if(!TextUtils.isEmpty(mSnsLogin.getSex())){
                    if(mSnsLogin.getSex().equals("m"))
                        changeGender(0);
                    else
                        changeGender(1);
                }

            // Hyphens and spaces are stripped from the social user id before it becomes the name;
            // the cursor is then moved to the end of the text.
            mEt_Name.setText(mSnsLogin.getUser_id().replace("-", "").replace(" ", "").trim());
            mEt_Name.setSelection(mEt_Name.getLength());
            if(!TextUtils.isEmpty(mSnsLogin.getUser_email()))
                mEt_SnsEmail.setText(mSnsLogin.getUser_email());
        }
    }

    /**
     * 태어난 년도 만들기(현재 년도~110년) 반복 리스트
     * */
    private void loadBirthday() {
        // A fresh list on every call, ordered newest year first: for a current year Y the loop
        // adds Y, Y-1, ... down to Y-110, 111 entries, each with the year as both of its CommItem
        // values.
        mArrBirthday = new ArrayList<>();
        long mNow = System.currentTimeMillis();
        Date mReDate = new Date(mNow);
        SimpleDateFormat mFormat = new SimpleDateFormat("yyyy", Locale.KOREA);      // 현재 년도 구하는 포맷
        String strYear = mFormat.format(mReDate);
        int mmYearReduce110 = Integer.valueOf(strYear) - 110;   // 110년 전 년도

        for(int i = Integer.valueOf(strYear) ; i >= mmYearReduce110; i--){
            CommItem item = new CommItem(String.valueOf(i), String.valueOf(i));
            mArrBirthday.add(item);
        }

    }

    /**
     * Sends a new request on every tap of the country row; the dialog opens only from the async
     * callback, so nothing appears while the request is in flight or if it fails.
     */
    private void loadCountry(){

        APIService apiService = retrofit2_2.create(APIService.class);
        Call<CountryListResponse> call = apiService.countryList(new AppController().getLangCode(mAct));
        call.enqueue(new Callback<CountryListResponse>() {
            @Override
            public void onResponse(Call<CountryListResponse> call, Response<CountryListResponse> response) {
                ArrayList<CommItem> list = new ArrayList<>();
                // Reset before the success check, so an unsuccessful or empty response still
                // clears the preferred entries.
                mArrCountry2 = new ArrayList<>();
                if(response.isSuccessful()){
                    CountryListResponse res = response.body();
                    if (res != null) {
                        list = res.getList();

                        // Picks out the six preferred codes from the full list so initCountryList
                        // can move them to the top with their names.
                        for(int i = 0; i < list.size(); i++){
                            switch (list.get(i).getCode()){
                                case "53397":// 53397   일본    Japan
                                case "52112":// 52112   베트남   Việt Nam
                                case "52111":// 52111   태국    Ratchaphruek
                                case "53426":// 53426   미국    United States
                                case "53569":// 53569   중국    China
                                case "53414":// 53414   한국    South Korea
                                    mArrCountry2.add(new CommItem(list.get(i).getCode(),list.get(i).getName()));
                                    break;
                            }
                        }
                        // Only a successful response with a body reaches this call; every other
                        // path returns without showing a dialog.
                        initCountryList(list);
                        return;
                    }
                }
                return;
            }

            @Override
            public void onFailure(Call<CountryListResponse> call, Throwable t) {
                // A network failure only logs the stack trace; the user sees no message and no
                // dialog.
                t.printStackTrace();
            }
        });
    }

    /**
     * Reorders the full server list in place: it first removes the six preferred codes wherever
     * they sit, then reinserts them at the front in a fixed order, and shows the result as the
     * country dialog.
     */
    private void initCountryList(ArrayList<CommItem> list) {
        // 整理列表
        // 	53397   일본    Japan
        //	52112   베트남   Việt Nam
        //	52111   태국    Ratchaphruek
        //	53426   미국    United States
        //	53569   중국    China
        //	53414   한국    South Korea
        for(int i =0; i<list.size(); i++){
            switch (list.get(i).getCode()){
                case "53397":// 53397   일본    Japan
                case "52112":// 52112   베트남   Việt Nam
                case "52111":// 52111   태국    Ratchaphruek
                case "53426":// 53426   미국    United States
                case "53569":// 53569   중국    China
                case "53414":// 53414   한국    South Korea
                    list.remove(i);
                    // Stepping back after a removal is needed because the next element shifts into
                    // slot i. For a list [A, X, B] with X matching at i=1, removing X moves B to
                    // slot 1, and i-- followed by the loop's i++ checks slot 1 again so B is not
                    // skipped.
                    i--;
                    break;
            }
        }

        // Each call returns the next insert position, so the codes land at indexes 0, 1, 2, and so
        // on in call order. A code missing from the response leaves pos unchanged and leaves no
        // gap.
        int pos = 0;
        pos = addCountry(list, pos, "53397");// 53397    일본    Japan
        pos = addCountry(list, pos, "52112");// 52112   베트남   Việt Nam
        pos = addCountry(list, pos, "52111");// 52111   태국    Ratchaphruek
        pos = addCountry(list, pos, "53426");// 53426   미국    United States
        pos = addCountry(list, pos, "53569");// 53569   중국    China
        addCountry(list, pos, "53414");// 53414   한국    South Korea

        // The tag "COUNTRY_LIST" is what onDialogClick uses to send the picked row to the country
        // field.
        CDialog cDialog = CDialog.newInstance(CDialog.Flag.FLAG_LIST, "", list);
        if(getFragmentManager() != null)
            cDialog.show(getFragmentManager(), "COUNTRY_LIST");

    }

    /**
     * Looks the code up in mArrCountry2 and, if found, inserts a new item at index and returns
     * index + 1; otherwise it leaves the list alone and returns index. The inserted item uses the
     * three-argument constructor, unlike the two-argument items built elsewhere.
     */
    private int addCountry(ArrayList<CommItem> list, int index, String code) {
        for (CommItem country : mArrCountry2) {
            if (country.getNo().equals(code)) {
                list.add(index, new CommItem("", code, country.getName()));
                return index + 1;
            }
        }
        return index;
    }

    /**
     * 회원가입 아이템 객체 반환
     */
    private SignUpItem getSignUp() {
        // In social mode the id sent is the social email field, because the plain email field sits
        // in the hidden block.
        String id = "";
        if(mSnsLogin != null)
            id = mEt_SnsEmail.getText();
        else
            id = mEt_Id.getText();

        // Gender goes out as the stored 1 or 2 in string form, birthday as the chosen year text,
        // and the app id and site stay null for a plain sign-up.
        return new SignUpItem(id, mEt_Pw.getText(), mEt_Name.getText(), String.valueOf(mNGender), mTv_Birthday.getText().toString(), mStrCountryCode, mStrAppId, mStrAppSite);
    }

    /**
     * Any argument other than 0 or 1 changes nothing. Both valid branches recolour the two labels
     * so only the chosen one is highlighted, and hide the keyboard.
     */
    private void changeGender(int nGender){
        switch (nGender){
            case 0: // 남
                mNGender = 1;
                mTv_Male.setTextColor(getResources().getColor(R.color.color_ff7200));
                mTv_Female.setTextColor(getResources().getColor(R.color.color_c8c5c2));
                KeyboardHelper.hideKeyboard(mAct, mEt_Name);
                break;

            case 1: // 여
                mNGender = 2;
                mTv_Female.setTextColor(getResources().getColor(R.color.color_ff7200));
                mTv_Male.setTextColor(getResources().getColor(R.color.color_c8c5c2));
                KeyboardHelper.hideKeyboard(mAct, mEt_Name);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_sign_up_back:
                // Social sign-up always closes the activity. Plain sign-up casts the activity to
                // Login, so this branch needs a Login host; it finishes if Login reports a
                // non-empty back-stack string and otherwise asks the host to show the "login"
                // fragment.
                if(mSnsLogin != null) // SNS 회원가입 시 종료
                    mAct.finish();
                else{ // 일반 회원가입
                    // 일반 로그인에서 회원가입 시 로그인으로 복귀
                    if(((Login) mAct).getStrBackStack().length() > 0){
                        mAct.finish();
                    }else
                        // 서프으로 들어왔을 때 로그인으로 복귀
                        onFragmentReplaceListener.onFragmentReplace("login");
                }
                break;

            case R.id.tv_sign_up_male: // 남
                changeGender(0);
                break;

            case R.id.tv_sign_up_female: // 여
                changeGender(1);
                break;

            case R.id.ll_sign_up_birthday:
                // Hides the keyboard before opening the picker so it does not cover the dialog.
                KeyboardHelper.hideKeyboard(mAct, view);
                // Reuses the year list built in onCreateView; the tag routes the choice in
                // onDialogClick.
                CDialog cDialog = CDialog.newInstance(CDialog.Flag.FLAG_LIST, "", mArrBirthday);
                if(getFragmentManager() != null)
                    cDialog.show(getFragmentManager(), "BIRTHDAY_LIST");
                break;

            case R.id.ll_sign_up_country:
                KeyboardHelper.hideKeyboard(mAct, view);
                loadCountry();
                break;

            case R.id.btn_sign_up_confirm:

                // Email, password and confirmation are checked only in plain mode. An invalid
                // email or password clears that field, and a mismatch clears only the confirmation
                // field, leaving the first password in place.
                if(mSnsLogin == null){// 일반유저
                    if(TextUtils.isEmpty(mEt_Id.getText())){
                        Toast.makeText(mAct, mAct.getString(R.string.s4770), Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        if(!TextUtils.isEmpty(mEt_Id.getText())){
                            if(!TypeHelper.checkEmail(mEt_Id.getText())){
                                mEt_Id.setText("");
                                Toast.makeText(mAct, mAct.getString(R.string.s6440), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }

                    if(!TypeHelper.isValidUserPWD2(mEt_Pw.getText())){
                        mEt_Pw.setText("");
                        Toast.makeText(mAct, mAct.getResources().getString(R.string.s6954), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Rejects passwords shorter than 5 characters, so a 5-character password
                    // passes here.
                    if(mEt_Pw.getText().length() < 5){
                        mEt_Pw.setText("");
                        Toast.makeText(mAct, mAct.getResources().getString(R.string.s6955), Toast.LENGTH_LONG).show();
                        return;
                    }
                    if(!passwordCheck()){
                        mEt_Pw_Confirm.setText("");
                        Toast.makeText(mAct, mAct.getString(R.string.s550), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if(TextUtils.isEmpty(mEt_Name.getText())){
                    Toast.makeText(mAct, mAct.getString(R.string.s78), Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    if(TextUtils.isEmpty(mEt_Name.getText())){
                        mEt_Name.setText("");
                        Toast.makeText(mAct, mAct.getString(R.string.s78), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // 0 means neither gender label has been tapped and no social pre-fill applied.
                if(mNGender == 0) { // 남녀 체크
                    Toast.makeText(mAct, mAct.getString(R.string.s4564), Toast.LENGTH_SHORT).show();
                    return;
                }

                if(TextUtils.isEmpty(mTv_Birthday.getText().toString())){ // 태어난 년도 선택
                    Toast.makeText(mAct, "출생년도를 선택하세요", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The displayed country text is checked rather than mStrCountryCode; both are set
                // together only in onDialogClick.
                if(mTv_Country.getText().toString().length() == 0){
                    Toast.makeText(mAct, mAct.getString(R.string.s549), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Hands the button id and the assembled SignUpItem to the host, which runs the
                // actual sign-up.
                mListener.onFragmentClick(view.getId(), getSignUp());
                break;
        }
    }

    private boolean passwordCheck(){

        // Exact, case-sensitive comparison of the two password fields' text.
        return mEt_Pw.getText().equals(mEt_Pw_Confirm.getText());
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (textView.getId()){
            case R.id.et_sign_up_email:
                // A valid email on NEXT or DONE points the next focus at the password field; any
                // other action id leaves focus as it is.
                if(TypeHelper.checkEmail(mEt_Id.getText())){
                    switch (i) {
                        case EditorInfo.IME_ACTION_NEXT:
                        case EditorInfo.IME_ACTION_DONE:
                            mEt_Id.setNextFocusDownId(R.id.et_sign_up_pw);
                            break;
                    }
                }else{
                    mEt_Id.setText("");
                    Toast.makeText(mAct, mAct.getString(R.string.s6440), Toast.LENGTH_LONG).show();
                    return true;
                }
                break;

            case R.id.et_sign_up_pw:
                if(TypeHelper.isValidUserPWD2(mEt_Pw.getText())){
                    // This keyboard path accepts only passwords longer than 5 characters, so a
                    // 5-character password is cleared here even though the confirm button accepts
                    // it.
                    if(mEt_Pw.getText().length() > 5){
                        switch (i) {
                            case EditorInfo.IME_ACTION_NEXT:
                            case EditorInfo.IME_ACTION_DONE:
                                mEt_Pw.setNextFocusDownId(R.id.et_sign_up_pw_confirm);
                                break;
                        }
                    }else{
                        mEt_Pw.setText("");
                        Toast.makeText(mAct, mAct.getResources().getString(R.string.s6955), Toast.LENGTH_LONG).show();
                        return true;
                    }

                }else{
                    mEt_Pw.setText("");
                    Toast.makeText(mAct, mAct.getResources().getString(R.string.s6954), Toast.LENGTH_LONG).show();
                    return true;
                }
                break;

            case R.id.et_sign_up_pw_confirm:
                // Compares the confirmation with the first password, so the first field must be
                // filled before this one.
                if(passwordCheck()){
                    switch (i) {
                        case EditorInfo.IME_ACTION_NEXT:
                        case EditorInfo.IME_ACTION_DONE:
                            mEt_Pw_Confirm.setNextFocusDownId(R.id.et_sign_up_name);

                            break;
                    }
                }else{ // 패스워드가 일치하지 않을 경우
                    mEt_Pw_Confirm.setText("");
                    Toast.makeText(mAct, getString(R.string.s550), Toast.LENGTH_LONG).show();
                    return true;
                }
                break;
        }

        return false;
    }

    @Override
    public void onDialogClick(DialogFragment dialog) {
        // The dialog's tag tells the two list pickers apart; results with another flag or no tag
        // are ignored.
        CDialogReturnItem item = ((CDialog) dialog).getReturn();

        if(item.getFlag() == CDialog.Flag.FLAG_LIST){
            if(dialog.getTag() != null){
                switch (dialog.getTag()){
                    case "BIRTHDAY_LIST":
                        mTv_Birthday.setText(item.getName());
                        break;

                    case "COUNTRY_LIST":
                        String country = item.getName();
                        // The code is kept separately from the shown name so getSignUp can send
                        // the code while the field shows the name.
                        mStrCountryCode = item.getNo();
                        mTv_Country.setText(country);
                        break;
                }
            }
        }
    }
}
