/*
 * AdapterView that creates one child per adapter item during measure, without view recycling, and
 * lays them out left to right. Scrolling moves scrollX within 0 to the content width minus the
 * view width. A GestureDetector fed from dispatchTouchEvent handles drag, fling and tap. Flings
 * and setSelection animate through an OverScroller, which computeScroll advances each frame.
 * Adapter data changes drop all children so the next measure rebuilds them.
 */
package com.seldafen.surf.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.OverScroller;

/**
 * List laid out in one row that scrolls sideways (drag and fling); a tap on an item goes to the OnItemClickListener,
 * setSelection(position) scrolls that item to the middle.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Holds an adapter position; it also works as a child index, because every item gets a child
     * in order.
     */
    private int mSelectedPosition = INVALID_POSITION;
    /**
     * One-shot flag that the next onLayout consumes.
     */
    private boolean mScrollToSelection;
    /**
     * Total width of the children plus padding from the last layout; it bounds scrolling.
     */
    private int mContentWidth;

    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touch down stops a running fling; returning true lets the detector deliver the
                // rest of the gesture.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // A mostly sideways drag stops the parent from taking over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is positive when the finger moves left, which raises scrollX and shows
                // items further right.
                scrollTo(clamp(getScrollX() + Math.round(distanceX)), 0);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because the content moves opposite to the finger, and the
                // range is limited to 0 through getMaxScrollX.
                mScroller.fling(getScrollX(), 0, Math.round(-velocityX), 0, 0, getMaxScrollX(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Adding scrollX turns the touch x into content coordinates, which is what the
                // children's left and right are in.
                int x = Math.round(e.getX()) + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // Child index i is also the adapter position.
                        return performItemClick(child, i, mAdapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // The old observer is removed so the previous adapter no longer triggers resets here.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return mSelectedPosition == INVALID_POSITION ? null : getChildAt(mSelectedPosition);
    }

    @Override
    public void setSelection(int position) {
        mSelectedPosition = position;
        mScrollToSelection = true;
        requestLayout();
    }

    private void reset() {
        // Removes the children so onMeasure recreates them from the adapter.
        removeAllViewsInLayout();
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are built only when none exist, so repeated measures reuse them until the next
        // reset.
        if (getChildCount() == 0 && mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                View child = mAdapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
            }
        }

        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED width lets each child take its natural width, while the height
            // follows the parent's spec.
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();

        // The width comes from the parent spec, not from the children; the height is the tallest
        // child plus padding.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With left padding 10 and widths 100 and 150, the children sit at 10–110 and 110–260,
            // and the content width is 260 plus the right padding.
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        mContentWidth = left + getPaddingRight();

        View selected = getSelectedView();
        if (mScrollToSelection && selected != null) {
            mScrollToSelection = false;
            // Centres the item: a view width of 300 with item left 400 and width 100 gives 400 -
            // (300 - 100) / 2 = 300, then clamped.
            int target = clamp(selected.getLeft() - (getWidth() - selected.getWidth()) / 2);
            mScroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
            postInvalidateOnAnimation();
        } else {
            // Pulls the scroll back into range when the content shrank or the view grew.
            scrollTo(clamp(getScrollX()), 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first, and the detector sees every event as well; the result is
        // true if either handled it.
        boolean handled = super.dispatchTouchEvent(ev);
        return mGestureDetector.onTouchEvent(ev) || handled;
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; each frame applies the scroller's position and asks for another
        // frame until the scroll ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    private int getMaxScrollX() {
        // Gives 0 when the content fits in the view, so no scrolling happens.
        return Math.max(0, mContentWidth - getWidth());
    }

    private int clamp(int x) {
        return Math.max(0, Math.min(x, getMaxScrollX()));
    }
}
