package com.weldemex.kuozhi.core.bean;

import com.weldemex.kuozhi.core.bean.study.course.CourseProject;
import com.weldemex.kuozhi.core.bean.user.User;

import java.io.Serializable;

/**
 * The current user's membership of a course. user is null when the user has not joined; deadline
 * is "0" for no expiry, else an API time (see TimeUtils).
 */
public class Member implements Serializable {
    public CourseProject.Access access;
    public User user;
    public String deadline;
}
