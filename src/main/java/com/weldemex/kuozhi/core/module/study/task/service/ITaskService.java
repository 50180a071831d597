package com.weldemex.kuozhi.core.module.study.task.service;

import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;

import java.util.List;

import rx.Observable;

public interface ITaskService {

    /**
     * The catalogue as list rows (see CourseItemBean.newCourseItems): chapters and units as they
     * are, a lesson as its tasks.
     */
    Observable<List<CourseItemBean>> getCourseItems(int courseId, String token);
}
