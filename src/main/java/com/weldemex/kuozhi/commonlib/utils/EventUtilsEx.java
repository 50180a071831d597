package com.weldemex.kuozhi.commonlib.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class EventUtilsEx {

    private static final Map<View, Long> LAST_CLICKS = new WeakHashMap<>();

    /**
     * True when the same view was clicked less than interval ms ago; the dropped click does not
     * restart the interval.
     */
    public static boolean isFastClick(View view, long interval) {
        long now = SystemClock.uptimeMillis();
        Long last = LAST_CLICKS.get(view);
        if (last != null && now - last < interval) {
            return true;
        }
        LAST_CLICKS.put(view, now);
        return false;
    }
}
