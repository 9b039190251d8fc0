/*
 * Static helpers that turn a 1-based month into java.util.Calendar's 0-based one to give a day's
 * map key, a month's length and the weekday column of its first day.
 */
package com.cyravio.camera.widget.calendar;

import com.cyravio.camera.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarUtil {

    /**
     * The day as text in DateUtil.DEFAULT_DATE_FORMAT, the key the alarm-day maps use; month is
     * 1-based.
     */
    public static String getTimeKey(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear resets the time-of-day fields as well, so the formatted key never carries the
        // current time.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return new SimpleDateFormat(DateUtil.DEFAULT_DATE_FORMAT, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Number of days in the month (1-based).
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // getActualMaximum accounts for leap years: February of a leap year gives 29, otherwise
        // 28.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Column of the month's first day, 0 for Sunday.
     */
    public static int getFirstWeekDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so a month starting on a Wednesday
        // (4) returns column 3.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
