/*
 * Adds a gap after list items along one orientation and, when a divider drawable is given, paints
 * that drawable into the gap. The constructor fixes the gap size once. getItemOffsets reserves the
 * gap and onDraw fills it, and both ask hasSpaceAfter, so the items that get space and the items
 * that get a divider always match.
 */
package com.seldafen.surf.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.seldafen.surf.R;

/**
 * Space between the items of a list in the given orientation, drawn with the divider drawable if one is given.
 * showLast: also after the last item.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOrientation;
    private final boolean mShowLast;
    private final Drawable mDivider;
    private final int mSpace;

    public VerticalSpaceItemDecoration(Context context, int orientation, boolean showLast) {
        this(context, orientation, showLast, 0);
    }

    public VerticalSpaceItemDecoration(Context context, int orientation, boolean showLast, @DrawableRes int divider) {
        mOrientation = orientation;
        mShowLast = showLast;
        // A resource id of 0 means no divider, so onDraw returns at once and only empty space is
        // left.
        mDivider = divider != 0 ? ContextCompat.getDrawable(context, divider) : null;

        // The size is the divider's intrinsic height when vertical or its width when horizontal. A
        // value of -1 or any non-positive size falls back to a dimen: 1dp with a divider, 10dp
        // without one.
        int size = -1;
        if (mDivider != null) {
            size = orientation == RecyclerView.VERTICAL ? mDivider.getIntrinsicHeight() : mDivider.getIntrinsicWidth();
        }
        mSpace = size > 0 ? size : context.getResources().getDimensionPixelSize(mDivider != null ? R.dimen.space_1dp : R.dimen.space_10dp);
    }

    private boolean hasSpaceAfter(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Items with no adapter position, such as views being removed, get no gap. Otherwise every
        // item gets one except the last, unless showLast is set. Example: 5 items with showLast
        // false give positions 0 to 3 a gap.
        return position != RecyclerView.NO_POSITION && (mShowLast || position < state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (hasSpaceAfter(view, parent, state)) {
            if (mOrientation == RecyclerView.VERTICAL) {
                outRect.bottom = mSpace;
            } else {
                outRect.right = mSpace;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            return;
        }

        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasSpaceAfter(child, parent, state)) {
                continue;
            }

            if (mOrientation == RecyclerView.VERTICAL) {
                // The translation is added so the divider follows items while they animate.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mSpace);
            } else {
                int left = child.getRight() + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(), left + mSpace, parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }
}
