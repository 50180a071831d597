/* PLACEHOLDER (discard at merge): smallest compiling form for branch threads, from its callers. */
package com.weldemex.kuozhi.commonlib.utils;

import java.io.IOException;
import java.io.InputStream;

public class FileIOUtils {
    public static String readFile(InputStream in) throws IOException { return ""; }
}
