/* PLACEHOLDER (discard at merge): smallest compiling form for branch threads, from its callers. */
package com.weldemex.kuozhi.core.ui.study.course.v2;

public interface IFragmentEvent {
    int getLastItemId();

    default boolean isSameItem(int id) {
        return getLastItemId() == id;
    }
}
