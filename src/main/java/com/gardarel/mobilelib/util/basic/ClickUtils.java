package com.gardarel.mobilelib.util.basic;

import android.os.SystemClock;

/**
 * Tells a repeated click apart: a click within the interval of the last counted one is "fast".
 */
public class ClickUtils {

    private static final int DEFAULT_INTERVAL = 1000;

    private static long lastClickTime;

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(int intervalMillis) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
