package com.weldemex.kuozhi.core.bean.study.review;

/**
 * What a review is about; the constants are the server's targetType values.
 */
public enum ReviewType {
    course, classroom
}
