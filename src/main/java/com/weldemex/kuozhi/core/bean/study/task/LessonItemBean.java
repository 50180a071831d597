package com.weldemex.kuozhi.core.bean.study.task;

import java.io.Serializable;

/**
 * A lesson's play data. remainTime is the learning time left in seconds, as digits, or null when
 * unlimited.
 */
public class LessonItemBean implements Serializable {
    public String remainTime;

    /**
     * storage is "cloud" or "local".
     */
    public static class UploadFile implements Serializable {
        public String storage;
    }
}
