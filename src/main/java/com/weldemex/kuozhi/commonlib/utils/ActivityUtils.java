package com.weldemex.kuozhi.commonlib.utils;

import android.app.Activity;

import java.util.List;

public class ActivityUtils {

    /**
     * Finishes the activities above the newest one of the given class, and that one too when
     * isIncludeSelf.
     */
    public static void finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf) {
        List<Activity> activities = com.blankj.utilcode.util.ActivityUtils.getActivityList();
        for (Activity activity : activities) {
            if (activity.getClass() == clz) {
                if (isIncludeSelf) {
                    activity.finish();
                }
                return;
            }
            activity.finish();
        }
    }
}
