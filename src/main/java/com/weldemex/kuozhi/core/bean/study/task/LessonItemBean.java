package com.weldemex.kuozhi.core.bean.study.task;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A lesson's play data. remainTime is the learning time left in seconds, as digits, or null when
 * unlimited. type is the task's type; mediaUri the media to play (video, audio); images the pages of
 * a ppt; replays the recordings of a live task.
 */
public class LessonItemBean implements Serializable {
    public String remainTime;
    public String type;
    public String mediaUri;
    public ArrayList<String> images;
    public ArrayList<Replay> replays;

    public static class Replay implements Serializable {
        public int id;
        public String title;
        public String url;
    }

    /**
     * storage is "cloud" or "local".
     */
    public static class UploadFile implements Serializable {
        public String storage;
    }
}
