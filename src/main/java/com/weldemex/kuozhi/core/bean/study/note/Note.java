/*
 * Holds one study note with its author, task and like record, and derives display values from the
 * raw fields Lombok exposes. Both getShowTime and getNoHtmlContent try a conversion and, on any
 * exception, fall back to the raw stored string, so callers always get something to show.
 */
package com.weldemex.kuozhi.core.bean.study.note;

import android.text.Html;

import com.weldemex.kuozhi.commonlib.utils.TimeUtils;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.bean.user.User;

import lombok.Data;

/**
 * 笔记
 */
@Data
public class Note {

    /**
     * id : 22
     * userId : 6124
     * taskId : 151
     * content : <p class="noteContent" contenteditable="false">呃呃呃呃呃账</p><p class="noteContent" contenteditable="false">噢噢噢噢噢噢噢噢噢噢</p><p class="noteContent" contenteditable="false">旺旺旺旺旺旺旺旺旺旺</p>
     * length : 0
     * likeNum : 0
     * createdTime : 2017-02-06T06:10:08+00:00
     * updatedTime : 2017-02-06T06:10:08+00:00
     */

    private int id;
    private int userId;
    private int taskId;
    private String content;
    private int length;
    private int likeNum;
    private String createdTime;
    private String updatedTime;
    private User user;
    private CourseTaskBean task;
    private Like like;

    /**
     * With no task attached the title is an empty string rather than null.
     */
    public String getTitle() {
        return task != null ? task.title : "";
    }

    public String getShowTime() {
        String showTime = "";
        try {
            showTime = TimeUtils.getLiveTime(TimeUtils.getMillisecond(getCreatedTime()));
        } catch (Exception e) {
            showTime = getCreatedTime();
        }
        return showTime;
    }

    public String getNoHtmlContent() {
        String plainContent = "";
        try {
            // Html.fromHtml turns each paragraph into line breaks; every "\n" is then stripped, so
            // several paragraphs run together on one line.
            plainContent = Html.fromHtml(getContent()).toString().replace("\n", "");
        } catch (Exception e) {
            plainContent = getContent();
        }
        return plainContent;
    }

    public boolean isLike() {
        // A like record counts only when its noteId matches this note's id; a record for another
        // note reads as not liked.
        return like != null && like.noteId == id;
    }

    @Data
    public static class Like {
        private int id;
        private int noteId;
    }
}
