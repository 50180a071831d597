package com.weldemex.kuozhi.core.module.study.coursecache.dao.helper;

import com.blankj.utilcode.util.Utils;

public class LessonDownloadHelper {

    /**
     * The cache manager keeps lesson files in the app's external files folder; without one (no
     * shared storage) the older download page serves.
     */
    public static boolean isSupportNewLessonDownload() {
        return Utils.getApp().getExternalFilesDir(null) != null;
    }
}
