package com.weldemex.kuozhi.core.ui.study.course;

/**
 * PLACEHOLDER (owner: branch study): the study tabs' argument key for the course project.
 */
public interface CourseProjectFragmentListener {
    String getBundleKey();
}
