package com.seldafen.surf.util.helper;

import android.content.Context;

import com.seldafen.surf.app.config.Config;
import com.seldafen.surf.gourmet.GpsUpdateListener;

/**
 * 현재 위치 : MyFusedLocationHelper 로 갱신하고, 마지막으로 저장된 위치(SURF/LAT, LNG)를 돌려준다.
 */
public class LocationHelper {

    private final Context mContext;

    public LocationHelper(Context context) {
        mContext = context;
        new MyFusedLocationHelper().checkLocationPermission(context, new GpsUpdateListener() {
            @Override
            public void onGpsUpdated() {
                // 저장된 위치를 getDouLat / getDouLng 에서 읽는다.
            }
        });
    }

    public double getDouLat() {
        return Double.parseDouble(Config.getInstance().getLat(mContext));
    }

    public double getDouLng() {
        return Double.parseDouble(Config.getInstance().getLng(mContext));
    }
}
