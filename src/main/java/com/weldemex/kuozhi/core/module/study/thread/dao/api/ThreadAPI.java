/*
 * Retrofit endpoints for course threads: listing threads by type, reading one thread and its
 * replies, and creating threads and replies. The reads return parsed beans, while both create
 * calls answer the raw JsonObject. Every call except the thread list carries the token in the
 * HttpUtils.TOKEN_HEADER header.
 */
package com.weldemex.kuozhi.core.module.study.thread.dao.api;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.core.bean.study.thread.QAReplayResultBean;
import com.weldemex.kuozhi.core.bean.study.thread.QAResultBean;
import com.weldemex.kuozhi.core.bean.study.thread.QuestionDetailBean;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface ThreadAPI {

    /**
     * offset counts items, not pages: with limit 20, the third page is offset 40. This call sends
     * no token header.
     */
    @GET("api/courses/{courseId}/threads")
    Observable<QAResultBean> getCourseThreadList(@Path("courseId") int courseId, @Query("type") String type,
                                                 @Query("offset") int offset, @Query("limit") int limit);

    @GET("api/courses/{courseId}/threads/{threadId}")
    Observable<QuestionDetailBean> getCourseQADetail(@Path("courseId") int courseId, @Path("threadId") int threadId,
                                                     @Header(HttpUtils.TOKEN_HEADER) String token);

    @GET("api/courses/{courseId}/threads/{threadId}/posts")
    Observable<QAReplayResultBean> getQAReplayList(@Path("courseId") int courseId, @Path("threadId") int threadId,
                                                   @Query("targetType") String targetType, @Header(HttpUtils.TOKEN_HEADER) String token);

    @FormUrlEncoded
    @POST("api/threads")
    Observable<JsonObject> createQA(@Header(HttpUtils.TOKEN_HEADER) String token, @Field("targetId") int targetId,
                                    @Field("title") String title, @Field("content") String content,
                                    @Field("type") String type, @Field("targetType") String targetType);

    /**
     * courseId and threadId go in the path while content and notify go in the form body; notify is
     * sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("api/courses/{courseId}/threads/{threadId}/posts")
    Observable<JsonObject> createQAReplay(@Header(HttpUtils.TOKEN_HEADER) String token, @Path("courseId") int courseId,
                                          @Path("threadId") int threadId, @Field("content") String content,
                                          @Field("notify") boolean notify);
}
