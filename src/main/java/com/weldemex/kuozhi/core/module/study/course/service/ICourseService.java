package com.weldemex.kuozhi.core.module.study.course.service;

import com.weldemex.kuozhi.core.bean.study.review.Review;

import rx.Observable;

public interface ICourseService {

    Observable<Review> createReview(int courseId, String content, int rating, String token);
}
