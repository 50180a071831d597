/* PLACEHOLDER (discard at merge): smallest compiling form for branch favorites, from its callers. */
package com.weldemex.kuozhi.commonlib.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) { return s == null || s.length() == 0; }
}
