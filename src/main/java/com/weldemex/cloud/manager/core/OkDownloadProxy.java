/*
 * Runs each file of a ResourceTask as an okdownload task and reports progress for the whole
 * resource to a ResourceListener. enqueue records the task by resNo in mTasks, and only those
 * recorded resNos get a real answer from getAllM3U8DownloadInfoByResNo. files() builds the
 * DownloadTask objects, so cancel, delete and getStatus each work on freshly built tasks with the
 * same URL, directory and file name as the enqueued ones.
 */
package com.weldemex.cloud.manager.core;

import android.content.Context;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;
import com.weldemex.cloud.manager.DownloadInfo;
import com.weldemex.cloud.manager.ResourceTask;
import com.weldemex.cloud.manager.core.listener.ProxyListener;
import com.weldemex.cloud.manager.core.listener.ResourceListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Downloads each file of a resource as an okdownload task and reads their state back from
 * okdownload.
 */
public class OkDownloadProxy implements ProxyListener {

    /**
     * Resources enqueued in this process, keyed by resNo; a later enqueue with the same resNo
     * replaces the entry, and delete removes it.
     */
    private final Map<String, ResourceTask> mTasks = new HashMap<>();

    public OkDownloadProxy(Context context) {
        // okdownload needs a context before any task is built; the application context is stored
        // so that no Activity is held.
        if (OkDownloadProvider.context == null) {
            OkDownloadProvider.context = context.getApplicationContext();
        }
    }

    @Override
    public void enqueue(ResourceTask task, ResourceListener resourceListener) {
        mTasks.put(task.resNo, task);
        task.parentDir.mkdirs(); // made once here, not by the files' parallel writers racing to make it
        DownloadTask[] files = files(task);
        DownloadTask.enqueue(files, new DownloadListener2() {
            // Counts the files that ended COMPLETED for this enqueue call; with 3 files the
            // reports go 1/3 RUNNING, 2/3 RUNNING, then 3/3 COMPLETED.
            private int done;

            @Override
            public void taskStart(DownloadTask file) {
            }

            @Override
            public void taskEnd(DownloadTask file, EndCause cause, Exception realCause) {
                if (cause == EndCause.COMPLETED) {
                    done++;
                    resourceListener.onProgress(task, new DownloadInfo(done, files.length,
                            done == files.length ? DownloadInfo.Status.COMPLETED : DownloadInfo.Status.RUNNING));
                } else if (cause != EndCause.CANCELED) {
                    // A cancelled file ends silently; any other end cause besides completion is
                    // passed on as an error, with okdownload's real cause.
                    resourceListener.onError(task, realCause);
                }
            }
        });
    }

    @Override
    public void cancel(ResourceTask task) {
        DownloadTask.cancel(files(task));
    }

    /**
     * Cancels the resource and deletes its files; answers how many files were deleted.
     */
    @Override
    public int delete(ResourceTask task) {
        // Cancels first so that no running file task is still writing into the files about to be
        // deleted.
        cancel(task);
        mTasks.remove(task.resNo);
        int deleted = 0;
        for (DownloadTask file : files(task)) {
            if (file.getFile() != null && file.getFile().delete()) {
                deleted++;
            }
        }
        // File.delete removes a directory only when it is empty, so the directory stays if any
        // file was left in it.
        task.parentDir.delete();
        return deleted;
    }

    @Override
    public HashMap<String, DownloadInfo> getAllM3U8DownloadInfoByResNo(String[] resNos) {
        HashMap<String, DownloadInfo> infos = new HashMap<>();
        for (String resNo : resNos) {
            ResourceTask task = mTasks.get(resNo);
            // An unknown resNo answers 0 of 0 with status NONE instead of being left out.
            infos.put(resNo, task == null ? new DownloadInfo(0, 0, DownloadInfo.Status.NONE) : getStatus(task));
        }
        return infos;
    }

    /**
     * All files completed -> COMPLETED; otherwise RUNNING or PENDING when any file is, else IDLE.
     */
    @Override
    public DownloadInfo getStatus(ResourceTask task) {
        int done = 0;
        boolean running = false;
        boolean pending = false;
        DownloadTask[] files = files(task);
        for (DownloadTask file : files) {
            DownloadInfo.Status status = wrapperStatus(StatusUtil.getStatus(file));
            done += status == DownloadInfo.Status.COMPLETED ? 1 : 0;
            running |= status == DownloadInfo.Status.RUNNING;
            pending |= status == DownloadInfo.Status.PENDING;
        }
        // Example: 4 files with 2 completed, one RUNNING and one PENDING give 2/4 RUNNING; with no
        // files, done equals length at 0, so the result is COMPLETED.
        DownloadInfo.Status status = done == files.length ? DownloadInfo.Status.COMPLETED
                : running ? DownloadInfo.Status.RUNNING : pending ? DownloadInfo.Status.PENDING : DownloadInfo.Status.IDLE;
        return new DownloadInfo(done, files.length, status);
    }

    private static DownloadTask[] files(ResourceTask task) {
        DownloadTask[] files = new DownloadTask[task.fileNames.size()];
        for (int i = 0; i < files.length; i++) {
            // Each file's URL is baseUrl, a slash and its name, and
            // setPassIfAlreadyCompleted(false) makes okdownload fetch a file again even when it
            // already finished.
            DownloadTask.Builder builder = new DownloadTask.Builder(task.baseUrl + "/" + task.fileNames.get(i), task.parentDir)
                    .setFilename(task.fileNames.get(i))
                    .setPassIfAlreadyCompleted(false);
            // Every file request carries the resource's token in the X-Auth-Token header.
            builder.addHeader("X-Auth-Token", task.token);
            files[i] = builder.build();
        }
        return files;
    }
}
