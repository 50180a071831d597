package com.weldemex.kuozhi.core.util;

import com.weldemex.kuozhi.core.ui.app.WeldemexApp;

/**
 * Feature checks against the school's API version, which the school settings hold as
 * "apiVersion" (a whole number).
 */
public class CompatibleUtils {

    public static final String KEY_API_VERSION = "apiVersion";

    public static boolean isSupportVersion(int version) {
        return WeldemexApp.app.getSettings().getInt(KEY_API_VERSION, 0) >= version;
    }
}
