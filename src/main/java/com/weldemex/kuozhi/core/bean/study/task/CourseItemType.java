package com.weldemex.kuozhi.core.bean.study.task;

import java.util.Locale;

/**
 * Catalogue item types. toString() gives the lowercase value found in CourseItemBean.type.
 */
public enum CourseItemType {
    CHAPTER, UNIT, LESSON, TASK;

    @Override
    public String toString() {
        return name().toLowerCase(Locale.ROOT);
    }
}
