package com.weldemex.kuozhi.core.ui.study.download.v2.helper;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.weldemex.kuozhi.core.bean.study.download.db.MediaType;

import java.io.File;

/**
 * Where cached lesson files live (the app's external files folder), and how many bytes they take.
 */
public class CacheHelper {

    /**
     * The folder of one video's files; 0 gives the folder of all videos.
     */
    public String getM3u8FilePath(int mediaId) {
        return path("videos", mediaId);
    }

    /**
     * The folder of one ppt's pages; 0 gives the folder of all ppts.
     */
    public String getPPTFilePath(int mediaId) {
        return path("ppts", mediaId);
    }

    /**
     * The playlist a downloaded video plays from, as a file URI.
     */
    public String getM3u8IndexUri(int mediaId) {
        return new File(getM3u8FilePath(mediaId), "index.m3u8").toURI().toString();
    }

    public String getFilePath(int mediaId, MediaType mediaType) {
        return mediaType == MediaType.ppt ? getPPTFilePath(mediaId) : getM3u8FilePath(mediaId);
    }

    /**
     * Bytes of the files downloaded for one media.
     */
    public long getDownloadedLessonSize(int mediaId, MediaType mediaType, String resNo) {
        return Math.max(0, FileUtils.getLength(getFilePath(mediaId, mediaType)));
    }

    private static String path(String folder, int mediaId) {
        return Utils.getApp().getExternalFilesDir(null) + "/" + folder + (mediaId > 0 ? "/" + mediaId : "");
    }
}
