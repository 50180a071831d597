package com.weldemex.kuozhi.core.bean.study.download.db;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A course with cached lessons; cacheNum is how many of its lessons can be cached.
 */
@Entity(tableName = "course_db")
public class CourseDB {
    @PrimaryKey
    public int courseId;
    public String title;
    public String cover;
    public int cacheNum;
    /** 0 when the course is not in a classroom. */
    public int classroomId;
    public String classroomTitle;
    public String classroomCover;
}
