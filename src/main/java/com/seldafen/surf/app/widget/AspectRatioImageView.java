/*
 * ImageView that lets the normal measure pass set its width, then replaces the height to keep the
 * ratio given to setRatio.
 */
package com.seldafen.surf.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that keeps the width:height ratio given by setRatio: its height follows its width.
 */
public class AspectRatioImageView extends AppCompatImageView {
    private int mRatioWidth;
    private int mRatioHeight;

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(int width, int height) {
        mRatioWidth = width;
        mRatioHeight = height;
        // A new ratio only takes effect on the next measure pass, hence the layout request.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If either ratio part is zero or negative, the normal measurement stands.
        if (mRatioWidth > 0 && mRatioHeight > 0) {
            int width = getMeasuredWidth();
            // Integer division rounds down: a 16:9 ratio at width 1080 gives 1080 * 9 / 16 = 9720
            // / 16 = 607. The height spec is not consulted here.
            setMeasuredDimension(width, width * mRatioHeight / mRatioWidth);
        }
    }
}
