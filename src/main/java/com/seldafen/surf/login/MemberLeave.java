/*
 * Deletes the user account. The confirm button requires the agree box, then sends the user number
 * and language to setSurfUserDelete, and the activity receives the reply as its own Retrofit
 * callback. On code 200 it clears the stored login, restarts at Intro in a new task and finishes;
 * on any other code only the server message is shown.
 */
package com.seldafen.surf.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.seldafen.surf.Main.activity.BaseActivity;
import com.seldafen.surf.Main.activity.Intro;
import com.seldafen.surf.R;
import com.seldafen.surf.app.config.AppController;
import com.seldafen.surf.tour.adapter.item.CodeItem;
import com.seldafen.surf.util.NetworkUtils;
import com.seldafen.surf.util.helper.ToastHelper;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 회원탈퇴 (ProfileEdit) : setSurfUserDelete 후 로그아웃하고 Intro 로
 */
public class MemberLeave extends BaseActivity implements View.OnClickListener, Callback<CodeItem> {
    private CheckBox mCb_Agree;
    private View mView_Progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_leave);
        initToolbar4(0);
        setToolbarTitle(R.string.member_leave_title);

        mCb_Agree = findViewById(R.id.cb_member_leave_agree);
        mView_Progressbar = findViewById(R.id.view_progressbar);
        findViewById(R.id.btn_member_leave_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The agreement is checked first, then connectivity; no request is sent unless both pass.
        if (!mCb_Agree.isChecked()) {
            ToastHelper.showToast(this, getString(R.string.member_leave_agree_check));
        } else if (NetworkUtils.isConnected(this)) {
            mView_Progressbar.setVisibility(View.VISIBLE);
            HashMap<String, String> map = new HashMap<>();
            map.put("user_no", config.getLoginInfo(this).getNo());
            map.put("lang", new AppController().getLangCode(this));
            // The progress bar shown here is hidden again in onResponse or onFailure.
            apiService2.setSurfUserDelete(map).enqueue(this);
        } else {
            Toast.makeText(this, getString(R.string.s5143), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponse(Call<CodeItem> call, Response<CodeItem> response) {
        mView_Progressbar.setVisibility(View.GONE);
        CodeItem item = response.body();
        // A null body, e.g. from an HTTP error status, hides the progress bar without any message.
        if (item == null) {
            return;
        }
        // The server message is shown for both success and failure codes.
        ToastHelper.showToast(this, item.getMessage());

        if (item.getCode().equals("200")) {
            // 로그아웃 (NavigationDrawerFragment 와 같이) 후 남은 화면을 모두 닫고 Intro 로
            config.setLoginCheck(this, false);
            // The login flag and the stored login info are both cleared before the new task
            // starts.
            config.removeLoginInfo(this);

            Intent intent = new Intent(this, Intro.class);
            intent.putExtra("TYPE", "login");
            intent.putExtra("GO_ACT", "main");
            // CLEAR_TASK together with NEW_TASK removes every existing activity in the task, so
            // back cannot return to screens of the deleted account.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onFailure(Call<CodeItem> call, Throwable t) {
        mView_Progressbar.setVisibility(View.GONE);
        t.printStackTrace();
        Toast.makeText(this, getString(R.string.s2218), Toast.LENGTH_SHORT).show();
    }
}
