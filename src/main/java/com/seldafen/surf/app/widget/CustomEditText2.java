package com.seldafen.surf.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * CustomEditText of the sign-up form. Its EditText carries the layout's id, so that the form's editor-action
 * listener (set on getEditText()) tells the fields apart by id.
 */
public class CustomEditText2 extends CustomEditText {

    public CustomEditText2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText.setId(getId());
    }

    public EditText getEditText() {
        return mEditText;
    }

    public int getLength() {
        return mEditText.length();
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public void setSelection(int index) {
        mEditText.setSelection(index);
    }

    @Override
    public void setNextFocusDownId(int nextFocusDownId) {
        mEditText.setNextFocusDownId(nextFocusDownId);
    }
}
