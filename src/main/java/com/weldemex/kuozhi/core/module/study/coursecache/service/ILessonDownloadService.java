package com.weldemex.kuozhi.core.module.study.coursecache.service;

import com.weldemex.kuozhi.core.bean.study.download.LessonDownloadInfo;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;

import java.util.List;

import rx.Observable;

public interface ILessonDownloadService {

    /**
     * The course's catalogue rows, fetched on the calling thread (call it off the main thread).
     */
    List<CourseItemBean> getCourseCacheData(int courseId);

    Observable<LessonDownloadInfo> getDownloadInfo(int courseId, int taskId);
}
