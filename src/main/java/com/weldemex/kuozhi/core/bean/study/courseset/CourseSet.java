/*
 * A course set as the API sends it: id, title, student count and a cover image.
 */
package com.weldemex.kuozhi.core.bean.study.courseset;

import java.io.Serializable;

public class CourseSet implements Serializable {
    public int id;
    public String title;
    public int studentNum;
    public Cover cover;

    public static class Cover implements Serializable {
        public String middle;
    }
}
