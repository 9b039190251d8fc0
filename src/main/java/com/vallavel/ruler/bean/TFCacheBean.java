/*
 * addStorage parses an answer, groups its records into per-day TimeCardBeans and merges them into
 * the map for the key; getStorage reads one day back. Both are synchronized on the instance, which
 * guards the nested map.
 */
package com.vallavel.ruler.bean;

import com.cyravio.camera.utils.DateUtil;
import com.vallavel.ruler.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Cache of SD card record answers: per cache key, one TimeCardBean per day. The day key is
 * DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(start)), as RulerCardCacheUtils looks it up.
 */
public class TFCacheBean {
    private final Map<String, Map<String, TimeCardBean>> storage = new HashMap<>();

    /** Parses json, files its records by start day under key (replacing those days) and returns the parsed answer. */
    public synchronized TimeCardBean addStorage(String key, String json) {
        // The parsed answer is returned as is, including null or a bean without info, and in that
        // case nothing is cached.
        TimeCardBean bean = LocalTimeCardObj.stringToTimeCardBean(json);
        if (bean == null || bean.getInfo() == null) return bean;
        Map<String, TimeCardBean> days = new HashMap<>();
        for (TimeCardBean.InfoBean info : bean.getInfo()) {
            long start = DateUtil.convertString2Time(info.getStarttime(), DateUtil.DEFAULT_FORMAT);
            // A record whose start converts to 0 is skipped and lands in no day.
            if (start == 0) continue;
            // A record is filed under the day it starts on, even if it ends after midnight.
            String day = DateUtils.getDateByCurrentTiem(DateUtils.getTodayStart(start));
            TimeCardBean dayBean = days.get(day);
            if (dayBean == null) {
                dayBean = new TimeCardBean();
                dayBean.setChannel(bean.getChannel());
                dayBean.setInfo(new ArrayList<>());
                days.put(day, dayBean);
            }
            dayBean.getInfo().add(info);
            // Kept equal to the record count of this day, not the total found in the answer.
            dayBean.setFound(dayBean.getInfo().size());
        }
        Map<String, TimeCardBean> cached = storage.get(key);
        // Whole days are replaced: days in this answer overwrite earlier entries for them, while
        // other days already cached under the key stay.
        if (cached == null) storage.put(key, days);
        else cached.putAll(days);
        return bean;
    }

    /** The records of one day under key, or null when that day was not cached. */
    public synchronized TimeCardBean getStorage(String key, String day) {
        Map<String, TimeCardBean> cached = storage.get(key);
        return cached == null ? null : cached.get(day);
    }
}
