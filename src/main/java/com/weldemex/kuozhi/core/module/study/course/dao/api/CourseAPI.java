package com.weldemex.kuozhi.core.module.study.course.dao.api;

import com.weldemex.kuozhi.core.bean.app.http.DataPageResult;
import com.weldemex.kuozhi.core.bean.study.review.Review;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CourseAPI {

    @FormUrlEncoded
    @POST("api/courses/{courseId}/reviews")
    Observable<Review> createReview(@Path("courseId") int courseId, @Field("content") String content,
                                    @Field("rating") int rating, @Header(HttpUtils.TOKEN_HEADER) String token);

    @GET("api/reviews")
    Observable<DataPageResult<Review>> getCourseReviews(@Query("targetType") String targetType, @Query("targetId") int targetId,
                                                        @Query("offset") int offset, @Query("limit") int limit);
}
