package com.weldemex.kuozhi.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A container that casts a shadow around its background, by giving itself an elevation with an
 * outline taken from the background. Set a background in the layout for the shadow to show.
 */
public class ESShadowLayout extends FrameLayout {
    private static final float SHADOW_DP = 4f;

    public ESShadowLayout(Context context) {
        this(context, null);
    }

    public ESShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        if (getElevation() == 0f) {
            setElevation(SHADOW_DP * getResources().getDisplayMetrics().density);
        }
    }
}
