package com.weldemex.kuozhi.core.ui.study.course;

/**
 * A tab page of a course: getBundleKey names the argument under which it takes the course.
 */
public interface CourseProjectFragmentListener {

    String getBundleKey();
}
