package com.weldemex.kuozhi.core.ui.study.course;

import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;

/**
 * What a playing task tells the screen hosting it.
 */
public interface IPlayEventAction {

    /** The media of currentTask played to its end. */
    void playNext(CourseTaskBean currentTask);

    /** The play position, in milliseconds, while playing. */
    void mediaProgressUpdating(int position);
}
