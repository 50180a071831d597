package com.weldemex.kuozhi.commonlib.utils;

/**
 * PLACEHOLDER (owner: branch favorites) with only what PublishReviewFragment needs to compile.
 */
public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
