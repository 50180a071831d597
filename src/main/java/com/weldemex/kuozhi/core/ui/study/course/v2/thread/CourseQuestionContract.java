/*
 * Pairs the course thread list screen with its loader: getCourseThreadList(start) requests a page
 * from an offset, and getCourseThreadListSuc delivers the threads to the view.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.thread;

import com.weldemex.kuozhi.core.bean.study.thread.QAResultBean;
import com.weldemex.kuozhi.core.ui.base.IBasePresenter;
import com.weldemex.kuozhi.core.ui.base.IBaseView;

import java.util.List;

public interface CourseQuestionContract {

    interface View extends IBaseView {

        void getCourseThreadListSuc(List<QAResultBean.ResourcesBean> beans);
    }

    interface Presenter extends IBasePresenter {

        void getCourseThreadList(int start);
    }
}
