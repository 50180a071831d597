package com.weldemex.kuozhi.core.bean.study.download;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.weldemex.kuozhi.core.bean.study.download.db.MediaType;

import java.io.Serializable;

/**
 * One lesson download of one user (lessonId is the task id; one row per user and lesson). status 1 means finished; downNum of totalNum parts are done.
 */
@Entity(tableName = "download_task", indices = {@Index(value = {"userId", "lessonId"}, unique = true)})
public class DownloadTaskDbModel implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public int lessonId;
    public int courseId;
    public int userId;
    public int mediaId;
    public MediaType mediaType;
    public String resNo;
    public int status;
    public int totalNum;
    public int downNum;
}
