/*
 * Makes a ViewPager loop by reporting Integer.MAX_VALUE pages whenever the wrapped adapter has
 * more than one page. Each pager position is mapped back to a wrapped position with modulo before
 * page creation and removal are passed on. View matching and update bracketing go straight
 * through, so the wrapped adapter still owns its page objects.
 */
package com.seldafen.surf.app.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Wraps a PagerAdapter so that its pages repeat without end: page n shows the wrapped page n % count.
 */
public class InfinitePagerAdapter extends PagerAdapter {
    private final PagerAdapter mAdapter;

    public InfinitePagerAdapter(PagerAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getCount() {
        // a single page doesn't repeat
        return mAdapter.getCount() > 1 ? Integer.MAX_VALUE : mAdapter.getCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Example: with 3 wrapped pages, pager position 7 shows wrapped page 7 % 3 = 1.
        return mAdapter.instantiateItem(container, position % mAdapter.getCount());
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mAdapter.destroyItem(container, position % mAdapter.getCount(), object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return mAdapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        mAdapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        mAdapter.finishUpdate(container);
    }
}
