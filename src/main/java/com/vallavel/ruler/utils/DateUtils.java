/*
 * Local-time helpers: getTodayStart is the base that getTodayEnd builds on; RulerView and
 * TFCacheBean both use them, and the day-key text depends on getTodayStart.
 */
package com.vallavel.ruler.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day bounds and the time texts of the time ruler (local time zone).
 */
public class DateUtils {

    /**
     * 00:00:00.000 of the day holding time.
     */
    public static long getTodayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // All fields below the day are zeroed, so any time within a day maps to the same value.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 23:59:59.000 of the day holding time (the last second a search of that day covers).
     */
    public static long getTodayEnd(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTodayStart(time));
        // Adds one calendar day rather than 24 h, so days of 23 or 25 hours around clock changes
        // still end at local midnight.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // One second short of the next midnight, matching the seconds-only "HH:mm:ss" record
        // times.
        return calendar.getTimeInMillis() - 1000;
    }

    /**
     * "yyyy-MM-dd HH:mm:ss".
     */
    public static String getDateTime(long time) {
        // A new formatter per call, because SimpleDateFormat instances must not be shared between
        // threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(time));
    }

    /**
     * The day as "yyyy-MM-dd", the key of a day's cached records.
     */
    public static String getDateByCurrentTiem(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}
