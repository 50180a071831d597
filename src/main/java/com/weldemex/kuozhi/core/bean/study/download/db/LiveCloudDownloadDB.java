/*
 * Stores one live-cloud replay download record: ids, total and downloaded counts, an int status,
 * and a creation time. The is* checks compare status with the ordinal of a ReplayInfo.Status
 * constant.
 */
package com.weldemex.kuozhi.core.bean.study.download.db;

import com.codeages.livecloudsdk.bean.ReplayInfo;

public class LiveCloudDownloadDB {
    public int id;
    public int courseId;
    public int liveId;
    public int totalNum;
    public int downNum;
    /**
     * Holds a ReplayInfo.Status ordinal, so reordering that enum's constants would change what
     * stored values mean.
     */
    public int status;
    public long createTime;

    public LiveCloudDownloadDB(int id, int courseId, int liveId, int totalNum, int downNum, int status) {
        this.id = id;
        this.courseId = courseId;
        this.liveId = liveId;
        this.totalNum = totalNum;
        this.downNum = downNum;
        this.status = status;
        // Stamped here rather than taken as a parameter, so each new record gets the moment it was
        // built.
        this.createTime = System.currentTimeMillis();
    }

    public boolean isNone() {
        return status == ReplayInfo.Status.NONE.ordinal();
    }
    public boolean isPending() {
        return status == ReplayInfo.Status.PENDING.ordinal();
    }
    public boolean isDownloading() {
        return status == ReplayInfo.Status.DOWNLOADING.ordinal();
    }
    public boolean isPause() {
        return status == ReplayInfo.Status.PAUSE.ordinal();
    }
    public boolean isCompleted() {
        return status == ReplayInfo.Status.COMPLETED.ordinal();
    }
}
