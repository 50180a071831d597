/*
 * A cache list row for a classroom, which describes itself by how many courses it caches.
 */
package com.weldemex.kuozhi.core.bean.study.download;

import java.util.ArrayList;
import java.util.List;

/**
 * A classroom holding the cached courses in cacheCourseBeanList.
 */
public class CacheClassRoomBean extends CacheListBean {
    public List<CacheListBean> cacheCourseBeanList = new ArrayList<>();

    public CacheClassRoomBean() {
        type = 2;
    }

    @Override
    public String getDes() {
        int n = cacheCourseBeanList.size();
        // Example: 1 gives "1 course cached", and 3 gives "3 courses cached".
        return n + (n == 1 ? " course cached" : " courses cached");
    }
}
