/* PLACEHOLDER (discard at merge): smallest compiling form for branch threads, from its callers. */
package com.weldemex.kuozhi.core.module.study.thread.service;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.core.bean.study.thread.QAReplayResultBean;
import com.weldemex.kuozhi.core.bean.study.thread.QAResultBean;
import com.weldemex.kuozhi.core.bean.study.thread.QuestionDetailBean;

import rx.Observable;

public interface IThreadService {
    Observable<QAResultBean> getCourseThreadList(int courseId, String type, int start, int limit);
    Observable<JsonObject> createQAReplay(String token, int courseId, int threadId, String content, boolean isCourse);
    Observable<QuestionDetailBean> getCourseQADetail(int courseId, int threadId, String token);
    Observable<QAReplayResultBean> getQAReplayList(int courseId, int threadId, String targetType, String token);
    Observable<JsonObject> createQA(String token, int targetId, String title, String content, String type, String targetType);
}
