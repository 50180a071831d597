/*
 * Defines the view and presenter roles for the course study screen. The presenter holds the loaded
 * course project, member, task items and join flag, and the view reads them back through getters.
 * The presenter drives the view to show the cover, the welcome and start-learning layouts, the
 * access-code dialog and the tabs, and to open login, classroom, course set or VIP pages. Question
 * markers and answer reports for a task pass between the two sides as well.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2;

import com.weldemex.itemcard.bean.ItemReport;
import com.weldemex.kuozhi.core.bean.Member;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.bean.study.task.LessonItemBean;
import com.weldemex.kuozhi.core.bean.study.task.MarkerItemResponse;
import com.weldemex.kuozhi.core.bean.study.task.QuestionMarker;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.IBaseView;
import com.weldemex.kuozhi.core.ui.study.course.helper.AccessHelpDialog;

import java.util.List;

public interface CourseStudyContract {

    interface View extends IBaseView {

        /**
         * 展示课程封面图片
         *
         * @param smallPicture 课程封面图片url
         */
        void showCover(String smallPicture);

        /**
         * 展示课程欢迎语
         *
         * @param texts 课程欢迎语
         */
        void initJoinCourseLayout(String texts);

        /**
         * 展示开始任务按钮
         *
         * @param normalHint 按钮上的文案
         */
        void initLearnLayout(String normalHint);

        /**
         * 显示欢迎语和开始学习按钮
         *
         * @param visible true显示，false消失
         */
        void setPlayLayoutVisible(boolean visible);

        /**
         * 展示访问码弹窗
         *
         * @param accessProject 访问码弹窗所需要的数据
         */
        void initAccessCode(CourseProject accessProject);

        /**
         * The view receives the tab types together with the project and the join flag it needs to
         * build the tabs.
         */
        void showFragments(List<CourseStudyTabEnum> tabTypes, CourseProject project, boolean isJoin);

        /**
         * The view receives the project, member and question markers together with the task
         * instead of reading them from the presenter.
         */
        void learnTask(CourseTaskBean task, CourseProject courseProject, Member member, List<QuestionMarker> markers);

        void showCacheButton(boolean isShow);

        void launchLoginActivity();

        /**
         * Both a goods id and a goods specs id are needed to identify the classroom page.
         */
        void launchClassroom(int goodsId, int goodsSpecsId);

        void launchCourseSet(int courseSetId, int courseId);

        void launchVipListWeb(int vipId);

        /**
         * Markers are passed with the task they belong to.
         */
        void setQuestionMarkers(CourseTaskBean task, List<QuestionMarker> markers);

        void showQuestionMarkerReport(ItemReport report);

        void showError();

        void setShowDialog(AccessHelpDialog dialog);

        void initTrialTask(CourseTaskBean firstTask);
    }

    interface Presenter extends IBasePresenter {

        List<CourseItemBean> getTaskItems();

        CourseProject getCourseProject();

        Member getCourseMember();

        void initTrialFirstTask(int courseSetId);

        boolean isJoin();

        /**
         * Overload taking the full task bean; the one below takes only a task id.
         */
        void learnTask(CourseTaskBean task);

        /**
         * Pairs the user's marker answer with the task it was given in.
         */
        void confirmQuestionAnswer(CourseTaskBean task, MarkerItemResponse markerItemResponse);

        void initPlayQuestion(CourseTaskBean task);

        /**
         * Looks up a cached lesson by task id.
         */
        LessonItemBean getCachedLesson(int taskId);

        void learnTask(int taskId);

        void syncLoginUserInfo();
    }
}
