/*
 * Retrofit endpoint that returns download details for one task of a course, sent with the user's
 * token in the HttpUtils.TOKEN_HEADER header.
 */
package com.weldemex.kuozhi.core.module.study.coursecache.dao.api;

import com.weldemex.kuozhi.core.bean.study.download.LessonDownloadInfo;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import rx.Observable;

public interface LessonDownloadAPI {

    @GET("api/courses/{courseId}/tasks/{taskId}/download")
    Observable<LessonDownloadInfo> getDownloadInfo(@Path("courseId") int courseId, @Path("taskId") int taskId,
                                                   @Header(HttpUtils.TOKEN_HEADER) String token);
}
