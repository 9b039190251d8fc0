package com.cyravio.camera.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands data too large for an Intent from one screen to the next, by key. getData removes it.
 */
public class CloudDateHolder {
    private static final CloudDateHolder INSTANCE = new CloudDateHolder();
    private final Map<String, Object> mData = new HashMap<>();

    public static CloudDateHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void setData(String key, Object data) {
        mData.put(key, data);
    }

    public synchronized Object getData(String key) {
        return mData.remove(key);
    }
}
