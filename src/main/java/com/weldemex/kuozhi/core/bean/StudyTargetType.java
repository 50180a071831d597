package com.weldemex.kuozhi.core.bean;

/**
 * Target types sent to the API; the constant's name is the value.
 */
public enum StudyTargetType {
    course
}
