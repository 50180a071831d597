package com.weldemex.cloud.manager;

/**
 * Progress of one resource: how many of its files are downloaded, out of how many, and its state.
 */
public class DownloadInfo {

    public enum Status {
        NONE, PENDING, RUNNING, COMPLETED, IDLE
    }

    public final int downNum;
    public final int totalNum;
    public final Status status;

    public DownloadInfo(int downNum, int totalNum, Status status) {
        this.downNum = downNum;
        this.totalNum = totalNum;
        this.status = status;
    }
}
