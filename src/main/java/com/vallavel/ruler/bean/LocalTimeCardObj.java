/*
 * Turns a raw record-list answer into a TimeCardBean with fastjson; TFCacheBean uses it before
 * splitting the records by day.
 */
package com.vallavel.ruler.bean;

import com.alibaba.fastjson.JSON;
import com.cyravio.camera.utils.LogUtil;

/**
 * Parses SD card record answers into TimeCardBean.
 */
public class LocalTimeCardObj {

    /** Only text holding "found" is parsed; anything else or a parse error gives null. */
    public static TimeCardBean stringToTimeCardBean(String jsonData) {
        // A plain substring test, so any text containing the word passes it and is handed to the
        // parser.
        if (jsonData == null || !jsonData.contains("found")) return null;
        try {
            return JSON.parseObject(jsonData, TimeCardBean.class);
        } catch (Exception e) {
            // Malformed JSON is logged and treated like a missing answer.
            LogUtil.i("LocalTimeCardObj", "stringToTimeCardBean: " + e.getMessage());
            return null;
        }
    }
}
