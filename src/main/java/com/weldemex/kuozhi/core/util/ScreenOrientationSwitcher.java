/*
 * Maps the sensor angle to portrait, landscape or reverse landscape, and calls the listener only
 * when that value differs from the last one it saw. Because tracking starts unspecified, the first
 * reading inside a known band is reported. Readings from 135 to 225 degrees and the exact band
 * edges are ignored. Readings arrive only after enable() is called on this listener.
 */
package com.weldemex.kuozhi.core.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Follows the device's tilt and reports each change between portrait and landscape as an
 * ActivityInfo.SCREEN_ORIENTATION_* value.
 */
public class ScreenOrientationSwitcher extends OrientationEventListener {

    public interface OnChangeListener {
        void onChanged(int requestedOrientation);
    }

    private OnChangeListener mListener;
    /**
     * Kept even when no listener is set, so a listener added later hears only real changes.
     */
    private int mOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public ScreenOrientationSwitcher(Context context) {
        super(context);
    }

    public void setChangeListener(OnChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        int orientation;
        // Example: 30 or 330 degrees give portrait, 90 gives reverse landscape and 270 gives
        // landscape; exactly 45, 135, 225 or 315 match no band and are dropped.
        if (degrees > 315 || degrees < 45) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees > 45 && degrees < 135) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees > 225 && degrees < 315) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (orientation != mOrientation) {
            mOrientation = orientation;
            if (mListener != null) {
                mListener.onChanged(orientation);
            }
        }
    }
}
