package com.seldafen.surf.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.seldafen.surf.R;

/**
 * Search box: ClearEditText with a search button (ib_search). The screens tell the two buttons apart by id,
 * and each screen names them its own way: the layout gives them with app:clearButtonId and app:searchButtonId
 * (by default @id/btn_clear and @id/ib_search).
 */
public class ClearSearchEditText extends ClearEditText {
    public ImageButton ib_search;

    public ClearSearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.id.btn_clear, R.id.ib_search);
    }

    protected ClearSearchEditText(Context context, AttributeSet attrs, int clearId, int searchId) {
        super(context, attrs, R.layout.widget_clear_search_edit_text);
        ib_search = findViewById(R.id.ib_search);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearSearchEditText);
        btn_clear.setId(a.getResourceId(R.styleable.ClearSearchEditText_clearButtonId, clearId));
        ib_search.setId(a.getResourceId(R.styleable.ClearSearchEditText_searchButtonId, searchId));
        a.recycle();
    }

    public String getCustomText() {
        return edit_text.getText().toString().trim();
    }
}
