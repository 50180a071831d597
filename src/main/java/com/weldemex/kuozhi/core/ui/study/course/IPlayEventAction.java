/* PLACEHOLDER (discard at merge): smallest compiling form for branch player, from its callers. */
package com.weldemex.kuozhi.core.ui.study.course;

import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;

public interface IPlayEventAction {

    void playNext(CourseTaskBean currentTask);

    void mediaProgressUpdating(int position);
}
