package com.weldemex.kuozhi.core.bean.study.thread;

import com.weldemex.kuozhi.commonlib.utils.TimeUtils;

import lombok.Data;

/**
 * One thread; content is HTML and createdTime ISO-8601.
 */
@Data
public class QuestionDetailBean {
    private String title;
    private String content;
    private String createdTime;
    private UserBean user;

    /**
     * Relative time, or the raw createdTime when it does not parse.
     */
    public String getShowTime() {
        try {
            return TimeUtils.getLiveTime(TimeUtils.getMillisecond(createdTime));
        } catch (Exception e) {
            return createdTime;
        }
    }

    @Data
    public static class UserBean {
        private String nickname;
        private String avatar;
    }
}
