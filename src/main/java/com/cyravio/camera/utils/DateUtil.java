/*
 * Converts between epoch milliseconds, Date values and formatted text with SimpleDateFormat, using
 * the device's default locale and time zone. The parse helpers signal failure by returning null or
 * 0 instead of throwing. A new formatter is built on every call because SimpleDateFormat is not
 * thread-safe, so these methods can be called from any thread.
 */
package com.cyravio.camera.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    public static final String DEFAULT_TIME_FORMAT = "HH:mm:ss";
    /**
     * Compact stamp used in file names.
     */
    public static final String DEFAULT_DATE_TIME_FORMAT = "yyyyMMddHHmmss";
    public static final String DEFAULT_Y_M_D_H_M_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String DEFAULT_M_D_S_FORMAT = "MM-dd HH:mm:ss";
    public static final String DEFAULT_YOURMMDD = "yyyyMMdd";
    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    public static String getStringDateByLong(long time) {
        return getStringDateByLong(time, DEFAULT_FORMAT);
    }

    public static String getStringDateByLong(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    public static String getCurrentStringDate(String format) {
        return getStringDateByLong(System.currentTimeMillis(), format);
    }

    /**
     * Milliseconds of a time text, 0 when it does not parse.
     */
    public static long convertString2Time(String time, String format) {
        Date date = convertString2Date(time, format);
        // Because a failure gives 0, a real epoch-zero time and unparsable input look the same to
        // the caller.
        return date == null ? 0 : date.getTime();
    }

    public static Date convertString2Date(String time) {
        return convertString2Date(time, DEFAULT_DATE_FORMAT);
    }

    /**
     * Null when the text does not parse.
     */
    public static Date convertString2Date(String time, String format) {
        if (time == null) {
            return null;
        }
        try {
            // The formatter is lenient, so out-of-range fields roll over: month 13 becomes January
            // of the next year. parse also reads only a leading match, so extra text after a valid
            // time is accepted.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * (time, pattern), or (date "yyyy-MM-dd", time "HH:mm:ss") when the second part holds no pattern letters.
     */
    public static long parseTime2Long(String first, String second) {
        // A letter anywhere in second marks it as a pattern, so "HH:mm" is used as the format.
        // "12:30:00" has no letters, so the two parts are joined with a space and parsed with
        // DEFAULT_FORMAT. A null second is joined as the text "null", which parses only if first
        // already holds a full date and time.
        if (second != null && second.matches(".*[A-Za-z].*")) {
            return convertString2Time(first, second);
        }
        return convertString2Time(first + " " + second, DEFAULT_FORMAT);
    }

    /**
     * month is 1 to 12.
     */
    public static long transTime(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        // clear() drops every field of the current time, milliseconds included, so the result
        // lands exactly on the given second.
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTimeInMillis();
    }

    /**
     * Whether a DEFAULT_FORMAT time is on today's date.
     */
    public static boolean isSameDay(String time) {
        Date date = convertString2Date(time, DEFAULT_FORMAT);
        return date != null && getStringDateByLong(date.getTime(), DEFAULT_DATE_FORMAT)
                .equals(getCurrentStringDate(DEFAULT_DATE_FORMAT));
    }

    /**
     * month is Calendar.MONTH (0 for January).
     */
    public static String getMonthByNo(int month) {
        return month >= 0 && month < 12 ? MONTHS[month] : "";
    }

    /**
     * Whole days from now until endTime (ms), 0 once it has passed.
     */
    public static int DistanceEndOfTime(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        // Integer division truncates: a gap of 47 hours gives 1. Any positive gap under a day
        // gives 0, the same result as a time already passed.
        return diff <= 0 ? 0 : (int) (diff / (24 * 60 * 60 * 1000L));
    }
}
