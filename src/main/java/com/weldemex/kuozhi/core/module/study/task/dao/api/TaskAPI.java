package com.weldemex.kuozhi.core.module.study.task.dao.api;

import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import rx.Observable;

public interface TaskAPI {

    /**
     * The catalogue: chapters, units and lessons in order, each lesson with its tasks.
     */
    @GET("api/courses/{courseId}/items")
    Observable<List<CourseItemBean>> getCourseItems(@Path("courseId") int courseId, @Header(HttpUtils.TOKEN_HEADER) String token);
}
