/*
 * A course's progress value, its task result and task counts, and the user's membership.
 */
package com.weldemex.kuozhi.core.bean.study.common;

import com.weldemex.kuozhi.core.bean.Member;

/**
 * progress is a percentage, 0 to 100.
 */
public class CourseLearningProgress {
    public float progress;
    public int taskResultCount;
    public int taskCount;
    public Member member;
}
