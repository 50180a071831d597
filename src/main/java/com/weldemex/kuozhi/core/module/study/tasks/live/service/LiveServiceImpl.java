/*
 * Reads a live task's saved replay download by task id through getLiveCloudDownloadDao; the call
 * returns directly on the caller's thread and makes no network request.
 */
package com.weldemex.kuozhi.core.module.study.tasks.live.service;

import com.weldemex.kuozhi.core.bean.study.download.db.LiveCloudDownloadDB;
import com.weldemex.kuozhi.core.util.database.RoomDatabase;

public class LiveServiceImpl implements ILiveService {

    @Override
    public LiveCloudDownloadDB getLiveCloud(int taskId) {
        return RoomDatabase.getInstance().getLiveCloudDownloadDao().getLiveCloudDownloadInfo(taskId);
    }
}
