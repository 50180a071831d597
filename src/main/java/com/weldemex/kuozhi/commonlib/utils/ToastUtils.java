/*
 * Shows short or long toasts against the application object WeldemexApp.app, so no activity
 * context is needed.
 */
package com.weldemex.kuozhi.commonlib.utils;

import android.widget.Toast;

import androidx.annotation.StringRes;

import com.weldemex.kuozhi.core.ui.app.WeldemexApp;

public class ToastUtils {

    /**
     * Resolves the string resource first, then shows it as text.
     */
    public static void showShort(@StringRes int resId) {
        showShort(WeldemexApp.app.getString(resId));
    }

    public static void showShort(CharSequence text) {
        Toast.makeText(WeldemexApp.app, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(@StringRes int resId) {
        Toast.makeText(WeldemexApp.app, resId, Toast.LENGTH_LONG).show();
    }
}
