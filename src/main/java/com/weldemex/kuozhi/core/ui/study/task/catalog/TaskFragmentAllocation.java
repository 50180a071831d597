package com.weldemex.kuozhi.core.ui.study.task.catalog;

import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;

/**
 * A catalogue page the study screen tells which task it moves on to.
 */
public interface TaskFragmentAllocation {

    void finishTask(CourseTaskBean task);
}
