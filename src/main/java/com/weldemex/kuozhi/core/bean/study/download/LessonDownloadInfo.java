package com.weldemex.kuozhi.core.bean.study.download;

import com.weldemex.kuozhi.core.bean.study.download.db.CourseDB;
import com.weldemex.kuozhi.core.bean.study.download.db.MediaType;
import com.weldemex.kuozhi.core.bean.study.task.LiveCloudReplay;

import java.util.List;

/**
 * What caching one task needs: its media files (names under api/media/{mediaId}/files/), or for a
 * live cloud replay where the replay is; and the course the cache belongs to.
 */
public class LessonDownloadInfo {
    public int mediaId;
    public MediaType mediaType;
    public String resNo;
    public List<String> files;
    public LiveCloudReplay replay;
    public CourseDB course;
}
