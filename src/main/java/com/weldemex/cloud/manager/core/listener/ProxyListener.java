/*
 * Declares the download operations a proxy can offer for resource tasks. Every member except
 * getAllM3U8DownloadInfoByResNo has a default that does nothing or returns an empty result, so an
 * implementer must supply only that lookup and may override the rest. wrapperStatus maps
 * okdownload's StatusUtil states onto DownloadInfo.Status.
 */
package com.weldemex.cloud.manager.core.listener;

import com.weldemex.cloud.manager.DownloadInfo;
import com.weldemex.cloud.manager.ResourceTask;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;
import java.util.HashMap;

public interface ProxyListener {
    default void enqueue(ResourceTask task, ResourceListener resourceListener) {

    }

    default void enqueue(ResourceTask[] tasks, ResourceListener resourceListener) {

    }

    default void cancel(ResourceTask task) {

    }

    default void cancel(ResourceTask[] tasks) {

    }

    default int delete(ResourceTask task) {
        return 0;
    }

    default void delete(ResourceTask[] tasks) {

    }

    default void deleteAll() {

    }

    HashMap<String, DownloadInfo> getAllM3U8DownloadInfoByResNo(String[] resNos);

    default File getDownloadParentFile() {
        return null;
    }

    /**
     * The default reports zero for both counts with status NONE, the same result a task with no
     * record would give.
     */
    default DownloadInfo getStatus(ResourceTask task) {
        return new DownloadInfo(0, 0, DownloadInfo.Status.NONE);
    }

    /**
     * A null status throws NullPointerException at the switch, as any enum switch does in Java.
     */
    default DownloadInfo.Status wrapperStatus(StatusUtil.Status status) {
        DownloadInfo.Status s = DownloadInfo.Status.NONE;
        switch (status) {
            case PENDING:
                s = DownloadInfo.Status.PENDING;
                break;
            case RUNNING:
                s = DownloadInfo.Status.RUNNING;
                break;
            case COMPLETED:
                s = DownloadInfo.Status.COMPLETED;
                break;
            // UNKNOWN is folded into IDLE, so callers cannot tell the two apart; NONE is returned
            // only for a constant not listed here.
            case IDLE:
            case UNKNOWN:
                s = DownloadInfo.Status.IDLE;
                break;
        }

        return s;
    }
}
