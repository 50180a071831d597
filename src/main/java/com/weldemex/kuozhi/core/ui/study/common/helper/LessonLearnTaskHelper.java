/*
 * Loads a task's lesson and routes it through a listener chosen by the caller. The Builder takes
 * the course project and task, and build makes the helper. A listener set with
 * setOnLearnTaskEventListener replaces the default one, whose display callbacks all answer false.
 * learnTask first asks the listener whether to go on, then requests the lesson with the user's
 * token. The response is passed to onLessonLoaded, and a toast appears when no callback took it.
 * The static factories only build the player pages the study screen shows.
 */
package com.weldemex.kuozhi.core.ui.study.common.helper;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldemex.kuozhi.commonlib.utils.ToastUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.bean.study.task.LessonItemBean;
import com.weldemex.kuozhi.core.module.study.course.service.CourseServiceImpl;
import com.weldemex.kuozhi.core.module.user.dao.helper.ApiTokenUtils;
import com.weldemex.kuozhi.core.ui.study.tasks.audio.IAudioPlayerFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.audio.LessonAudioPlayerFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.video.IVideoPlayerFragment;
import com.weldemex.kuozhi.core.ui.study.tasks.video.LessonVideoPlayerFragment;
import com.weldemex.kuozhi.core.util.http.SimpleSubscriber;

/**
 * Learns one task: loads its lesson from the server and hands it to the listener, which shows it
 * by the task's type. Also builds the player pages the study screen puts in its task container.
 */
public class LessonLearnTaskHelper {

    /**
     * The single mode, which is also the Builder's default.
     */
    public enum CourseMode {
        normal
    }

    /**
     * May be null; learnTask then takes the course id from the task itself.
     */
    private final CourseProject mCourseProject;
    /**
     * Must be set before learnTask, which reads its id and type and hands it to every callback.
     */
    private final CourseTaskBean mCourseTask;
    /**
     * The default listener lets learning start but handles no lesson, so learnTask with it always
     * ends in the unsupported-type toast.
     */
    private SimpleOnLearnTaskEventListener mListener = new SimpleOnLearnTaskEventListener();

    private LessonLearnTaskHelper(Builder builder) {
        mCourseProject = builder.courseProject;
        mCourseTask = builder.courseTask;
    }

    /**
     * The listener is read when learnTask starts and again when the response arrives, so set it
     * before calling learnTask.
     */
    public LessonLearnTaskHelper setOnLearnTaskEventListener(SimpleOnLearnTaskEventListener listener) {
        mListener = listener;
        return this;
    }

    public void learnTask() {
        // A false answer stops here, before any request is sent.
        if (!mListener.onHandleTaskType(mCourseTask)) {
            return;
        }
        // The project's id wins over the task's. With a project of id 12 the request uses 12 even
        // when the task's courseId differs; with no project it uses task.courseId.
        int courseId = mCourseProject != null ? mCourseProject.id : mCourseTask.courseId;
        new CourseServiceImpl().getLesson(courseId, mCourseTask.id, ApiTokenUtils.getToken())
                .subscribe(new SimpleSubscriber<LessonItemBean>(null, true) {
                    @Override
                    public void onSuccess(LessonItemBean lesson) {
                        // For example, a "ppt" task with the default listener gets false from
                        // onShowPPTPage, so the toast shows.
                        if (!mListener.onLessonLoaded(mCourseTask, lesson)) {
                            ToastUtils.showShort(R.string.task_type_not_supported);
                        }
                    }
                });
    }

    /** Plays one replay of the live task (an entry of the replay list) in the video player. */
    public void launchLiveOrReplayTask(JsonObject replay) {
        // Reverses the toJsonTree that onLessonLoaded applied to each replay; only the url is
        // kept, as the media of a video lesson.
        LessonItemBean.Replay item = new Gson().fromJson(replay, LessonItemBean.Replay.class);
        LessonItemBean lesson = new LessonItemBean();
        lesson.type = "video";
        // The player fragment plays a url such as "/media/abc" as resource "abc"; a url without
        // that prefix falls back to the task's media id.
        lesson.mediaUri = item.url;
        mListener.onLoadCloudVideoFragment(mCourseTask, lesson);
    }

    /**
     * networkMode: 0 on Wi-Fi, 1 on mobile data (allowed), -1 playing the downloaded copy. The
     * player plays the media the lesson names (a replay's), else the task's.
     */
    public static IVideoPlayerFragment createLessonVideoFragment(CourseTaskBean task, LessonItemBean lesson, CourseProject courseProject,
                                                                 boolean isJoin, int networkMode, boolean isAudioMode, boolean isFullScreen,
                                                                 boolean isShowPip, boolean isPictureInPicture) {
        return LessonVideoPlayerFragment.newInstance(task, lesson, networkMode, isAudioMode, isShowPip, isPictureInPicture);
    }

    public static IAudioPlayerFragment createLessonAudioFragment(String coverUrl, boolean isJoin, LessonItemBean lesson, CourseTaskBean task,
                                                                 CourseProject courseProject, int networkMode, boolean isFullScreen) {
        return LessonAudioPlayerFragment.newInstance(coverUrl, task);
    }

    /**
     * Collects the project and task; each build makes a new helper holding the default listener.
     */
    public static class Builder {
        private final Context context;
        private CourseMode courseMode = CourseMode.normal;
        private CourseProject courseProject;
        private CourseTaskBean courseTask;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCourseMode(CourseMode courseMode) {
            this.courseMode = courseMode;
            return this;
        }

        public Builder setCourseProject(CourseProject courseProject) {
            this.courseProject = courseProject;
            return this;
        }

        public Builder setCourseTaskBean(CourseTaskBean courseTask) {
            this.courseTask = courseTask;
            return this;
        }

        public LessonLearnTaskHelper build() {
            return new LessonLearnTaskHelper(this);
        }
    }
}
