package com.weldemex.kuozhi.core.ui.study.course;

import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.common.TaskEvent;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.module.study.course.service.CourseServiceImpl;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.util.http.SimpleSubscriber;

import org.greenrobot.eventbus.EventBus;

import rx.subscriptions.CompositeSubscription;

/**
 * A task page the study screen's finish button can finish.
 */
public interface CourseTaskFinishListener {

    void doFinish();

    /**
     * Finishes the task on the server; then the task carries its new result and event 4 (task
     * finished, body: the task) and event 66 (body: the server's TaskEvent) go out.
     */
    static void finishTask(CourseTaskBean task, CompositeSubscription subscriptions) {
        new CourseServiceImpl().finishTask(task.courseId, task.id, ApiTokenUtils.getToken())
                .subscribe(new SimpleSubscriber<TaskEvent>(subscriptions, true) {
                    @Override
                    public void onSuccess(TaskEvent taskEvent) {
                        task.result = taskEvent.result;
                        EventBus.getDefault().post(new MessageEvent<>(task, 4));
                        EventBus.getDefault().post(new MessageEvent<>(taskEvent, 66));
                    }
                });
    }
}
