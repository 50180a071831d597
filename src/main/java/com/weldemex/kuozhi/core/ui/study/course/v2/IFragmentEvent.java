package com.weldemex.kuozhi.core.ui.study.course.v2;

/**
 * A detail page shown over the study screen: it tells which item it shows, so that opening the
 * same item again only shakes the page instead of reloading it.
 */
public interface IFragmentEvent {

    int getLastItemId();

    default boolean isSameItem(int id) {
        return getLastItemId() == id;
    }
}
