package com.weldemex.kuozhi.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button with a selected state. The state is flipped only by {@link #toggleSelected()},
 * never by a click on its own, so a click listener decides when it changes.
 */
public class ESSelectButton extends AppCompatTextView {
    public ESSelectButton(Context context) {
        super(context);
    }

    public ESSelectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ESSelectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Flips the selected state; read it back with isSelected(). */
    public void toggleSelected() {
        setSelected(!isSelected());
    }
}
