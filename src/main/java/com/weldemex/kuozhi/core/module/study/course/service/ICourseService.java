package com.weldemex.kuozhi.core.module.study.course.service;

import com.weldemex.kuozhi.core.bean.study.review.Review;

import rx.Observable;

public interface ICourseService {

    Observable<Review> createReview(int courseId, String content, int rating, String token);

    /* PLACEHOLDER (discard at merge): review list for branch threads. */
    Observable<com.weldemex.kuozhi.core.bean.app.http.DataPageResult<Review>> getCourseReviews(String targetType, int courseId, int start, int limit);
}
