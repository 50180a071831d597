package com.weldemex.kuozhi.core.bean.study.review;

/**
 * A review's targetType; Gson maps the JSON value to the constant of the same name.
 */
public enum ReviewType {
    course,
    classroom
}
