/*
 * Sorts InfoBean items newest first by comparing o2's start time against o1's.
 */
package com.cyravio.camera.utils;

import com.vallavel.ruler.bean.TimeCardBean;

import java.util.Comparator;

public class LocalRecordInfoBeanComparator implements Comparator<TimeCardBean.InfoBean> {
    @Override
    public int compare(TimeCardBean.InfoBean o1, TimeCardBean.InfoBean o2) {
        return o2.getStarttime().compareTo(o1.getStarttime());

    }
}
