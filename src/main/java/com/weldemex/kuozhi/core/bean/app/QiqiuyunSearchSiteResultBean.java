package com.weldemex.kuozhi.core.bean.app;

/**
 * A school site found by name.
 */
public class QiqiuyunSearchSiteResultBean {
    public String name;
    public String url;
}
