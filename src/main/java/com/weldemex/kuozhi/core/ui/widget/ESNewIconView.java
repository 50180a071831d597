package com.weldemex.kuozhi.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small icon drawn as text (a glyph or a short label), centred in its bounds. Callers set the
 * glyph with setText and its colour with setTextColor.
 */
public class ESNewIconView extends AppCompatTextView {
    public ESNewIconView(Context context) {
        this(context, null);
    }

    public ESNewIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public ESNewIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }
}
