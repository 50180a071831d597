package com.weldemex.kuozhi.core.ui.study.download.v2.helper;

import android.util.SparseArray;

import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.core.util.database.RoomDatabase;

public class DownloadTaskUtil {

    /**
     * The user's download rows of these lessons, keyed by lesson id. status -1 takes every row,
     * any other value only rows with that status.
     */
    public static SparseArray<DownloadTaskDbModel> getM3U8ModelList(int[] lessonIds, int userId, int status) {
        SparseArray<DownloadTaskDbModel> models = new SparseArray<>();
        for (DownloadTaskDbModel model : RoomDatabase.getInstance().getDownloadTaskDao().getByLessonIds(userId, lessonIds)) {
            if (status == -1 || model.status == status) {
                models.put(model.lessonId, model);
            }
        }
        return models;
    }
}
