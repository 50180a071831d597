/*
 * Passes course-thread requests straight through to ThreadAPI, one method per endpoint, with the
 * arguments forwarded in the same order. Each method returns the API's Observable after
 * RxUtils.switch2Main. No method checks its arguments or keeps a result, so every caller gets the
 * server's current answer.
 */
package com.weldemex.kuozhi.core.module.study.thread.service;

import com.google.gson.JsonObject;
import com.weldemex.kuozhi.core.bean.study.thread.QAReplayResultBean;
import com.weldemex.kuozhi.core.bean.study.thread.QAResultBean;
import com.weldemex.kuozhi.core.bean.study.thread.QuestionDetailBean;
import com.weldemex.kuozhi.core.module.study.thread.dao.api.ThreadAPI;
import com.weldemex.kuozhi.core.util.RxUtils;
import com.weldemex.kuozhi.core.util.http.HttpUtils;

import rx.Observable;

public class ThreadServiceImpl implements IThreadService {

    /**
     * The API handle comes from HttpUtils.createApi on every call instead of being held in a
     * field.
     */
    private ThreadAPI api() {
        return HttpUtils.createApi(ThreadAPI.class);
    }

    @Override
    public Observable<QAResultBean> getCourseThreadList(int courseId, String type, int start, int limit) {
        // start is passed as the endpoint's offset, so it counts items rather than pages.
        return api().getCourseThreadList(courseId, type, start, limit).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<QuestionDetailBean> getCourseQADetail(int courseId, int threadId, String token) {
        return api().getCourseQADetail(courseId, threadId, token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<QAReplayResultBean> getQAReplayList(int courseId, int threadId, String targetType, String token) {
        return api().getQAReplayList(courseId, threadId, targetType, token).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> createQA(String token, int targetId, String title, String content, String type, String targetType) {
        return api().createQA(token, targetId, title, content, type, targetType).compose(RxUtils.switch2Main());
    }

    @Override
    public Observable<JsonObject> createQAReplay(String token, int courseId, int threadId, String content, boolean notify) {
        // The token comes first here, as in createQA, while the read methods take it last;
        // swapping them would still compile only where the types allow it.
        return api().createQAReplay(token, courseId, threadId, content, notify).compose(RxUtils.switch2Main());
    }
}
