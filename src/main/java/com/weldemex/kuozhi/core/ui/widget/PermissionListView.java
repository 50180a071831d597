package com.weldemex.kuozhi.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical list of permission rows inside the policy-upgrade page; rows are its children.
 */
public class PermissionListView extends LinearLayout {
    public PermissionListView(Context context) {
        this(context, null);
    }

    public PermissionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
