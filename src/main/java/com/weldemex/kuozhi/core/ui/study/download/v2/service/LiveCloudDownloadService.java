/*
 * Starts and removes live cloud replay downloads, keeping a live row, a download task row and the
 * event bus in step with the SDK. start saves a pending live row and a task row, posts the row,
 * then fetches the lesson's download info. Only when that fetch succeeds does it build an SDK
 * keyed by the task id and start the download; the SDK's listener updates both rows and reposts
 * the live row on each callback. A failed fetch marks the live row as an error instead. delete
 * builds an SDK with the same task id key, then removes the live row.
 */
package com.weldemex.kuozhi.core.ui.study.download.v2.service;

import com.codeages.livecloudsdk.LiveCloudSDK;
import com.codeages.livecloudsdk.ReplayListener;
import com.codeages.livecloudsdk.bean.ReplayInfo;
import com.weldemex.kuozhi.core.bean.app.http.ErrorResult;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.core.bean.study.download.LessonDownloadInfo;
import com.weldemex.kuozhi.core.bean.study.download.db.LiveCloudDownloadDB;
import com.weldemex.kuozhi.core.bean.study.download.db.MediaType;
import com.weldemex.kuozhi.core.module.database.coursecache.LiveCloudDownloadDao;
import com.weldemex.kuozhi.core.module.study.coursecache.service.LessonDownloadServiceImpl;
import com.weldemex.kuozhi.core.module.user.service.UserServiceImpl;
import com.weldemex.kuozhi.core.ui.study.download.v2.helper.LessonDownloadManager;
import com.weldemex.kuozhi.core.util.database.RoomDatabase;
import com.weldemex.kuozhi.core.util.http.SimpleSubscriber;

import org.greenrobot.eventbus.EventBus;

/**
 * Downloads live cloud replays through the live cloud SDK. The task gets a download row of media
 * type LiveCloud (status 1 once completed) and a live row (id = task id) that follows the
 * download: while pending or downloading it is posted as LIVE_CLOUD_REPLAY; once completed (ready
 * for the offline player) or failed, as LIVE_CLOUD_UPDATE_PLAYER.
 */
public class LiveCloudDownloadService {

    public static final int LIVE_CLOUD_REPLAY = 72;
    public static final int LIVE_CLOUD_UPDATE_PLAYER = 73;

    public static void start(int courseId, int taskId, int liveId) {
        LiveCloudDownloadDao dao = RoomDatabase.getInstance().getLiveCloudDownloadDao();
        // Progress counts start at 0. The status is stored as the ordinal of ReplayInfo.Status, so
        // reordering that enum changes the meaning of rows already saved.
        LiveCloudDownloadDB row = new LiveCloudDownloadDB(taskId, courseId, liveId, 0, 0, ReplayInfo.Status.PENDING.ordinal());
        dao.save(row);
        DownloadTaskDbModel task = new DownloadTaskDbModel();
        task.lessonId = taskId;
        task.courseId = courseId;
        // The task row carries the id of the user signed in when the download starts.
        task.userId = new UserServiceImpl().getUserInfo().id;
        task.mediaType = MediaType.LiveCloud;
        // The row id returned by the save is kept on the in-memory task, which is saved again when
        // the download completes.
        task.id = (int) RoomDatabase.getInstance().getDownloadTaskDao().save(task);
        // Posted before any network call, so listeners see the pending download at once.
        EventBus.getDefault().post(new MessageEvent<>(row, LIVE_CLOUD_REPLAY));
        new LessonDownloadServiceImpl().getDownloadInfo(courseId, taskId).subscribe(new SimpleSubscriber<LessonDownloadInfo>(null, true) {
            @Override
            public void onSuccess(LessonDownloadInfo info) {
                LessonDownloadManager.saveCourse(info.course);
                // mediaId and resNo are set only in memory here; they reach the database only
                // through the save on completion.
                task.mediaId = info.mediaId;
                task.resNo = info.resNo;
                sdk(taskId, new ReplayListener() {
                    @Override
                    public void onReplayDownload(ReplayInfo replay) {
                        // Every callback copies the status and counts into the same row object and
                        // writes it, so the stored row holds the last reported progress.
                        row.status = replay.status.ordinal();
                        row.downNum = replay.downloadedNum;
                        row.totalNum = replay.totalNum;
                        dao.update(row);
                        // Only COMPLETED writes status 1 to the task row; an ERROR leaves the task
                        // row as it was first saved.
                        if (replay.status == ReplayInfo.Status.COMPLETED) {
                            task.status = 1;
                            RoomDatabase.getInstance().getDownloadTaskDao().save(task);
                        }
                        boolean ended = replay.status == ReplayInfo.Status.COMPLETED || replay.status == ReplayInfo.Status.ERROR;
                        EventBus.getDefault().post(new MessageEvent<>(row, ended ? LIVE_CLOUD_UPDATE_PLAYER : LIVE_CLOUD_REPLAY));
                    }
                }).downloadReplay(info.replay.getUrl(), info.replay.getToken());
            }

            @Override
            public void onError(ErrorResult.Error error) {
                // Only the live row is marked as failed; the task row saved at the start stays in
                // the database.
                super.onError(error);
                row.status = ReplayInfo.Status.ERROR.ordinal();
                dao.update(row);
                EventBus.getDefault().post(new MessageEvent<>(row, LIVE_CLOUD_UPDATE_PLAYER));
            }
        });
    }

    public static void delete(int taskId) {
        // An empty listener, since the delete call needs no progress callbacks.
        sdk(taskId, new ReplayListener() {
        }).deleteReplay();
        RoomDatabase.getInstance().getLiveCloudDownloadDao().deleteById(taskId);
    }

    private static LiveCloudSDK sdk(int taskId, ReplayListener listener) {
        // The key is the task id as decimal text; for example, task 42 gives "42". start and
        // delete must both use it to reach the same replay.
        return new LiveCloudSDK.Builder().setKey(taskId + "").setReplayListener(listener).build();
    }
}
