/*
 * Groups the user-generated content switches into thread, review and note blocks, each with an
 * overall enable flag plus per-context flags, all held as ints.
 */
package com.weldemex.kuozhi.core.bean.school;

public class UGCSetting {
    public Thread thread;
    public Review review;
    public Note note;

    public static class Note {
        public int enable;
        public int course_enable;
        public int classroom_enable;
    }

    public static class Thread {
        public int enable;
        public int course_thread_enable;
        public int course_question_enable;
        public int classroom_thread_enable;
        public int classroom_question_enable;
        public int group_thread_enable;
    }

    public static class Review {
        public int enable;
        public int course_enable;
        public int classroom_enable;
        public int question_bank_enable;
        public int open_course_enable;
        public int article_enable;
    }
}
