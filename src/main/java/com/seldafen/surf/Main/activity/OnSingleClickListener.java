/*
 * Click listener base that drops any click arriving within 600 ms of the previous one and forwards
 * the rest to onSingleClick.
 */
package com.seldafen.surf.Main.activity;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {
    private final static long MIN_CLICK_INTERVAL=600;
    private long mLastClickTime;
    private long currentClickTimes;
    private long elapsedTime;

    @Override
    public void onClick(View view) {
        currentClickTimes = SystemClock.uptimeMillis();
        elapsedTime = currentClickTimes - mLastClickTime;
        // The time is stored even for dropped clicks, so steady rapid taps stay ignored: taps at
        // 1000, 1500 and 2000 ms forward only the first.
        mLastClickTime = currentClickTimes;

        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return;
        }
        onSingleClick(view);

    }

    public abstract void onSingleClick(View v);
}
