/* PLACEHOLDER (discard at merge): smallest compiling form for branch cache, from its callers. */
package com.weldemex.kuozhi.core.module.study.coursecache.dao.helper;

public class LessonDownloadHelper {
    public static boolean isSupportNewLessonDownload() { return true; }
}
