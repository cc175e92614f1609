/*
 * Compound view that inflates a layout holding an EditText and a clear button into itself. A
 * TextWatcher shows the button only while there is text, and the button's default click empties
 * the field. Subclasses can pass another layout, which must use the same two view ids.
 */
package com.seldafen.surf.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.seldafen.surf.R;

/**
 * EditText with a clear button that shows while there is text and empties the field
 * (callers may set their own click listener on btn_clear and call textClear()). android:hint from the layout.
 */
public class ClearEditText extends LinearLayout {
    public EditText edit_text;
    public ImageButton btn_clear;

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.widget_clear_edit_text);
    }

    protected ClearEditText(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflated with this as the root, so the layout's views become children here and
        // findViewById below can find them.
        inflate(context, layout, this);

        edit_text = findViewById(R.id.clearable_edit);
        btn_clear = findViewById(R.id.clearable_button_clear);

        // The attribute array has a single entry, so index 0 is android:hint; the TypedArray must
        // be recycled after use.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.hint});
        edit_text.setHint(a.getText(0));
        a.recycle();

        edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the button's space, so the field's width does
                // not jump. Until the first edit, the button shows however the layout sets it.
                btn_clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // A caller's own setOnClickListener on btn_clear replaces this listener, and that caller
        // must then call textClear itself.
        btn_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                textClear();
            }
        });
    }

    public void textClear() {
        // Setting "" fires afterTextChanged, which hides the clear button.
        edit_text.setText("");
    }

    public String edittextGetText() {
        return edit_text.getText().toString();
    }

    public Editable getText() {
        return edit_text.getText();
    }
}
