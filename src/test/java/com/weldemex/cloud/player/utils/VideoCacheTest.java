/*
 * Checks that VideoCache hands out one shared SimpleCache, that this cache locks its folder
 * against a second cache, and that clearing deletes the folder's files and releases the cache.
 */
package com.weldemex.cloud.player.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Releases the cache before closing the database provider it uses, then nulls each static so
     * the next test builds its own; a folder lock still held would make the next cache on that
     * folder throw.
     */
    @After
    public void reset() {
        VideoCache.sDownloadCache.release();
        VideoCache.sDownloadCache = null;
        VideoCache.sExoDatabaseProvider.close();
        VideoCache.sExoDatabaseProvider = null;
        VideoCache.downloadDirectory = null;
    }

    @Test
    public void oneCachePerFolderAndClearDeletesItsFiles() throws Exception {
        SimpleCache cache = VideoCache.getInstance(context);
        assertSame(cache, VideoCache.getInstance(context));
        assertTrue(VideoCache.getDatabaseProvider(context).getWritableDatabase().isOpen());
        File folder = new File(context.getCacheDir(), "resource-player-cache");
        assertTrue(SimpleCache.isCacheFolderLocked(folder));
        try {
            // The folder lock is held by the first cache, so this constructor throws before a
            // second cache can share the files.
            new SimpleCache(folder, new LeastRecentlyUsedCacheEvictor(20), VideoCache.getDatabaseProvider(context));
            throw new AssertionError("a second cache on a locked folder");
        } catch (IllegalStateException expected) {
            // the folder belongs to the first cache
        }

        // A file placed in the folder by hand, which clear must remove.
        Files.write(new File(folder, "chunk.v3.exo").toPath(), new byte[]{1, 2, 3});
        VideoCache.clear(context);
        assertFalse(new File(folder, "chunk.v3.exo").exists());

        // the cleared cache is released: the next use gets a new cache in a new folder
        assertNotSame(cache, VideoCache.getInstance(context));
        // Once the new cache exists, the folder is in place again as a directory.
        assertTrue(folder.isDirectory());
    }
}
