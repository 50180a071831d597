package com.weldemex.kuozhi.core.ui.cloud.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The box shown over the video while the user drags the seek bar. It starts hidden in the
 * controller layout; the player shows it while seeking.
 */
public class CloudSeekChangeBarView extends LinearLayout {
    public CloudSeekChangeBarView(Context context) {
        super(context);
    }

    public CloudSeekChangeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
