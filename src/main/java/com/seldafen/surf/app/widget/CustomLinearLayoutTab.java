/*
 * LinearLayout holding one TextView created in code, whose hint comes from the layout and whose
 * text is set by setText.
 */
package com.seldafen.surf.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Clickable selection box showing its current choice as text (android:hint from the layout until one is set).
 */
public class CustomLinearLayoutTab extends LinearLayout {
    private final TextView mTextView;

    public CustomLinearLayoutTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);

        mTextView = new TextView(context);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        mTextView.setHint(a.getText(0));
        a.recycle();

        // Width 0 with weight 1 lets the TextView take all the width left over by any other
        // children.
        addView(mTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Empty or null text brings the hint back.
     */
    public void setText(String text) {
        mTextView.setText(text);
    }
}
