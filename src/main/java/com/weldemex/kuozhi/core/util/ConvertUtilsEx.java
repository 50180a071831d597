/*
 * Formats a byte count in steps of 1024, with one decimal up to megabytes and two for gigabytes,
 * and a dot as the decimal separator whatever the device locale.
 */
package com.weldemex.kuozhi.core.util;

import java.util.Locale;

public class ConvertUtilsEx {

    /**
     * A byte count for people: "512B", "64.0KB", "1.5MB", "2.00GB".
     */
    public static String convertFromBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024L * 1024) {
            // Example: 1536 bytes give 1.5KB.
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / 1024.0 / 1024);
        }
        return String.format(Locale.US, "%.2fGB", bytes / 1024.0 / 1024 / 1024);
    }
}
