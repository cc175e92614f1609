/*
 * Banner ViewPager whose self-reposting Runnable, run on the view's message queue, moves forward
 * one page every INTERVAL milliseconds and wraps from the last page to the first.
 */
package com.seldafen.surf.app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Banner pager that moves to the next page by itself every few seconds between startAutoScroll() and stopAutoScroll().
 */
public class AutoScrollViewPager extends CustomViewPager {
    private static final long INTERVAL = 3000;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // With 3 pages, page 2 moves to (2 + 1) % 3 = 0. With fewer than two pages the
                // page stays put.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            // The Runnable reposts itself even when no move happened, so the loop runs until
            // stopAutoScroll removes it.
            postDelayed(this, INTERVAL);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        // Removing any pending run first keeps repeated calls from stacking several loops.
        removeCallbacks(mScrollRunnable);
        postDelayed(mScrollRunnable, INTERVAL);
    }

    public void stopAutoScroll() {
        removeCallbacks(mScrollRunnable);
    }
}
