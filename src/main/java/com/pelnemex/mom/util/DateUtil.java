/*
 * Computes epoch milliseconds for the most recent midnight on a clock fixed eight hours ahead of
 * UTC, and formats timestamps as text.
 */
package com.pelnemex.mom.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    private static long millisPerDay;
    private static long timeZoneOffset;

    static {
        new SimpleDateFormat("M-d-yyyy");
        millisPerDay = 1000 * 60 * 60 * 24;
        timeZoneOffset = 1000 * 60 * 60 * 8;
    }

    public static long getStartOfDay() {
        long now = System.currentTimeMillis();

        // Shifting by the offset before truncating finds the day on that clock. For example, day 1
        // at 20:00 UTC shifts to day 2 at 04:00 and truncates to day 2 at 00:00. Subtracting the
        // offset again gives day 1 at 16:00 UTC.
        long nowShift = now + timeZoneOffset;
        long nowStartOfDay = nowShift - nowShift % millisPerDay;

        return nowStartOfDay - timeZoneOffset;
    }

    public static String formatTime(long time) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
       return  df.format(new Date(time));
    }

}
