/*
 * Shows a message briefly as a short-duration toast in the given context.
 */
package com.seldafen.surf.util.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * 토스트 메시지
 */
public class ToastHelper {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
