/*
 * Lists a course's threads of type "question" through the shared base.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.thread;

public class CourseQuestionFragment extends AbstractCourseThreadFragment {
    @Override
    protected String getType() {
        return "question";
    }
}
