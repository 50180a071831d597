package com.weldemex.cloud.manager.core.listener;

import com.weldemex.cloud.manager.DownloadInfo;
import com.weldemex.cloud.manager.ResourceTask;

/**
 * Reports of a resource download, on the main thread.
 */
public interface ResourceListener {

    /** A file of the resource is done; info counts the done files. */
    void onProgress(ResourceTask task, DownloadInfo info);

    void onError(ResourceTask task, Exception e);
}
