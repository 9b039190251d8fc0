/*
 * Sorts AlarmsBean ascending by getVStartTime; CloudRecordManager uses it to put a day's 24 h
 * pieces in time order.
 */
package com.cyravio.camera.utils;

import com.cyravio.camera.bean.AlarmsBean;

import java.util.Comparator;

/**
 * Earliest clip first (by video start time).
 */
public class AlarmsSmallComparator implements Comparator<AlarmsBean> {
    @Override
    public int compare(AlarmsBean a, AlarmsBean b) {
        return Long.compare(a.getVStartTime(), b.getVStartTime());
    }
}
