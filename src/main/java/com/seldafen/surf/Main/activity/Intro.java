package com.seldafen.surf.Main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.seldafen.surf.R;
import com.seldafen.surf.login.Login;

/**
 * 로그인 전 첫 화면 (Loading, 로그아웃) -> login.Login
 *  TYPE : Login 의 첫 화면 (login_select / login), GO_ACT : 로그인 후 화면 (region_select / main)
 */
public class Intro extends BaseActivity implements View.OnClickListener {
    private String strType = "login_select";
    private String goAct = "region_select";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // 로그인이 끝나면 Login 이 함께 닫는다
        if (config.getActivities() == null) {
            config.setActivities();
        }
        config.getActivities().add(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            strType = bundle.getString("TYPE", strType);
            goAct = bundle.getString("GO_ACT", goAct);
        }

        findViewById(R.id.btn_intro_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, Login.class);
        intent.putExtra("TYPE", strType);
        intent.putExtra("GO_ACT", goAct);
        startActivity(intent);
    }
}
