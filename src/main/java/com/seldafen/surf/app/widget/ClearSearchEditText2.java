package com.seldafen.surf.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.seldafen.surf.R;

/**
 * ClearSearchEditText of the mall restaurant list: its buttons are btn_custom_clear_search and btn_custom_search.
 */
public class ClearSearchEditText2 extends ClearSearchEditText {

    public ClearSearchEditText2(Context context, AttributeSet attrs) {
        super(context, attrs, R.id.btn_custom_clear_search, R.id.btn_custom_search);
    }
}
