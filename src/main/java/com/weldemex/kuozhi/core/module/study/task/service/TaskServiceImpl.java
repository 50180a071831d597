/*
 * Loads a course's catalogue from the server and reshapes it into list rows before handing it on
 * through RxUtils.switch2Main.
 */
package com.weldemex.kuozhi.core.module.study.task.service;

import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.module.study.task.dao.api.TaskAPI;
import com.weldemex.kuozhi.core.util.RxUtils;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import java.util.List;

import rx.Observable;

public class TaskServiceImpl implements ITaskService {

    @Override
    public Observable<List<CourseItemBean>> getCourseItems(int courseId, String token) {
        // The reshaping by CourseItemBean.newCourseItems runs inside map, so subscribers see only
        // the row list, never the raw catalogue.
        return HttpUtils.createApi(TaskAPI.class).getCourseItems(courseId, token)
                .map(CourseItemBean::newCourseItems)
                .compose(RxUtils.switch2Main());
    }
}
