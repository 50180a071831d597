package com.weldemex.kuozhi.core.ui.cloud.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weldemex.kuozhi.core.R;

import java.util.Locale;

/**
 * The box shown over the video while the user drags the seek bar. It starts hidden in the
 * controller layout; the player shows it while seeking, with the time dragged to.
 */
public class CloudSeekChangeBarView extends LinearLayout {
    private final TextView mTimeView;

    public CloudSeekChangeBarView(Context context) {
        this(context, null);
    }

    public CloudSeekChangeBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTimeView = new TextView(context);
        mTimeView.setTextColor(ContextCompat.getColor(context, R.color.white));
        addView(mTimeView);
    }

    public void setSeekTime(long position, long duration) {
        mTimeView.setText(formatTime(position) + "/" + formatTime(duration));
    }

    /** mm:ss of a time in milliseconds. */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
