package com.weldemex.kuozhi.core.module.database.coursecache;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.weldemex.kuozhi.core.bean.study.download.DownloadTaskDbModel;

import java.util.List;

@Dao
public interface DownloadTaskDao {

    /**
     * An id of 0 takes a new one. The row replaces any row of the same user and lesson; returns
     * the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long save(DownloadTaskDbModel task);

    @Query("SELECT * FROM download_task WHERE userId=:userId AND lessonId IN (:lessonIds)")
    List<DownloadTaskDbModel> getByLessonIds(int userId, int[] lessonIds);

    @Query("SELECT * FROM download_task WHERE userId=:userId AND courseId=:courseId")
    List<DownloadTaskDbModel> getByCourseId(int userId, int courseId);

    @Query("DELETE FROM download_task WHERE userId=:userId AND lessonId=:lessonId")
    void deleteByLessonId(int userId, int lessonId);
}
