/*
 * Holds a one-shot lookup from an integer id to a device sn and a channel, guarded by per-map
 * locks. getId hands out increasing ids starting at 1, and add stores both values under an id.
 * getSn and getChannelId each return and remove their own entry, so each value can be read once
 * per add. Missing ids give null and 0 respectively.
 */
package com.cyravio.camera.tools;

import java.util.HashMap;
import java.util.Map;

public class CoverPageTools {

    private Map<Integer, String> snMap = new HashMap<>();
    private Map<Integer, Integer> channelMap = new HashMap<>();
    private CoverPageTools() {

    }

    /**
     * Holder-class idiom: the instance is created when Factory is first loaded, which happens on
     * the first getInstance call.
     */
    public static CoverPageTools getInstance() {
        return Factory.etsProcessor;
    }

    private static class Factory {
        private static CoverPageTools etsProcessor = new CoverPageTools();
    }

    public void clear() {
        synchronized (snMap) {
            snMap.clear();
        }
        synchronized (channelMap) {
            channelMap.clear();
        }
    }

    public void add(int id, int channel, String sn) {
        synchronized (snMap) {
            snMap.put(id, sn);
        }
        synchronized (channelMap) {
            channelMap.put(id, channel);
        }
    }

    public String getSn(int id) {
        String sn = null;
        synchronized (snMap) {
            if (snMap.containsKey(id)) {
                sn = snMap.get(id);
                snMap.remove(id);
            }
        }
        return sn;
    }

    /**
     * Returns 0 for an unknown or already-read id, so 0 cannot be told apart from a stored channel
     * 0.
     */
    public int getChannelId(int id) {
        int channelId = 0;
        synchronized (channelMap) {
            if (channelMap.containsKey(id)) {
                channelId = channelMap.get(id);
                channelMap.remove(id);
            }
        }
        return channelId;
    }

    private static int mId = 0;

    public static int getId() {
        return ++mId;
    }
}
