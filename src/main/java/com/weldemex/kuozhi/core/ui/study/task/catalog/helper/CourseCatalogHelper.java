/* PLACEHOLDER (discard at merge): smallest compiling form for branch cache, from its callers. */
package com.weldemex.kuozhi.core.ui.study.task.catalog.helper;

import com.blankj.utilcode.util.StringUtils;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemBean;
import com.weldemex.kuozhi.core.bean.study.task.CourseItemType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseCatalogHelper {
    /** Chapter (isExist 1; a header with isExist 0 for rows before any chapter) -> its rows, in order. */
    public static Map<CourseItemBean, List<CourseItemBean>> convert(List<CourseItemBean> items) {
        Map<CourseItemBean, List<CourseItemBean>> map = new LinkedHashMap<>();
        List<CourseItemBean> rows = null;
        for (CourseItemBean item : items) {
            if (StringUtils.equals(CourseItemType.CHAPTER.toString(), item.type)) {
                item.isExist = 1;
                map.put(item, rows = new ArrayList<>());
            } else {
                if (rows == null) {
                    map.put(new CourseItemBean(), rows = new ArrayList<>());
                }
                rows.add(item);
            }
        }
        return map;
    }
}
