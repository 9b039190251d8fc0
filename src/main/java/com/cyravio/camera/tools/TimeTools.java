/*
 * Converts between formatted time strings and epoch milliseconds with a new SimpleDateFormat on
 * every call, using the default locale and time zone.
 */
package com.cyravio.camera.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeTools {
    public static long stringToSTime(String type, String time){
        // -1 is returned when the text does not match the pattern, for example "ab" against
        // "HH:mm".
        long s = -1;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(type);
        try {
            s = simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static String sTimeToString(String type, long millis){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(type);
        Date date = new Date();
        date.setTime(millis);
        return simpleDateFormat.format(date);
    }
}
