package com.weldemex.kuozhi.core.module.study.thread.service;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.core.bean.study.thread.QAReplayResultBean;
import com.weldemex.kuozhi.core.bean.study.thread.QAResultBean;
import com.weldemex.kuozhi.core.bean.study.thread.QuestionDetailBean;

import rx.Observable;

/**
 * Course threads (type "question" or "discussion") and their replies.
 */
public interface IThreadService {

    /** Threads of one type, from the item offset start. */
    Observable<QAResultBean> getCourseThreadList(int courseId, String type, int start, int limit);

    Observable<QuestionDetailBean> getCourseQADetail(int courseId, int threadId, String token);

    Observable<QAReplayResultBean> getQAReplayList(int courseId, int threadId, String targetType, String token);

    /** Answers the new thread, its id included. */
    Observable<JsonObject> createQA(String token, int targetId, String title, String content, String type, String targetType);

    /** notify: whether the thread's author is told of the reply. */
    Observable<JsonObject> createQAReplay(String token, int courseId, int threadId, String content, boolean notify);
}
