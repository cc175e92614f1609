package com.seldafen.surf.gourmet;

/**
 * 현재 위치 갱신 콜백 (MyFusedLocationHelper)
 */
public interface GpsUpdateListener {
    void onGpsUpdated();
}
