/*
 * Keeps one process-wide ExoPlayer SimpleCache in a resource-player-cache folder under the app's
 * cache directory. It is backed by a shared ExoDatabaseProvider and capped by least-recently-used
 * eviction. Every method is static and synchronized on the class, so each lazily created field is
 * set only once under concurrent calls; clear releases and deletes the cache so that the next
 * getInstance builds a new one.
 */
package com.weldemex.cloud.player.utils;

import android.content.Context;

import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class VideoCache {

    public static File      downloadDirectory;
    public static SimpleCache   sDownloadCache;
    public static ExoDatabaseProvider sExoDatabaseProvider;

    public static synchronized DatabaseProvider getDatabaseProvider(Context context) {
        if (sExoDatabaseProvider == null) {
            sExoDatabaseProvider = new ExoDatabaseProvider(context);
        }
        return sExoDatabaseProvider;
    }

    public static synchronized File getDownloadDirectory(Context context) {
        if (downloadDirectory == null) {
            // Prefers the cache directory and falls back to the files directory when it is null.
            // The result is remembered, so later calls ignore their context.
            downloadDirectory = context.getCacheDir();
            if (downloadDirectory == null) {
                downloadDirectory = context.getFilesDir();
            }
        }
        return downloadDirectory;
    }

    public static synchronized SimpleCache getInstance(Context context) {
        String directory = getDownloadDirectory(context).getAbsolutePath();
        if (sDownloadCache == null) {
            String absPath = directory + File.separator + "resource-player-cache";
            // If another SimpleCache already holds this folder's lock, nothing is created and null
            // is returned; the next call tries again. The evictor limit is 20 × 1024 × 1024 =
            // 20,971,520 bytes.
            if (!SimpleCache.isCacheFolderLocked(new File(absPath)))
                sDownloadCache = new SimpleCache(new File(absPath), new LeastRecentlyUsedCacheEvictor(20 * 1024 * 1024), getDatabaseProvider(context));
        }
        return sDownloadCache;
    }

    /**
     * Does nothing unless getInstance has already created a cache in this process. That cache is
     * released first, so the next getInstance creates a new one.
     */
    public static synchronized void clear(Context context) {
        String directory = getDownloadDirectory(context).getAbsolutePath();
        String path = directory + File.separator + "resource-player-cache";
        if (sDownloadCache != null) {
            sDownloadCache.release();
            sDownloadCache = null;
            // Deletion follows release because SimpleCache.delete requires that no instance is
            // still using the folder.
            SimpleCache.delete(new File(path), getDatabaseProvider(context));
        }
    }
}
