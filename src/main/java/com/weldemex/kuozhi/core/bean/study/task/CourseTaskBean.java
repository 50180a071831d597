/*
 * One task within a course, generic over its content payload T. Several getters prefer the value
 * in the nested activity when it is present and fall back to the task's own field otherwise.
 * Predicates classify the task as a live cloud task, a downloadable replay, a generated replay or
 * a media task. compareTo orders tasks by seq so sorted lists follow course order.
 */
package com.weldemex.kuozhi.core.bean.study.task;

import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.core.bean.study.download.db.LiveCloudDownloadDB;

import java.io.Serializable;
import java.util.List;

/**
 * 课程中的task class--course/task
 */
public class CourseTaskBean<T> implements Comparable<CourseTaskBean>, Serializable {

    /**
     * id : 115
     * title : kk
     * seq : 10
     * free : 0
     * categoryId : 0
     * courseId : 22
     * type : live
     * mediaId : 0
     * content :
     * mediaType : video
     * mediaUri : null
     * createdTime : 1474355699
     */

    public int id;
    public String title;
    public String type;
    public int seq;
    public String createdTime;
    public String updatedTime;
    public int courseId;
    public LessonItemBean.UploadFile uploadFile;
    /**
     * Its type is chosen by the user of the bean; raw CourseTaskBean uses leave it as Object.
     */
    public T content;
    //签名缓存信息
    public DownloadTaskDbModel m3u8Model;
    //点直播和视频拼接信息
    public long startTime;
    public int isFree;

    public String status;

    public int length;
    public int mediaId;
    public String mediaUri;
    public String replayStatus;
    public boolean preview;
    public LiveCloudDownloadDB liveTask;
    public boolean lock;

    //task基础数据
    public ActivityBean activity;
    public String remainTime;
    public String number;
    public TaskResult result;
    //课时介绍视频数据
    public String mediaSource;
    public String mediaStorage;
    public String courseUrl;
    public String audioUri;
    public long headLength;
    public String headUrl;
    public List<String> subtitlesUrls;
    public long endTime;
    public long fileSize;
    public String mode;
    /* 可选状态 1:可选 0:不可选 */
    private int isOptional;
    public int categoryId;
    public String mediaConvertStatus;
    /**
     * 人脸识别开启状态
     * "1" 开启
     * 其余 关闭
     */
    private String enable_facein;

    //直播回放状态
    private String replayDownloadStatus;
    private String liveId;

    public boolean isPreview() {
        return preview;
    }

    @Override
    public int compareTo(CourseTaskBean o) {
        // Ascending by seq, with ties equal. Comparing rather than subtracting avoids int overflow
        // at extreme seq values.
        return seq < o.seq ? -1 : (seq == o.seq ? 0 : 1);
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getReplayDownloadStatus() {
        return replayDownloadStatus;
    }

    public boolean isLiveCloudTask() {
        // StringUtils.equals and isEmpty are null-safe, so a null type or liveId simply yields
        // false.
        return StringUtils.equals("live", type) && !StringUtils.isEmpty(liveId);
    }

    /**
     * Same test as isLiveCloudTask, plus the replay download status must be exactly "finished".
     */
    public boolean isLiveCloudTaskCanBeDownload() {
        return StringUtils.equals("live", type)
                && !StringUtils.isEmpty(liveId)
                && StringUtils.equals(replayDownloadStatus, "finished");
    }

    public boolean isFinished() {
        // Without a result the task counts as unfinished.
        return result != null && StringUtils.equals("finish", result.status);
    }

    public String getReplayStatus() {
        // When activity is present its replayStatus is returned even if null; the task's own field
        // is ignored.
        return activity != null ? activity.replayStatus : replayStatus;
    }

    public String getMediaStorage() {
        return activity != null ? activity.mediaStorage : mediaStorage;
    }

    public long getHeadLength() {
        // With an activity present this returns activity.length, and any value stored by
        // setHeadLength is not read.
        return activity != null ? activity.length : headLength;
    }

    public void setHeadLength(int headLength) {
        this.headLength = headLength;
    }

    public int getMediaId() {
        return activity != null ? activity.mediaId : mediaId;
    }

    public Boolean getEnableFacein() {
        // A null value and any string other than exactly "1" both mean off.
        return enable_facein != null ? enable_facein.equals("1") : false;
    }

    public void setEnableFacein(String enable_facein) {
        this.enable_facein = enable_facein;
    }

    public boolean isOptional() {
        return isOptional == 1;
    }

    /**
     * Live tasks count only after their replay video is generated.
     */
    public boolean isMediaType() {
        return StringUtils.equals(type, "audio")
                || StringUtils.equals(type, "video")
                || isLiveReplayGenerated();
    }

    public boolean isLiveReplayGenerated() {
        return StringUtils.equals(type, "live")
                && activity != null
                && StringUtils.equals(activity.replayStatus, "videoGenerated");
    }

    /**
     * A non-static inner class, so each instance holds its enclosing CourseTaskBean, which is
     * serialized along with it.
     */
    public class TestpaperInfo implements Serializable {
        /* 考试模式 : formal 正式考试, doTimes 允许完成次数, redoInterval 间隔时间, limitTime 限制时间*/
        private String testMode;
        private int doTimes;
        private long limitTime;
        private int redoInterval;
        private Long startTime;

        public String getTestMode() {
            return testMode;
        }

        public void setTestMode(String testMode) {
            this.testMode = testMode;
        }

        public long getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(long limitTime) {
            this.limitTime = limitTime;
        }

        public int getRedoInterval() {
            return redoInterval;
        }

        public void setRedoInterval(int redoInterval) {
            this.redoInterval = redoInterval;
        }

        public int getDoTimes() {
            return doTimes;
        }

        public void setDoTimes(int doTimes) {
            this.doTimes = doTimes;
        }

        public Long getStartTime() {
            // A missing start time reads as 0.
            return startTime != null ? startTime : 0;
        }

        public void setStartTime(Long startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Non-static inner class; serializing it also serializes the enclosing task.
     */
    public class FinishCondition implements Serializable {
        private String type;
        private String data;
        private String text;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
