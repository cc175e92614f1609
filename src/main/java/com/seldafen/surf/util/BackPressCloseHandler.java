/*
 * Closes an activity on a second back press within two seconds. The first press, or one after the
 * interval, shows a toast and records the time.
 */
package com.seldafen.surf.util;

import android.app.Activity;
import android.widget.Toast;

import com.seldafen.surf.R;

/**
 * 뒤로가기 두 번 눌러 앱 종료
 */
public class BackPressCloseHandler {

    private static final long INTERVAL = 2000;

    private final Activity mActivity;
    private long backKeyPressedTime = 0;
    private Toast mToast;

    public BackPressCloseHandler(Activity activity) {
        mActivity = activity;
    }

    public void onBackPressed() {
        // Starting from 0 makes the first press always take this branch. For a press at time t, a
        // press at t + 1500 closes the activity, while one at t + 2500 shows the toast again.
        if (System.currentTimeMillis() > backKeyPressedTime + INTERVAL) {
            backKeyPressedTime = System.currentTimeMillis();
            mToast = Toast.makeText(mActivity, mActivity.getString(R.string.back_press_close), Toast.LENGTH_SHORT);
            mToast.show();
        } else {
            // mToast is set here because the else branch is reachable only after the first branch
            // has run at least once.
            mToast.cancel();
            mActivity.finish();
        }
    }
}
