package com.weldemex.cloud.manager;

import java.io.File;
import java.util.List;

/**
 * One resource to download: the files named in fileNames, read from baseUrl/name into parentDir.
 * tag is the caller's own object, handed back with every report.
 */
public class ResourceTask {
    public final String resNo;
    public final String baseUrl;
    public final List<String> fileNames;
    public final File parentDir;
    public final String token;
    public Object tag;

    public ResourceTask(String resNo, String baseUrl, List<String> fileNames, File parentDir, String token) {
        this.resNo = resNo;
        this.baseUrl = baseUrl;
        this.fileNames = fileNames;
        this.parentDir = parentDir;
        this.token = token;
    }
}
