/*
 * Detail screen for topic threads; its type "discussion" makes the base fragment show the topic
 * title.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2.thread.detail;

/**
 * 话题详情
 */
public class CourseTopicDetailFragment extends AbstractCourseThreadDetailFragment {


    public static CourseTopicDetailFragment newInstance() {
        return new CourseTopicDetailFragment();
    }

    @Override
    protected String getType() {
        return "discussion";
    }
}
