/*
 * Feeds the catalogue view. It loads the course items, groups them by chapter and, for a member,
 * finds the first unfinished task and reports its chapter index and the learning progress. Items
 * passed to the constructor serve only the first load and are then dropped, so every later load
 * asks the task service. setCourseProject changes the course and marks the user as a member, but
 * loads nothing itself. The new course shows only after a later
 * updateCourseTaskItemWithLessonStatus or updateCourseProgress. All requests share one
 * subscription group, and unsubscribe cancels them together.
 */
package com.weldemex.kuozhi.core.ui.study.task.catalog;

import com.weldemex.kuozhi.core.bean.study.common.CourseLearningProgress;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.module.study.course.service.CourseServiceImpl;
import com.weldemex.kuozhi.core.module.study.course.service.ICourseService;
import com.weldemex.kuozhi.core.module.study.task.service.ITaskService;
import com.weldemex.kuozhi.core.module.study.task.service.TaskServiceImpl;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.ui.study.task.catalog.helper.CourseCatalogHelper;
import com.weldemex.kuozhi.core.util.http.SimpleSubscriber;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the catalogue items (grouped by chapter) and, for a member, the learning progress and the
 * next unfinished task.
 */
public class CourseTasksGammaPresenter implements CourseTasksGammaContract.Presenter {

    private final CourseTasksGammaContract.View mView;
    /**
     * Decides whether the progress and next-task lookups run; setCourseProject sets it to true.
     */
    private boolean mIsJoin;
    private final ICourseService mCourseService = new CourseServiceImpl();
    private final ITaskService mTaskService = new TaskServiceImpl();
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private int mCourseId;
    /**
     * Used by the first loadItems, then set to null.
     */
    private List<CourseItemBean> mTaskItems;

    /**
     * taskItems: items already loaded, or null to load them.
     */
    public CourseTasksGammaPresenter(CourseTasksGammaContract.View view, int courseId, boolean isJoin, List<CourseItemBean> taskItems) {
        mView = view;
        mCourseId = courseId;
        mIsJoin = isJoin;
        mTaskItems = taskItems;
    }

    @Override
    public void subscribe() {
        // true asks the view to rebuild its header row on the first load.
        loadItems(true);
        if (mIsJoin) {
            updateCourseProgress();
        }
    }

    private void loadItems(boolean needRefreshHeader) {
        Observable<List<CourseItemBean>> items = mTaskItems != null ? Observable.just(mTaskItems)
                : mTaskService.getCourseItems(mCourseId, ApiTokenUtils.getToken());
        // Cleared before subscribing, so no later load reuses the preloaded list, even if this
        // load fails.
        mTaskItems = null;
        items.subscribe(new SimpleSubscriber<List<CourseItemBean>>(mSubscriptions, true) {
            @Override
            public void onSuccess(List<CourseItemBean> courseItems) {
                // convert keeps the catalogue order, so iterating the map follows the chapter
                // order that the chapter indexes below depend on.
                Map<CourseItemBean, List<CourseItemBean>> map = CourseCatalogHelper.convert(courseItems);
                mView.showCourseTasks(map, needRefreshHeader);
                if (mIsJoin) {
                    showNextTask(map);
                }
            }
        });
    }

    /** The first task without a finish result goes on the cover and is located in the list. */
    private void showNextTask(Map<CourseItemBean, List<CourseItemBean>> map) {
        // Stays true only until a finished task has been passed. Example: with tasks A (finished)
        // and B (unfinished), B is shown with false; if A is unfinished, A is shown with true.
        boolean isFirst = true;
        for (List<CourseItemBean> items : map.values()) {
            for (CourseItemBean item : items) {
                // Unit rows carry no task and do not change isFirst.
                if (item.task == null) {
                    continue;
                }
                if (!item.task.isFinished()) {
                    mView.showNextTaskOnCover(item.task, isFirst);
                    getNextTaskLocation(map, item.task);
                    return;
                }
                isFirst = false;
            }
        }
        // Reached when every task is finished or the catalogue holds no tasks.
        mView.showNextTaskOnCover(null, false);
    }

    @Override
    public void getNextTaskLocation(Map<CourseItemBean, List<CourseItemBean>> courseItems, CourseTaskBean task) {
        // Counts the chapters passed, so it becomes the chapter's position in map order, including
        // an untitled leading chapter made by convert. Example: a task in the third chapter gives
        // 2. When the task is not found, the view is not called.
        int header = 0;
        for (List<CourseItemBean> items : courseItems.values()) {
            for (CourseItemBean item : items) {
                if (item.task != null && item.task.id == task.id) {
                    mView.setTaskLocation(header, item.task);
                    return;
                }
            }
            header++;
        }
    }

    /** Event 29: the study screen reloaded the course for a member. */
    @Override
    public void setCourseProject(int courseId) {
        // Only stores state; nothing is reloaded here.
        mCourseId = courseId;
        mIsJoin = true;
        // Drops preloaded items that belonged to the previous course.
        mTaskItems = null;
    }

    @Override
    public void updateCourseTaskItemWithLessonStatus() {
        // false leaves the view's header row as it is.
        loadItems(false);
    }

    @Override
    public void updateCourseProgress() {
        // Not guarded by mIsJoin here; subscribe calls it only for members.
        mCourseService.getLearningProgress(mCourseId, ApiTokenUtils.getToken())
                .subscribe(new SimpleSubscriber<CourseLearningProgress>(mSubscriptions) {
                    @Override
                    public void onSuccess(CourseLearningProgress progress) {
                        mView.showLearnProgress(progress);
                    }
                });
    }

    @Override
    public void unsubscribe() {
        // clear cancels pending requests but leaves the group usable, so subscribe can add
        // requests to it again.
        mSubscriptions.clear();
    }
}
