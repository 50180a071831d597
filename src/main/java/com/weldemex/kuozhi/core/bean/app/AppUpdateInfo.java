package com.weldemex.kuozhi.core.bean.app;

/**
 * Latest app version and where to get it.
 */
public class AppUpdateInfo {
    public String version;
    public String url;
}
