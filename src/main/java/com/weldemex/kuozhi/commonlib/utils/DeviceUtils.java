package com.weldemex.kuozhi.commonlib.utils;

import android.content.res.Resources;

public class DeviceUtils {

    /** The screen height in pixels, in the current orientation. */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
