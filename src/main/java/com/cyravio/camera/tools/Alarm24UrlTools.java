/*
 * Process-wide cache of Record24Bean lists keyed by a string, created lazily as a holder-class
 * singleton. Every access is synchronized on the instance, and lists are stored by reference, so
 * callers share them and see each other's changes.
 */
package com.cyravio.camera.tools;

import com.cyravio.camera.bean.Record24Bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The 24 h cloud recording pieces of a device day ("sn_yyyy-MM-dd") while playback is open.
 */
public class Alarm24UrlTools {
    private final Map<String, List<Record24Bean>> map = new HashMap<>();

    private Alarm24UrlTools() {
    }

    private static class Factory {
        /**
         * Created by class initialisation on the first getInstance call, which the JVM runs only
         * once.
         */
        private static final Alarm24UrlTools instance = new Alarm24UrlTools();
    }

    public static Alarm24UrlTools getInstance() {
        return Factory.instance;
    }

    public synchronized void put(String key, List<Record24Bean> records) {
        map.put(key, records);
    }

    public synchronized List<Record24Bean> get(String key) {
        return map.get(key);
    }

    public synchronized void clear() {
        map.clear();
    }
}
