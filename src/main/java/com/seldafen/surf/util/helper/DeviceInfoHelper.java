/*
 * Reads device details: a stable identifier derived from ANDROID_ID, the screen density, and the
 * line-one phone number, which is read only after READ_PHONE_STATE has been granted.
 */
package com.seldafen.surf.util.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * 기기 정보
 */
public class DeviceInfoHelper {

    /**
     * 기기 고유 id (ANDROID_ID 로 만든 UUID)
     */
    @SuppressLint("HardwareIds")
    public static String getDevicetUUID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ANDROID_ID is replaced by an empty string, so all such devices share one
        // identifier.
        if (androidId == null) {
            androidId = "";
        }
        // nameUUIDFromBytes builds a name-based UUID from the bytes, so the same ANDROID_ID always
        // yields the same string.
        return UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public static float getDisplayMetricsDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 기기 전화번호 (권한이 없거나 알 수 없으면 "")
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getPhoneNumber(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = null;
        try {
            number = tm != null ? tm.getLine1Number() : null;
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return number != null ? number : "";
    }
}
