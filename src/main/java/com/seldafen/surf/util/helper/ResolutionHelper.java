package com.seldafen.surf.util.helper;

import android.content.Context;

/**
 * 화면 크기 및 단위 변환
 */
public class ResolutionHelper {

    public static float dpFromPx(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    /**
     * 화면 너비 (px)
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
