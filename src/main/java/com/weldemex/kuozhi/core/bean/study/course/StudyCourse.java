/*
 * Describes a course in the user's study list, with its task counts and a student count drawn from
 * whichever source filled it.
 */
package com.weldemex.kuozhi.core.bean.study.course;

import com.weldemex.kuozhi.core.bean.study.courseset.CourseSet;

import java.io.Serializable;

public class StudyCourse implements Serializable{
    public int id;
    public String title;
    public int publishedTaskNum;
    public int learnedNum;
    // note: 这部分的学习人数字段在不同的地方返回的不一样，需要判断
    public Integer studentNum;
    public CourseSet courseSet;

    /**
     * Prefers studentNum, then the course set's count, else 0; for example, a null studentNum with
     * courseSet.studentNum 12 gives 12.
     */
    public int getStudentNum() {
        if (studentNum != null) {
            return studentNum;
        }
        if (courseSet != null) {
            return courseSet.studentNum;
        }
        return 0;
    }
}
