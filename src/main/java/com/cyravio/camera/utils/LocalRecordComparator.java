/*
 * Orders TimeSlot items by ascending start time, using comparisons instead of subtraction so equal
 * start times give 0.
 */
package com.cyravio.camera.utils;

import com.vallavel.ruler.bean.TimeSlot;

import java.util.Comparator;

public class LocalRecordComparator implements Comparator<TimeSlot> {
    @Override
    public int compare(TimeSlot o1, TimeSlot o2) {
        if (o2.getStartTime() > o1.getStartTime()) {
            return -1;
        } else if (o2.getStartTime() < o1.getStartTime()) {
            return 1;
        } else {
            return 0;
        }
    }
}
