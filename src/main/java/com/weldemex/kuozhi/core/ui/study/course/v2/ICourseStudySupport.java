package com.weldemex.kuozhi.core.ui.study.course.v2;

/**
 * What pages shown inside the course study screen may ask of it.
 */
public interface ICourseStudySupport {

    int getCourseId();
}
