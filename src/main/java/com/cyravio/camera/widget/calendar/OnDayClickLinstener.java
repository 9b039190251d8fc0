/*
 * Callbacks from the calendar: a picked day, the all-time row, and closing.
 */
package com.cyravio.camera.widget.calendar;

/**
 * Choices made in the alarm-time calendar; month is 1-based.
 */
public interface OnDayClickLinstener {
    void onDayClick(int year, int month, int day);

    void onAllDayClick();

    void onDayViewDismiss();
}
