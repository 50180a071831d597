package com.weldemex.kuozhi.commonlib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Milliseconds of an ISO-8601 time such as "2017-11-09T05:57:54+00:00".
     */
    public static long getMillisecond(String isoTime) {
        return java.time.OffsetDateTime.parse(isoTime).toInstant().toEpochMilli();
    }

    /**
     * Relative display time: just now, minutes or hours ago, days ago within a month, else the
     * date.
     */
    public static String getLiveTime(long millis) {
        long passed = System.currentTimeMillis() - millis;
        if (passed < MINUTE) {
            return "just now";
        } else if (passed < HOUR) {
            return passed / MINUTE + " minutes ago";
        } else if (passed < DAY) {
            return passed / HOUR + " hours ago";
        } else if (passed < 30 * DAY) {
            return passed / DAY + " days ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
