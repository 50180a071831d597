package com.weldemex.kuozhi.core.bean.study.download;

import java.io.Serializable;

/**
 * A row of the "my cache" list: a cached course (type 1) or a classroom (type 2, see
 * CacheClassRoomBean). cacheSize is in bytes.
 */
public class CacheListBean implements Serializable {
    public int id;
    public int type = 1;
    public String title;
    public String cover;
    public long cacheSize;
    public int cachedNum;

    public String getDes() {
        return cachedNum + (cachedNum == 1 ? " lesson cached" : " lessons cached");
    }
}
