/*
 * Static pass-throughs that send a tag and message to android.util.Log at debug, error and verbose
 * levels.
 */
package com.seldafen.surf.util;

import android.util.Log;

/**
 * 로그 출력
 */
public class CustomLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }
}
