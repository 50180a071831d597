package com.weldemex.kuozhi.core.ui.study.task.catalog;

import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;

/**
 * A task list that can mark the task being learned.
 */
public interface CourseTaskAllocation {

    /** Marks the task and answers its position in the list, or -1 when it is not in the list. */
    int setCurrentClickItem(CourseTaskBean task);
}
