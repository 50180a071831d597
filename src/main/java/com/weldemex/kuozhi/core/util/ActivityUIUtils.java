/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.util;

import android.content.Context;

public class ActivityUIUtils {
    public static void hideNavKey(Context context) { }
    public static void showNavKey(Context context, int systemUiVisibility) { }
}
