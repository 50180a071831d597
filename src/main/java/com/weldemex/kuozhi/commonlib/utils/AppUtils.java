package com.weldemex.kuozhi.commonlib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

import java.util.List;

public class AppUtils {

    /** Whether the system's auto-rotate setting is on. */
    public static boolean isScreenAutoRotate(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /** Brings the app's task to the front when it went to the background (e.g. after picture-in-picture). */
    public static void setTopApp(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = manager.getAppTasks();
        if (!tasks.isEmpty() && !(context instanceof Activity && ((Activity) context).isTaskRoot())) {
            tasks.get(0).moveToFront();
        }
    }
}
