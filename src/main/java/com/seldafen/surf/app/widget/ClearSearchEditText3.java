package com.seldafen.surf.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.seldafen.surf.R;

/**
 * ClearSearchEditText of the home screen's top bar: its search button has the id of the box itself
 * (ClearSearchEditText_search_list) and its clear button btn_clear_search_list, the view that
 * Launcher knows by number (2131296573).
 */
public class ClearSearchEditText3 extends ClearSearchEditText {

    public ClearSearchEditText3(Context context, AttributeSet attrs) {
        super(context, attrs, R.id.btn_clear_search_list, R.id.ClearSearchEditText_search_list);
    }
}
