/*
 * Each constant pairs a fragment class with a title string resource. getFragmentName gives the
 * fully qualified class name, and getTitle resolves the title at call time. The declaration order
 * matches the order in which the presenter adds tabs.
 */
package com.weldemex.kuozhi.core.ui.study.course.v2;

import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.core.R;
import com.weldemex.kuozhi.core.ui.study.course.v2.catalogue.CourseCatalogueFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.note.CourseNoteFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.review.CourseReviewFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.thread.CourseQuestionFragment;
import com.weldemex.kuozhi.core.ui.study.course.v2.thread.CourseTopicFragment;

/**
 * The tabs of the course study screen: the fragment each one shows and its title.
 */
public enum CourseStudyTabEnum {
    catalogue(CourseCatalogueFragment.class, R.string.course_tab_catalogue),
    question(CourseQuestionFragment.class, R.string.course_tab_question),
    topic(CourseTopicFragment.class, R.string.course_tab_topic),
    note(CourseNoteFragment.class, R.string.course_tab_note),
    review(CourseReviewFragment.class, R.string.course_tab_review);

    private final Class<?> mFragment;
    private final int mTitle;

    CourseStudyTabEnum(Class<?> fragment, int title) {
        mFragment = fragment;
        mTitle = title;
    }

    public String getFragmentName() {
        // Class.getName, for example ending in ".v2.note.CourseNoteFragment".
        return mFragment.getName();
    }

    public String getTitle() {
        // Resolved on every call rather than cached, so it follows the resources current at that
        // moment.
        return StringUtils.getString(mTitle);
    }
}
