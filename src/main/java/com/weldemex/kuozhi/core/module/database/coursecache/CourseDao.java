/*
 * Room DAO for the course_db table: one replacing save, a lookup by courseId and a full listing,
 * each carried out by CourseDao_Impl.
 */
package com.weldemex.kuozhi.core.module.database.coursecache;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.weldemex.kuozhi.core.bean.study.download.db.CourseDB;

import java.util.List;

@Dao
public interface CourseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(CourseDB course);

    /**
     * Returns null when the course has no record.
     */
    @Query("SELECT * FROM course_db WHERE courseId=:courseId")
    CourseDB getByCourseId(int courseId);

    /**
     * Ascending courseId; an empty table gives an empty list, not null.
     */
    @Query("SELECT * FROM course_db ORDER BY courseId")
    List<CourseDB> getAll();
}
