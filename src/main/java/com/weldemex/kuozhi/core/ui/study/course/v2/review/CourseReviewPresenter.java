/*
 * Loads one page of reviews for a course and hands it to the view. Each call asks the course
 * service for up to 10 reviews of the course target type, starting at the given offset. On success
 * the page's data list goes to getRatesSuc. On an error the view switches to its error status
 * after the base subscriber's own handling.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.review;

import com.weldemex.kuozhi.core.bean.StudyTargetType;
import com.weldemex.kuozhi.core.bean.app.http.DataPageResult;
import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.review.Review;
import com.weldemex.kuozhi.core.module.study.course.service.CourseServiceImpl;
import com.weldemex.kuozhi.core.module.study.course.service.ICourseService;
import com.weldemex.kuozhi.core.ui.base.BaseRecyclePresenter;
import com.weldemex.kuozhi.core.util.http.BaseSubscriber;

public class CourseReviewPresenter extends BaseRecyclePresenter<CourseReviewContract.View> implements CourseReviewContract.Presenter {

    private final CourseProject mCourseProject;
    private ICourseService mCourseService = new CourseServiceImpl();

    public CourseReviewPresenter(CourseProject courseProject) {
        mCourseProject = courseProject;
    }

    @Override
    public void getRates(int start) {
        int id = mCourseProject.id;
        String type = StudyTargetType.course.name();
        // Page size is fixed at 10; the fragment owns the offset and passes it in.
        mCourseService.getCourseReviews(type, id, start, 10).subscribe(new BaseSubscriber<DataPageResult<Review>>(mSubscriptions, true) {
            @Override
            public void onNext(DataPageResult<Review> reviewDataPageResult) {
                getView().getRatesSuc(reviewDataPageResult.data);
            }

            @Override
            public void onError(ErrorResult.Error e) {
                super.onError(e);
                getView().showErrorStatusView();
            }
        });
    }
}
