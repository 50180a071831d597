/* PLACEHOLDER (discard at merge): smallest compiling form for branch cache, from its callers. */
package com.weldemex.kuozhi.core.module.study.task.service;

import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;

import java.util.List;

import rx.Observable;

public interface ITaskService {
    /** GET api/courses/{courseId}/items: the catalogue rows (chapter, unit, task), tasks with the user's result. */
    Observable<List<CourseItemBean>> getCourseItems(int courseId, String token);
}
