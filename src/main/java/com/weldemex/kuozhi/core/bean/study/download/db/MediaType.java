/*
 * Enumerates media kinds, each pairing a label in desc with its own index from 1 to 4.
 */
package com.weldemex.kuozhi.core.bean.study.download.db;

public enum MediaType {


    /**
     * m3u8　视频类型
     */
    m3u8("M3U8视频", 1),

    /**
     * ppt 文档　　
     */
    ppt("PPT", 2),

    /**
     * PaaS 类型　　
     */
    PaaS("PaaS", 3),

    /**
     * LiveCloud 类型　　
     */
    LiveCloud("live_cloud", 4);

    public String desc;
    private int index;

    MediaType(String desc, int index) {
        this.desc = desc;
        this.index = index;
    }
}
