package com.weldemex.kuozhi.core.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Shows and hides the system navigation keys of an activity's window.
 */
public class ActivityUIUtils {

    public static void hideNavKey(Context context) {
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** @param flags system UI flags to keep (0: none) */
    public static void showNavKey(Context context, int flags) {
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
