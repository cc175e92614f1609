/*
 * ImageView whose onDraw paints its bitmap through a BitmapShader into a circle. The circle's
 * diameter is the smaller padded side, and it is centred in the padded area. Drawables that are
 * not BitmapDrawable, and bitmaps with a zero side, use the normal ImageView drawing.
 */
package com.seldafen.surf.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that draws its bitmap cropped to a circle (profile photo).
 */
public class CircleImageView extends AppCompatImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        // Taking the larger scale makes the bitmap cover the whole circle. With diameter 200 and a
        // 400×100 bitmap, scale = max(0.5, 2) = 2, giving 800×200.
        float scale = Math.max(diameter / bitmap.getWidth(), diameter / bitmap.getHeight());
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;

        // centre-crop the bitmap into the circle
        mMatrix.setScale(scale, scale);
        // Moves the scaled bitmap so its centre sits on the circle's centre. In the example above,
        // with cx = cy = 100, the offset is (100 - 400, 100 - 100) = (-300, 0).
        mMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        // CLAMP would repeat edge pixels beyond the bitmap, but the covering scale keeps those
        // outside the circle.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(mMatrix);
        mPaint.setShader(shader);

        // The radius is half the smaller side, so a non-square view leaves empty space along its
        // longer side.
        canvas.drawCircle(cx, cy, diameter / 2f, mPaint);
    }
}
