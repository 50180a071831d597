package com.weldemex.kuozhi.core.module.study.course.service;

import com.weldemex.kuozhi.core.bean.study.review.Review;
import com.weldemex.kuozhi.core.module.study.course.dao.api.CourseAPI;
import com.weldemex.kuozhi.core.util.RxUtils;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import rx.Observable;

public class CourseServiceImpl implements ICourseService {

    private CourseAPI api() {
        return HttpUtils.createApi(CourseAPI.class);
    }

    @Override
    public Observable<Review> createReview(int courseId, String content, int rating, String token) {
        return api().createReview(courseId, content, rating, token).compose(RxUtils.switch2Main());
    }

    /* PLACEHOLDER (discard at merge): review list for branch threads. */
    @Override
    public Observable<com.weldemex.kuozhi.core.bean.app.http.DataPageResult<Review>> getCourseReviews(String targetType, int courseId, int start, int limit) {
        return Observable.empty();
    }
}
