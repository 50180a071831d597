package com.weldemex.kuozhi.core.ui.study.task.catalog;

import com.weldemex.kuozhi.core.bean.study.common.CourseLearningProgress;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.IBaseView;

import java.util.List;
import java.util.Map;

/**
 * The course catalogue: chapters (the map's keys, in order) with their items.
 */
public interface CourseTasksGammaContract {

    interface View extends IBaseView {

        void showCourseTasks(Map<CourseItemBean, List<CourseItemBean>> courseItems, boolean needRefreshHeader);

        /**
         * The task the start button offers; null when every task is finished. isFirstTask: it is
         * the course's first task.
         */
        void showNextTaskOnCover(CourseTaskBean nextTask, boolean isFirstTask);

        void showLearnProgress(CourseLearningProgress progress);

        /** Shows the chapter at headerLocation and marks the task as the one being learned. */
        void setTaskLocation(int headerLocation, CourseTaskBean task);
    }

    interface Presenter extends IBasePresenter {

        /** Locates the task in the catalogue and shows it as the one being learned. */
        void getNextTaskLocation(Map<CourseItemBean, List<CourseItemBean>> courseItems, CourseTaskBean task);

        void setCourseProject(int courseId);

        /** Reloads the items with the user's results. */
        void updateCourseTaskItemWithLessonStatus();

        void updateCourseProgress();
    }
}
