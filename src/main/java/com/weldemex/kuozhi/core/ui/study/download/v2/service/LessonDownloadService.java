/*
 * Keeps one download service per application instance and sends lesson downloads through an
 * OkDownloadProxy. download tags each ResourceTask with its database row and remembers it by
 * lesson id. The proxy reports back through onProgress and onError, which post the row as
 * LESSON_DOWNLOAD_UPDATE; onProgress also saves it first. getTaskStatus and delete only see
 * lessons given to this instance, so a new instance knows nothing until download is called again.
 */
package com.weldemex.kuozhi.core.ui.study.download.v2.service;

import android.util.SparseArray;

import com.weldemex.cloud.manager.DownloadInfo;
import com.weldemex.cloud.manager.ResourceTask;
import com.weldemex.cloud.manager.core.OkDownloadProxy;
import com.weldemex.cloud.manager.core.listener.ProxyListener;
import com.weldemex.cloud.manager.core.listener.ResourceListener;
import com.weldemex.kuozhi.core.bean.event.MessageEvent;
import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;
import com.weldemex.kuozhi.core.ui.app.WeldemexApp;
import com.weldemex.kuozhi.core.util.database.RoomDatabase;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs the application's lesson downloads, one resource per lesson. Each finished file is saved
 * in the lesson's row, and the row is posted as MessageEvent LESSON_DOWNLOAD_UPDATE.
 */
public class LessonDownloadService implements ResourceListener {

    public static final int LESSON_DOWNLOAD_UPDATE = 71;

    /**
     * Shared instance, checked against the current application object by getService.
     */
    private static LessonDownloadService sService;

    private final WeldemexApp mApp;
    private final ProxyListener mProxy;
    private final SparseArray<ResourceTask> mTasks = new SparseArray<>();

    private LessonDownloadService(WeldemexApp app) {
        mApp = app;
        mProxy = new OkDownloadProxy(app);
    }

    /**
     * The running service of this application, or null before its first download.
     */
    public static LessonDownloadService getService() {
        // A service built for another application object is treated as absent, and obtain replaces
        // it.
        return sService != null && sService.mApp == WeldemexApp.app ? sService : null;
    }

    /**
     * Synchronized so two callers racing on the first download get one instance.
     */
    public static synchronized LessonDownloadService obtain() {
        if (getService() == null) {
            sService = new LessonDownloadService(WeldemexApp.app);
        }
        return sService;
    }

    public void download(DownloadTaskDbModel row, ResourceTask task) {
        task.tag = row;
        // A second download for the same lesson replaces the earlier entry in this map.
        mTasks.put(row.lessonId, task);
        mProxy.enqueue(task, this);
    }

    /**
     * Cancels the lesson's download and deletes its files.
     */
    public void delete(int lessonId) {
        ResourceTask task = mTasks.get(lessonId);
        if (task != null) {
            mProxy.delete(task);
            // Once forgotten, the lesson makes getTaskStatus return -1.
            mTasks.remove(lessonId);
        }
    }

    /**
     * -1 when this service has not run the lesson; else 1 finished, 2 waiting, 3 downloading,
     * 5 stopped before the end.
     */
    public int getTaskStatus(int lessonId) {
        ResourceTask task = mTasks.get(lessonId);
        if (task == null) {
            return -1;
        }
        // These numbers are what the cache page tests: 1, 2 and 3 count as cached or running
        // there.
        switch (mProxy.getStatus(task).status) {
            case COMPLETED:
                return 1;
            case PENDING:
                return 2;
            case RUNNING:
                return 3;
            case IDLE:
                return 5;
            default:
                return -1;
        }
    }

    @Override
    public void onProgress(ResourceTask task, DownloadInfo info) {
        DownloadTaskDbModel row = (DownloadTaskDbModel) task.tag;
        row.downNum = info.downNum;
        row.totalNum = info.totalNum;
        // Any state other than completed is stored as 0. Only a completed report writes status 1,
        // the value my cache counts as finished.
        row.status = info.status == DownloadInfo.Status.COMPLETED ? 1 : 0;
        RoomDatabase.getInstance().getDownloadTaskDao().save(row);
        EventBus.getDefault().post(new MessageEvent<>(row, LESSON_DOWNLOAD_UPDATE));
    }

    @Override
    public void onError(ResourceTask task, Exception e) {
        EventBus.getDefault().post(new MessageEvent<>(task.tag, LESSON_DOWNLOAD_UPDATE));
    }
}
