/*
 * Lists a course's threads of type "discussion" through the shared base.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.thread;

public class CourseTopicFragment extends AbstractCourseThreadFragment {

    @Override
    protected String getType() {
        return "discussion";
    }
}
