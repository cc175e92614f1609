/*
 * Entry screen for choosing how to log in. The email and sign-up buttons ask the host to swap in
 * another fragment by a string key, and close finishes the host activity. Host references are
 * taken in onAttach only when the context implements the matching types.
 */
package com.seldafen.surf.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.R;

/**
 * 로그인 방법 선택 (이메일 로그인 / 회원가입)
 */
public class LoginSelectFragment extends BaseFragment implements View.OnClickListener {

    private AppCompatActivity mAct;
    private OnFragmentReplaceListener onFragmentReplaceListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login_select, container, false);

        v.findViewById(R.id.fl_login_select_close).setOnClickListener(this);
        v.findViewById(R.id.btn_login_select_email).setOnClickListener(this);
        v.findViewById(R.id.btn_login_select_sign_up).setOnClickListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login_select_email:
                // The host's onFragmentReplace matches the keys "login" and "sign_up", so they
                // must stay in step with it.
                onFragmentReplaceListener.onFragmentReplace("login");
                break;
            case R.id.btn_login_select_sign_up:
                onFragmentReplaceListener.onFragmentReplace("sign_up");
                break;
            case R.id.fl_login_select_close:
                // finish closes the whole host activity, not just this fragment.
                mAct.finish();
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Each cast is guarded. If the context is not an OnFragmentReplaceListener, the field
        // stays null and the email and sign-up buttons have no target.
        if (context instanceof AppCompatActivity) {
            mAct = (AppCompatActivity) context;
        }

        if (context instanceof OnFragmentReplaceListener) {
            onFragmentReplaceListener = (OnFragmentReplaceListener) context;
        }
    }
}
