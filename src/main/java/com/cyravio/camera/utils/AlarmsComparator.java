/*
 * Sorts AlarmsBean by alarm time, descending; Long.compare avoids the overflow that subtracting
 * two longs can cause.
 */
package com.cyravio.camera.utils;

import com.cyravio.camera.bean.AlarmsBean;

import java.util.Comparator;

/**
 * Newest alarm first.
 */
public class AlarmsComparator implements Comparator<AlarmsBean> {
    @Override
    public int compare(AlarmsBean a, AlarmsBean b) {
        return Long.compare(b.getAlarmTime(), a.getAlarmTime());
    }
}
