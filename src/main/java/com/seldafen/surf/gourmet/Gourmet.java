/*
 * Main restaurant screen; onCreate only runs the BaseActivity setup and builds no content of its
 * own.
 */
package com.seldafen.surf.gourmet;

import android.os.Bundle;

import com.seldafen.surf.Main.activity.BaseActivity;

/**
 * SURF
 * 맛집 메인 Activity
 */
public class Gourmet extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }


}
