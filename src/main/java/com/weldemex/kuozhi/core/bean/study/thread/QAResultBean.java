package com.weldemex.kuozhi.core.bean.study.thread;

import android.text.Html;

import com.weldemex.kuozhi.commonlib.utils.TimeUtils;

import java.util.List;

import lombok.Data;

/**
 * One page of course threads (questions or discussions).
 */
@Data
public class QAResultBean {
    private List<ResourcesBean> resources;

    /**
     * isStick and isElite are "1" when set; createdTime is ISO-8601.
     */
    @Data
    public static class ResourcesBean {
        private int id;
        private String title;
        private String content;
        private String postNum;
        private String isStick;
        private String isElite;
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

        /**
         * The content as plain text on one line, or the raw content when it cannot be converted.
         */
        public String getNoHtmlContent() {
            try {
                return Html.fromHtml(content).toString().replace("\n", "");
            } catch (Exception e) {
                return content;
            }
        }
    }

    @Data
    public static class UserBean {
        private String nickname;
        private String avatar;
    }
}
