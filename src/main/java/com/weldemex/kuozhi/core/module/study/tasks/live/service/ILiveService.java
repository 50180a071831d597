package com.weldemex.kuozhi.core.module.study.tasks.live.service;

import com.weldemex.kuozhi.core.bean.study.download.db.LiveCloudDownloadDB;

public interface ILiveService {

    /**
     * The saved replay download of a live task, or null.
     */
    LiveCloudDownloadDB getLiveCloud(int taskId);
}
