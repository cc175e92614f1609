/*
 * Sets one or two outer margins of a view in pixels. Each setter gets margin-capable layout params
 * from getParams, changes only its own fields and assigns the params back so that the view lays
 * out again. The Context overloads ignore their context and behave like the plain ones.
 */
package com.seldafen.surf.util.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * View 바깥 여백 설정 (px)
 */
public class MarginHelper {

    public static void setLeftMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = getParams(view);
        params.leftMargin = margin;
        // Setting the params back, even when they are the same object, is what makes the new
        // margin take effect.
        view.setLayoutParams(params);
    }

    public static void setLeftMargin(Context context, View view, int margin) {
        setLeftMargin(view, margin);
    }

    public static void setRightMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = getParams(view);
        params.rightMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setTopMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = getParams(view);
        params.topMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setTopMargin(Context context, View view, int margin) {
        setTopMargin(view, margin);
    }

    public static void setBottomMargin(Context context, View view, int margin) {
        ViewGroup.MarginLayoutParams params = getParams(view);
        params.bottomMargin = margin;
        view.setLayoutParams(params);
    }

    public static void setTopBottomMargin(View view, int margin) {
        ViewGroup.MarginLayoutParams params = getParams(view);
        params.topMargin = margin;
        params.bottomMargin = margin;
        view.setLayoutParams(params);
    }

    private static ViewGroup.MarginLayoutParams getParams(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) params;
        }
        // Params of another kind are converted, which keeps their width and height but starts
        // every margin at zero; a view without params gets wrap-content size in both directions.
        return params != null ? new ViewGroup.MarginLayoutParams(params)
                : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
