/* PLACEHOLDER (discard at merge): smallest compiling form for branch cache, from its callers. */
package com.weldemex.kuozhi.core.module.study.task.service;

import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.util.RxUtils;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import rx.Observable;

public class TaskServiceImpl implements ITaskService {

    interface Api {
        @GET("api/courses/{courseId}/items")
        Observable<List<CourseItemBean>> getCourseItems(@Path("courseId") int courseId, @Header(HttpUtils.TOKEN_HEADER) String token);
    }

    @Override
    public Observable<List<CourseItemBean>> getCourseItems(int courseId, String token) {
        return HttpUtils.createApi(Api.class).getCourseItems(courseId, token).compose(RxUtils.switch2Main());
    }
}
