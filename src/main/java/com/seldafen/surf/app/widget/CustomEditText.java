/*
 * LinearLayout wrapping an EditText created in code: one line, full width, with its hint from the
 * layout's android:hint. getText and setText pass Strings, and showKeyboard focuses the field and
 * opens the soft keyboard.
 */
package com.seldafen.surf.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input box: a one-line EditText (android:hint from the layout) whose text is read and set as a String.
 */
public class CustomEditText extends LinearLayout {
    /**
     * Protected so subclasses can reach the inner EditText.
     */
    protected final EditText mEditText;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        mEditText = new EditText(context);
        mEditText.setSingleLine(true);

        // The attribute array has a single entry, so index 0 is the hint.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        mEditText.setHint(a.getText(0));
        a.recycle();

        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
    }

    public void setCursorVisible(boolean visible) {
        mEditText.setCursorVisible(visible);
    }

    /**
     * Focus comes first because the input method shows the keyboard for the focused view.
     * SHOW_IMPLICIT marks the request as one the user did not explicitly make.
     */
    public void showKeyboard(Activity activity) {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
