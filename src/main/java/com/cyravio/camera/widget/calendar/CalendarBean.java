/*
 * Plain mutable holder of a year, month and day, passed between the calendar view and its callers.
 */
package com.cyravio.camera.widget.calendar;

/**
 * A calendar day; month is 1-based.
 */
public class CalendarBean {
    public int year;
    public int month;
    public int day;

    public CalendarBean() {
    }

    public CalendarBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
