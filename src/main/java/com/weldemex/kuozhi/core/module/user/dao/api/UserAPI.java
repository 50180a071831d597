/*
 * Retrofit endpoints for signing in and for reading the signed-in user and their course
 * membership. login sends the account as the username form field, and the other two calls carry
 * the token header.
 */
package com.weldemex.kuozhi.core.module.user.dao.api;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.core.bean.Member;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface UserAPI {

    /**
     * Answers {"token": ..., "user": {...}}.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<JsonObject> login(@Field("username") String account, @Field("password") String password);

    /**
     * UserServiceImpl.syncUserInfo stores this whole body as the user JSON.
     */
    @GET("api/me")
    Observable<JsonObject> getMe(@Header(HttpUtils.TOKEN_HEADER) String token);

    /**
     * The user's membership of the course; user is null when not joined.
     */
    @GET("api/courses/{courseId}/member")
    Observable<Member> getCourseMember(@Path("courseId") int courseId, @Header(HttpUtils.TOKEN_HEADER) String token);
}
