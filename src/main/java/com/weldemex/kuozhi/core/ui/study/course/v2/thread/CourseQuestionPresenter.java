/*
 * Fetches pages of threads for one course and thread type and passes them to the view. The course
 * and type are fixed at construction. Each call asks the thread service for up to 10 items from
 * the given offset and forwards the result's resources list to getCourseThreadListSuc.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.thread;

import com.weldemex.kuozhi.core.bean.study.thread.QAResultBean;
import com.weldemex.kuozhi.core.module.study.thread.service.IThreadService;
import com.weldemex.kuozhi.core.module.study.thread.service.ThreadServiceImpl;
import com.weldemex.kuozhi.core.ui.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.core.util.http.SimpleSubscriber;

public class CourseQuestionPresenter extends BaseRecyclePresenter<CourseQuestionContract.View> implements CourseQuestionContract.Presenter {

    private IThreadService mThreadService = new ThreadServiceImpl();

    private int mCourseId;
    private String mType;

    public CourseQuestionPresenter(int courseId, String type) {
        this.mCourseId = courseId;
        this.mType = type;
    }

    @Override
    public void getCourseThreadList(int start) {
        // The page size of 10 matches the review list; the fragment tracks the offset.
        mThreadService.getCourseThreadList(mCourseId, mType, start, 10)
                .subscribe(new SimpleSubscriber<QAResultBean>(mSubscriptions, true) {
                    @Override
                    public void onSuccess(QAResultBean result) {
                        getView().getCourseThreadListSuc(result.getResources());
                    }
                });
    }

}
