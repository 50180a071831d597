package com.weldemex.kuozhi.core.module.study.course.service;

import com.weldemex.kuozhi.core.bean.app.http.DataPageResult;
import com.weldemex.kuozhi.core.bean.study.review.Review;

import rx.Observable;

public interface ICourseService {

    Observable<Review> createReview(int courseId, String content, int rating, String token);

    /** Reviews of one target (type "course": the course id), newest first, from the offset start. */
    Observable<DataPageResult<Review>> getCourseReviews(String type, int id, int start, int limit);
}
