/*
 * Email login screen. It checks the email and password fields and, when they pass, hands both to
 * the host activity through OnFragmentClickListener under the confirm button id; the host performs
 * the sign-in. Forgot-password and sign-up taps are forwarded to the host by id, and back goes to
 * the activity. Host references are captured in onAttach, so the host must be both an
 * AppCompatActivity and an OnFragmentClickListener for these paths to work.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.R;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.seldafen.surf.util.helper.ToastHelper;
import com.seldafen.surf.util.helper.TypeHelper;

/**
 * 이메일 로그인 : 입력 확인 후 호스트(Login)의 onFragmentClick(btn_login_confirm, 이메일, 비밀번호)로 로그인
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

    private AppCompatActivity mAct;
    private OnFragmentClickListener mListener;

    private EditText mEt_Email;
    private EditText mEt_Pw;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        mEt_Email = v.findViewById(R.id.et_login_email);
        mEt_Pw = v.findViewById(R.id.et_login_pw);

        // Pressing Done on the keyboard runs the same checks as the confirm button.
        mEt_Pw.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEt_Pw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    setLogin();
                }
                // Returning false does not consume the action, so the system's default Done
                // handling still runs.
                return false;
            }
        });

        v.findViewById(R.id.fl_login_back).setOnClickListener(this);
        v.findViewById(R.id.btn_login_confirm).setOnClickListener(this);
        v.findViewById(R.id.tv_login_pw_forget).setOnClickListener(this);
        v.findViewById(R.id.tv_login_sign_up).setOnClickListener(this);

        return v;
    }

    private void setLogin() {
        // The email is trimmed but the password is not, so leading or trailing spaces in a
        // password are sent as typed.
        String strEmail = mEt_Email.getText().toString().trim();
        String strPw = mEt_Pw.getText().toString();

        // The checks stop at the first failure, so only one toast appears. They run in this order:
        // empty email, then an email that TypeHelper.checkEmail rejects, then an empty password.
        if (TextUtils.isEmpty(strEmail)) {
            ToastHelper.showToast(mAct, getString(R.string.s4770));
        } else if (!TypeHelper.checkEmail(strEmail)) {
            ToastHelper.showToast(mAct, getString(R.string.s6440));
        } else if (TextUtils.isEmpty(strPw)) {
            ToastHelper.showToast(mAct, getString(R.string.s77));
        } else {
            // The keyboard is hidden only on success. On a failed check it stays open so the field
            // can be corrected.
            KeyboardHelper.hideKeyboard(mAct, mEt_Pw);

            // The host reads the values by position: index 0 is the email and index 1 is the
            // password.
            String[] args = {strEmail, strPw};
            mListener.onFragmentClick(R.id.btn_login_confirm, args);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_confirm:
                setLogin();
                break;
            case R.id.tv_login_pw_forget:
            // Both taps are forwarded with only the view id, and the host decides what to open.
            case R.id.tv_login_sign_up:
                mListener.onFragmentClick(v.getId());
                break;
            case R.id.fl_login_back:
                mAct.onBackPressed();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each cast is checked separately. A context that is not an OnFragmentClickListener leaves
        // mListener null.
        if (context instanceof AppCompatActivity) {
            mAct = (AppCompatActivity) context;
        }

        if (context instanceof OnFragmentClickListener) {
            mListener = (OnFragmentClickListener) context;
        }
    }
}
