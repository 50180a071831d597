/*
 * Stand-in for the unpublished com.noober.background library (no registry serves it): a plain
 * TextView under the library's class name, so layouts and bindings that name BLTextView inflate.
 * The library's bl_* background attributes are not supported; give the view an ordinary
 * android:background instead.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BLTextView extends AppCompatTextView {
    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
