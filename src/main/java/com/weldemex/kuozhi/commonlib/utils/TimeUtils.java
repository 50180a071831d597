package com.weldemex.kuozhi.commonlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times from the school API are ISO-8601 text such as "2017-11-09T05:57:54+00:00", or epoch
 * seconds written as digits. Formatted output uses the device time zone.
 */
public class TimeUtils {
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm";

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Parses an ISO-8601 time with a "Z" or "+hh:mm" offset into epoch milliseconds. Throws
     * IllegalArgumentException when the text does not parse.
     */
    public static long getMillisecond(String time) {
        // Pattern "Z" takes "+0000" and is available on every API level, unlike "XXX".
        String text = time.trim();
        if (text.endsWith("Z")) {
            text = text.substring(0, text.length() - 1) + "+0000";
        } else if (text.matches(".*[+-]\\d{2}:\\d{2}$")) {
            text = text.substring(0, text.length() - 3) + text.substring(text.length() - 2);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Not an ISO-8601 time: " + time, e);
        }
    }

    /**
     * Relative display time: "just now" under a minute (future times too), then minutes, hours
     * and days ago up to a week; older times show the date as yyyy-MM-dd.
     */
    public static String getLiveTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) {
            return "just now";
        } else if (diff < HOUR) {
            return ago(diff / MINUTE, "minute");
        } else if (diff < DAY) {
            return ago(diff / HOUR, "hour");
        } else if (diff < 7 * DAY) {
            return ago(diff / DAY, "day");
        }
        return format(millis, "yyyy-MM-dd");
    }

    /**
     * Formats an API time (ISO-8601 or epoch seconds) with the given pattern.
     */
    public static String getStringTime(String time, String format) {
        long millis = time.matches("\\d+") ? Long.parseLong(time) * 1000 : getMillisecond(time);
        return format(millis, format);
    }

    /**
     * Same as getStringTime, with the pattern first.
     */
    public static String getTime(String format, String time) {
        return getStringTime(time, format);
    }

    private static String ago(long count, String unit) {
        return count + " " + unit + (count == 1 ? "" : "s") + " ago";
    }

    private static String format(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
