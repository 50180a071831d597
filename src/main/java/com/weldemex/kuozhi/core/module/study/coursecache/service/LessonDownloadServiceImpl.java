/*
 * Implements ILessonDownloadService over two APIs: TaskAPI's course items for the catalogue and
 * LessonDownloadAPI for one task's download details. Both read the token from ApiTokenUtils at
 * call time.
 */
package com.weldemex.kuozhi.core.module.study.coursecache.service;

import com.weldemex.kuozhi.core.bean.study.download.LessonDownloadInfo;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.module.study.coursecache.dao.api.LessonDownloadAPI;
import com.weldemex.kuozhi.core.module.study.task.dao.api.TaskAPI;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.util.RxUtils;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import java.util.List;

import rx.Observable;

public class LessonDownloadServiceImpl implements ILessonDownloadService {

    @Override
    public List<CourseItemBean> getCourseCacheData(int courseId) {
        // toBlocking().first() waits for the first emission. A request error is rethrown, and an
        // empty stream throws NoSuchElementException.
        return CourseItemBean.newCourseItems(HttpUtils.createApi(TaskAPI.class)
                .getCourseItems(courseId, ApiTokenUtils.getToken()).toBlocking().first());
    }

    @Override
    public Observable<LessonDownloadInfo> getDownloadInfo(int courseId, int taskId) {
        return HttpUtils.createApi(LessonDownloadAPI.class).getDownloadInfo(courseId, taskId, ApiTokenUtils.getToken())
                .compose(RxUtils.switch2Main());
    }
}
