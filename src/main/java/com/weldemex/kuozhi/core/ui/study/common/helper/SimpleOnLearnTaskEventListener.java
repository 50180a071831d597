package com.weldemex.kuozhi.core.ui.study.common.helper;

import android.os.Bundle;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldemex.kuozhi.core.bean.study.task.CourseTaskBean;
import com.weldemex.kuozhi.core.bean.study.task.LessonItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives a task's lesson and sends it by the task's type to the callback that shows it. Each
 * callback answers whether it handled the lesson; by default none does.
 */
public class SimpleOnLearnTaskEventListener {

    /** Before the lesson loads; false stops the learning. */
    public boolean onHandleTaskType(CourseTaskBean task) {
        return true;
    }

    public boolean onLoadCloudVideoFragment(CourseTaskBean task, LessonItemBean lessonItem) {
        return false;
    }

    public boolean onLoadCloudAudioFragment(CourseTaskBean task, LessonItemBean lessonItem) {
        return false;
    }

    /** replays: the titles; replayRess: each replay as sent by the server. */
    public boolean onShowLiveReplayListPage(ArrayList<String> replays, List<JsonObject> replayRess) {
        return false;
    }

    /** taskInfo: "task" (the task) and "images" (the pages). */
    public boolean onShowPPTPage(Bundle taskInfo) {
        return false;
    }

    /** Dispatches the loaded lesson; false when no callback took it. */
    public boolean onLessonLoaded(CourseTaskBean task, LessonItemBean lesson) {
        if (StringUtils.equals(task.type, "video")) {
            return onLoadCloudVideoFragment(task, lesson);
        } else if (StringUtils.equals(task.type, "audio")) {
            return onLoadCloudAudioFragment(task, lesson);
        } else if (StringUtils.equals(task.type, "ppt")) {
            Bundle taskInfo = new Bundle();
            taskInfo.putSerializable("task", task);
            taskInfo.putStringArrayList("images", lesson.images);
            return onShowPPTPage(taskInfo);
        } else if (StringUtils.equals(task.type, "live") && lesson.replays != null && !lesson.replays.isEmpty()) {
            ArrayList<String> titles = new ArrayList<>();
            List<JsonObject> replays = new ArrayList<>();
            for (LessonItemBean.Replay replay : lesson.replays) {
                titles.add(replay.title);
                replays.add(new Gson().toJsonTree(replay).getAsJsonObject());
            }
            return onShowLiveReplayListPage(titles, replays);
        }
        return false;
    }
}
