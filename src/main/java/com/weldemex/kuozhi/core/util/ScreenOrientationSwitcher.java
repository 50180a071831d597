/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.util;

import android.content.Context;

public class ScreenOrientationSwitcher {

    public interface OnChangeListener {
        void onChanged(int requestedOrientation);
    }

    public ScreenOrientationSwitcher(Context context) { }
    public void setChangeListener(OnChangeListener listener) { }
    public void enable() { }
}
