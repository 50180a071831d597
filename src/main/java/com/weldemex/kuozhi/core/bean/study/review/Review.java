/*
 * Serializable course review with rating, target type and author. getShowTime converts createdTime
 * through TimeUtils into a display string and returns the raw createdTime unchanged if parsing or
 * formatting throws.
 */
package com.weldemex.kuozhi.core.bean.study.review;

import com.weldemex.kuozhi.commonlib.utils.TimeUtils;
import com.weldemex.kuozhi.core.bean.user.User;

import java.io.Serializable;

public class Review implements Serializable {

    /**
     * id : 2
     * courseId : 1
     * rating : 5.0
     * content : IT is good
     * targetType : course
     * createdTime : 2017-11-09T05:57:54+00:00
     * updatedTime : 2017-11-09T05:57:54+00:00
     * user : {"id":42,"nickname":"test......","title":"","smallAvatar":"default/avatar-small.png","mediumAvatar":"default/avatar-mini.png","largeAvatar":"default/avatar-middle.png"}
     */

    public int id;
    public int courseId;
    public float rating;
    public String content;
    public ReviewType targetType;
    public String createdTime;
    public String updatedTime;
    public User user;

    public String getShowTime() {
        String showTime = "";
        try {
            // Any exception in either TimeUtils step is caught, including one raised for a null
            // createdTime.
            showTime = TimeUtils.getLiveTime(TimeUtils.getMillisecond(createdTime));
        } catch (Exception e) {
            showTime = createdTime;
        }
        return showTime;
    }
}
