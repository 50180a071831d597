package com.weldemex.kuozhi.core.module.study.course.service;

import com.weldemex.kuozhi.core.bean.app.http.DataPageResult;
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

    @Override
    public Observable<DataPageResult<Review>> getCourseReviews(String type, int id, int start, int limit) {
        return api().getCourseReviews(type, id, start, limit).compose(RxUtils.switch2Main());
    }
}
