package com.weldemex.kuozhi.core.bean.study.task;

import java.io.Serializable;

/**
 * The activity behind a task. length is the media length in seconds; mediaStorage is e.g.
 * "cloud"; replayStatus is e.g. "videoGenerated" for a live task.
 */
public class ActivityBean implements Serializable {
    public int mediaId;
    public int length;
    public String mediaStorage;
    public String replayStatus;
}
