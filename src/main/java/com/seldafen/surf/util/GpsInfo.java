/*
 * Gives the current position from stored values. Creating an instance starts a permission and
 * location check whose callback does nothing. isGetLocation tests only the stored LAT under SURF.
 * The getters parse whatever Config returns, and Double.parseDouble throws NumberFormatException
 * on an empty or non-numeric string. Calling isGetLocation first avoids that only if Config reads
 * that same stored value.
 */
package com.seldafen.surf.util;

import android.content.Context;
import android.text.TextUtils;

import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.gourmet.GpsUpdateListener;
import com.seldafen.surf.util.helper.CSharedPreferencesHelper;
import com.seldafen.surf.util.helper.MyFusedLocationHelper;

/**
 * 현재 위치 : MyFusedLocationHelper 로 갱신하고, 마지막으로 저장된 위치(SURF/LAT, LNG)를 돌려준다.
 */
public class GpsInfo {

    private final Context mContext;

    public GpsInfo(Context context) {
        mContext = context;
        new MyFusedLocationHelper().checkLocationPermission(context, new GpsUpdateListener() {
            @Override
            public void onGpsUpdated() {
                // 저장된 위치를 getLatitude / getLongitude 에서 읽는다.
            }
        });
    }

    public boolean isGetLocation() {
        // An empty stored value means no position has been saved yet.
        return !TextUtils.isEmpty(CSharedPreferencesHelper.getValue(mContext, "SURF", "LAT", ""));
    }

    public double getLatitude() {
        return Double.parseDouble(Config.getInstance().getLat(mContext));
    }

    public double getLongitude() {
        return Double.parseDouble(Config.getInstance().getLng(mContext));
    }
}
