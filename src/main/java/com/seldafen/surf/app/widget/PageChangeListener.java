/*
 * Forwards a ViewPager's scroll, selection and scroll-state callbacks to the given context, which
 * must implement PageScrollStateChange. The pager itself is passed as the view, so one screen can
 * tell several pagers apart.
 */
package com.seldafen.surf.app.widget;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Hands a ViewPager's page events to the screen (context) that implements PageScrollStateChange, with the pager as the view.
 */
public class PageChangeListener {

    public interface PageScrollStateChange {
        void onPageScrollStateChange(View v, int state);

        void onPageScroll(View v, int position, float positionOffset, int positionOffsetPixels);

        void onPageSelect(View v, int position);
    }

    public void onCustomPageScrolled(final ViewPager pager, Context context) {
        // The cast is unchecked: a context that does not implement the interface throws
        // ClassCastException here, before any listener is added.
        final PageScrollStateChange listener = (PageScrollStateChange) context;

        // This adds a listener rather than replacing one, so each call registers another forwarder
        // on the pager.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScroll(pager, position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelect(pager, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChange(pager, state);
            }
        });
    }
}
