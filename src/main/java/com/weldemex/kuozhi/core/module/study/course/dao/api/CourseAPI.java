/*
 * Retrofit endpoints for course study: reviews, course data and membership, leaving a course or
 * classroom, learning progress, lessons, task events and question markers. Each call returns an rx
 * Observable. Every call except getCourseReviews passes the user's token in the
 * HttpUtils.TOKEN_HEADER header.
 */
package com.weldemex.kuozhi.core.module.study.course.dao.api;

import com.weldemex.kuozhi.core.bean.app.http.DataPageResult;
import com.google.gson.JsonObject;
import com.weldemex.itemcard.bean.ItemReport;
import com.weldemex.kuozhi.core.bean.Member;
import com.weldemex.kuozhi.core.bean.study.common.CourseLearningProgress;
import com.weldemex.kuozhi.core.bean.study.common.TaskEvent;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.review.Review;
import com.weldemex.kuozhi.core.bean.study.task.LessonItemBean;
import com.weldemex.kuozhi.core.bean.study.task.QuestionMarker;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CourseAPI {

    /**
     * Form-encoded POST: content and rating go in the request body as fields, not in the URL.
     */
    @FormUrlEncoded
    @POST("api/courses/{courseId}/reviews")
    Observable<Review> createReview(@Path("courseId") int courseId, @Field("content") String content,
                                    @Field("rating") int rating, @Header(HttpUtils.TOKEN_HEADER) String token);

    /**
     * targetType and targetId go in the query string along with offset and limit.
     */
    @GET("api/reviews")
    Observable<DataPageResult<Review>> getCourseReviews(@Query("targetType") String targetType, @Query("targetId") int targetId,
                                                        @Query("offset") int offset, @Query("limit") int limit);
    /**
     * As with each token parameter here, a null token makes Retrofit leave the header out rather
     * than send an empty one.
     */
    @GET("api/courses/{courseId}")
    Observable<CourseProject> getCourseProject(@Path("courseId") int courseId, @Header(HttpUtils.TOKEN_HEADER) String token);

    /**
     * The user's membership; its user is null when the user has not joined.
     */
    @GET("api/courses/{courseId}/member")
    Observable<Member> getCourseMember(@Path("courseId") int courseId, @Header(HttpUtils.TOKEN_HEADER) String token);

    /**
     * Same member path as getCourseMember, sent as DELETE; the reply stays an untyped JsonObject.
     */
    @DELETE("api/courses/{courseId}/member")
    Observable<JsonObject> exitCourse(@Path("courseId") int courseId, @Header(HttpUtils.TOKEN_HEADER) String token);

    /**
     * Classroom counterpart of exitCourse, keyed by classroomId.
     */
    @DELETE("api/classrooms/{classroomId}/member")
    Observable<JsonObject> exitClassroom(@Path("classroomId") int classroomId, @Header(HttpUtils.TOKEN_HEADER) String token);

    @GET("api/courses/{courseId}/learning_progress")
    Observable<CourseLearningProgress> getLearningProgress(@Path("courseId") int courseId, @Header(HttpUtils.TOKEN_HEADER) String token);

    /**
     * All course projects of one course set, as a plain list without paging.
     */
    @GET("api/course_sets/{courseSetId}/courses")
    Observable<List<CourseProject>> getCourseProjects(@Path("courseSetId") int courseSetId, @Header(HttpUtils.TOKEN_HEADER) String token);

    /**
     * Lesson data for one task; both courseId and taskId go into the path.
     */
    @GET("api/courses/{courseId}/tasks/{taskId}/lesson")
    Observable<LessonItemBean> getLesson(@Path("courseId") int courseId, @Path("taskId") int taskId, @Header(HttpUtils.TOKEN_HEADER) String token);

    /**
     * Records a task event: "start" when the user learns it, "finish" when done.
     */
    @POST("api/courses/{courseId}/tasks/{taskId}/events/{event}")
    Observable<TaskEvent> doTaskEvent(@Path("courseId") int courseId, @Path("taskId") int taskId, @Path("event") String event,
                                      @Header(HttpUtils.TOKEN_HEADER) String token);

    /**
     * Question markers of one task, as a plain list.
     */
    @GET("api/courses/{courseId}/tasks/{taskId}/question_markers")
    Observable<List<QuestionMarker>> getQuestionMarkers(@Path("courseId") int courseId, @Path("taskId") int taskId,
                                                        @Header(HttpUtils.TOKEN_HEADER) String token);

    /**
     * response: the chosen answers, comma-separated.
     */
    @FormUrlEncoded
    @POST("api/question_markers/{markerId}/answers")
    Observable<ItemReport> answerQuestionMarker(@Path("markerId") int markerId, @Field("response") String response,
                                                @Header(HttpUtils.TOKEN_HEADER) String token);
}
