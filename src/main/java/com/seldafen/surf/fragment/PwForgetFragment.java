/*
 * Password-reset screen that collects an email address and passes it to the host activity.
 * onAttach stores the host as an activity, a click listener and a replace listener, and the
 * handlers below assume the host is a Login implementing both listeners. The confirm button and
 * the keyboard's done action both run setPwForget, which checks the field before passing the text
 * on.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.seldafen.surf.Main.activity.OnFragmentClickListener;
import com.seldafen.surf.Main.activity.OnFragmentReplaceListener;
import com.seldafen.surf.R;
import com.seldafen.surf.login.Login;
import com.seldafen.surf.util.helper.KeyboardHelper;
import com.seldafen.surf.util.helper.ToastHelper;

public class PwForgetFragment extends BaseFragment {

    /**
     * Set in onAttach; each stays null if the host does not implement that type.
     */
    private AppCompatActivity mAct;
    private OnFragmentClickListener mListener;
    private OnFragmentReplaceListener onFragmentReplaceListener;

    private EditText mEt_Email;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pw_forget, container, false);
        mEt_Email = v.findViewById(R.id.et_pw_forget_email);

        FrameLayout flBack = v.findViewById(R.id.fl_pw_forget_back);
        flBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty back-stack string on the Login host closes the activity; otherwise
                // the host is asked to swap in the fragment keyed "login".
                if(((Login) mAct).getStrBackStack().length() > 0) {
                    mAct.finish();
                }else{
                    onFragmentReplaceListener.onFragmentReplace("login");
                }
            }
        });

        // Forcing the done action makes the keyboard emit IME_ACTION_DONE, which the listener
        // below turns into a submit.
        mEt_Email.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEt_Email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    // Here v is the email field, so the listener receives the field's id, while
                    // the confirm button passes its own id.
                    setPwForget(v);
                }
                // Returning false leaves the event unconsumed, so the editor's default done
                // handling still runs.
                return false;
            }
        });

        View btnConfirm = v.findViewById(R.id.btn_pw_forget_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPwForget(v);
            }
        });

        return v;
    }

    private void setPwForget(View v) {
        String strEmail = mEt_Email.getText().toString();

        // An empty field only shows a toast and nothing reaches the listener.
        if(TextUtils.isEmpty(strEmail)) {
            ToastHelper.showToast(mAct, getString(R.string.s4770));
        }else{
            KeyboardHelper.hideKeyboard(mAct, mEt_Email);

            String[] args = {strEmail};
            mListener.onFragmentClick(v.getId(), args);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if(context instanceof AppCompatActivity){
            mAct = (AppCompatActivity) context;
        }

        if(context instanceof OnFragmentClickListener){
            mListener = (OnFragmentClickListener) context;
        }

        if(context instanceof OnFragmentReplaceListener){
            onFragmentReplaceListener = (OnFragmentReplaceListener) context;
        }
    }


}
