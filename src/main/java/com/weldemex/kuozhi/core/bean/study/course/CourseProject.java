package com.weldemex.kuozhi.core.bean.study.course;

import com.weldemex.kuozhi.core.bean.study.courseset.CourseSet;

import java.io.Serializable;

import lombok.Data;

/**
 * A course (one plan of a course set) as the study screen sees it. Flags isAudioOn is "1" or "0";
 * enableFinish and tryLookable are 1 or 0. classroom is null outside a classroom.
 */
@Data
public class CourseProject implements Serializable {
    public int id;
    public String title = "";
    public String displayedTitle;
    public String summary;
    public String learnMode;
    public String isAudioOn;
    public int enableFinish;
    public int tryLookable;
    public int goodsId;
    public int specsId;
    public int vipLevelId;
    public Access access;
    public Classroom classroom;
    public CourseSet courseSet;
    public Assistant assistant;

    /**
     * code is "success" or a reason such as "user.not_login" or "course.expired".
     */
    public static class Access implements Serializable {
        public String code;
        public String msg;
    }

    public static class Classroom implements Serializable {
        public int id;
    }

    @Data
    public static class Assistant implements Serializable {
        private String weChatQrCode;
    }
}
