package com.weldemex.kuozhi.core.ui.study.task.catalog.helper;

import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;

public class CourseTaskUtils {

    /**
     * A visitor may preview a paid task when the course allows previews and the task is a video
     * stored in the cloud.
     */
    public static boolean isTryLookable(CourseTaskBean task, boolean isJoin, CourseProject courseProject) {
        return !isJoin && task.isFree == 0 && courseProject != null && courseProject.tryLookable == 1
                && StringUtils.equals(task.type, "video")
                && StringUtils.equals("cloud", task.getMediaStorage());
    }
}
