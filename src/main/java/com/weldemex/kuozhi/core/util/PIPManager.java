/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.util;

import android.app.Activity;

public enum PIPManager {
    INSTANCE;

    public void addActivity(int courseId, Activity activity) { }
    public void removeActivity(int courseId) { }
}
