/*
 * Computes day boundaries relative to a date in the default time zone. Both public methods go
 * through dayOf, which steps back whole days and then sets the time to midnight.
 */
package com.cyravio.camera.utils;

import java.util.Calendar;
import java.util.Date;

public class LocalVariable {

    /**
     * 00:00:00.000 of the day days before date.
     */
    public static Date getDateBefore(Date date, int days) {
        Calendar c = dayOf(date, days);
        return c.getTime();
    }

    /**
     * 23:59:59.999 of the day days before date.
     */
    public static Date getDateBeforeNight(Date date, int days) {
        Calendar c = dayOf(date, days);
        // The next midnight minus one millisecond gives the last instant of that day, even on days
        // that are not 24 hours long.
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }

    private static Calendar dayOf(Date date, int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DAY_OF_MONTH, -days);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
