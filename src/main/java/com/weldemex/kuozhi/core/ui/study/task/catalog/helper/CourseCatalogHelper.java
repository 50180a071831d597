package com.weldemex.kuozhi.core.ui.study.task.catalog.helper;

import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseCatalogHelper {

    /**
     * Groups catalogue rows by chapter, in order: each chapter maps to its units and tasks. Rows
     * before the first chapter go under a chapter with no title and isExist 0. Lesson title rows
     * are dropped; their tasks follow them.
     */
    public static Map<CourseItemBean, List<CourseItemBean>> convert(List<CourseItemBean> items) {
        Map<CourseItemBean, List<CourseItemBean>> chapters = new LinkedHashMap<>();
        List<CourseItemBean> current = null;
        for (CourseItemBean item : items) {
            if (StringUtils.equals(CourseItemType.CHAPTER.toString(), item.type)) {
                current = new ArrayList<>();
                chapters.put(item, current);
            } else if (!StringUtils.equals(CourseItemType.LESSON.toString(), item.type)) {
                if (current == null) {
                    CourseItemBean chapter = new CourseItemBean();
                    chapter.type = CourseItemType.CHAPTER.toString();
                    chapter.title = "";
                    current = new ArrayList<>();
                    chapters.put(chapter, current);
                }
                current.add(item);
            }
        }
        return chapters;
    }
}
