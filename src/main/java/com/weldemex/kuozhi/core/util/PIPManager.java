package com.weldemex.kuozhi.core.util;

import android.app.Activity;
import android.util.SparseArray;

/**
 * The started study screens by course. Only one picture-in-picture window is kept: when a
 * screen starts, another course's screen still in picture-in-picture is finished.
 */
public enum PIPManager {
    INSTANCE;

    private final SparseArray<Activity> mActivities = new SparseArray<>();

    public void addActivity(int courseId, Activity activity) {
        for (int i = 0; i < mActivities.size(); i++) {
            Activity other = mActivities.valueAt(i);
            if (mActivities.keyAt(i) != courseId && other.isInPictureInPictureMode()) {
                other.finish();
            }
        }
        mActivities.put(courseId, activity);
    }

    public void removeActivity(int courseId) {
        mActivities.remove(courseId);
    }
}
