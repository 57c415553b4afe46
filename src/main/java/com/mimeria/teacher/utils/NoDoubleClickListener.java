/*
 * Click listener that forwards to onNoDoubleClick only when at least a second has passed since the
 * last forwarded click.
 */
package com.mimeria.teacher.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点：距上次有效点击不到 MIN_CLICK_DELAY_TIME 毫秒的点击被忽略。
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at -1000 lets the first click through even when elapsedRealtime is still under 1000
     * just after boot.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Only forwarded clicks move lastClickTime, so rapid taps do not keep stretching the
        // blocked window.
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
