/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.util;

import android.content.Context;

public class AppUtil {
    public static boolean isWiFiConnect(Context context) { return true; }
    public static boolean isSupportPictureInPicture(Context context) { return false; }
}
