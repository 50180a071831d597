/*
 * Stand-in for ExoPlayer's com.google.android.exoplayer2.upstream.cache.SimpleCache: a media cache
 * in one folder. A folder is locked by the live instance that uses it, until release().
 */
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class SimpleCache {

    private static final Set<File> LOCKED_FOLDERS = new HashSet<>();

    private final File cacheDir;

    /**
     * The evictor's limit and the database index are not kept by this stand-in.
     */
    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor, DatabaseProvider databaseProvider) {
        synchronized (SimpleCache.class) {
            if (!LOCKED_FOLDERS.add(cacheDir.getAbsoluteFile())) {
                throw new IllegalStateException("Another SimpleCache instance uses the folder: " + cacheDir);
            }
        }
        this.cacheDir = cacheDir;
        cacheDir.mkdirs();
    }

    public static synchronized boolean isCacheFolderLocked(File cacheDir) {
        return LOCKED_FOLDERS.contains(cacheDir.getAbsoluteFile());
    }

    /**
     * Removes every file in the folder and the folder itself.
     */
    public static void delete(File cacheDir, DatabaseProvider databaseProvider) {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    delete(file, databaseProvider);
                } else {
                    file.delete();
                }
            }
        }
        cacheDir.delete();
    }

    public void release() {
        synchronized (SimpleCache.class) {
            LOCKED_FOLDERS.remove(cacheDir.getAbsoluteFile());
        }
    }
}
