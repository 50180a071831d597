/*
 * Stand-in for the unpublished com.noober.background library (no registry serves it): a plain
 * LinearLayout under the library's class name, so layouts and bindings that name BLLinearLayout
 * inflate. The library's bl_* background attributes are not supported; give the view an ordinary
 * android:background instead.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BLLinearLayout extends LinearLayout {
    public BLLinearLayout(Context context) {
        super(context);
    }

    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
