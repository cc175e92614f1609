/*
 * Reads this app's package name and its version code and version name from the package manager;
 * the version getters fall back to 0 or an empty string when the lookup fails.
 */
package com.seldafen.surf.util.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 앱 정보 (패키지명, 버전)
 */
public class AppInfoHelper {

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 버전 코드 (versionCode)
     */
    @SuppressWarnings("deprecation")
    public static int getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    /**
     * 화면에 표시하는 버전 (versionName)
     */
    public static String getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info != null ? info.versionName : "";
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for no extra package details; a failed lookup is logged and turned into
            // null, which the callers map to their defaults.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
