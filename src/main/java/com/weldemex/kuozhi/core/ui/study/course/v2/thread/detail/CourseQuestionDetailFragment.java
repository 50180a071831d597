/*
 * Detail screen for Q&A threads; its type "question" makes the base fragment show the Q&A title.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.thread.detail;

/**
 * Q&A 详情
 */
public class CourseQuestionDetailFragment extends AbstractCourseThreadDetailFragment {


    public static CourseQuestionDetailFragment newInstance() {
        return new CourseQuestionDetailFragment();
    }

    @Override
    protected String getType() {
        return "question";
    }
}
