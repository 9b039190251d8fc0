/*
 * Holds a one-shot lookup from an integer id to a device sn, guarded by a lock on the map. getId
 * hands out increasing ids starting at 1 and add stores a serial under an id. getSn returns the
 * serial and removes it, so it gives null for an unknown or already-read id.
 */
package com.cyravio.camera.tools;

import java.util.HashMap;
import java.util.Map;

public class DevgetFirmTools {

    private Map<Integer, String> snMap = new HashMap<>();

    private DevgetFirmTools() {

    }

    public static DevgetFirmTools getInstance() {
        return Factory.devgetFirmTools;
    }

    private static class Factory {
        private static DevgetFirmTools devgetFirmTools = new DevgetFirmTools();
    }

    public void clear() {
        synchronized (snMap) {
            snMap.clear();
        }
    }

    public void add(int id, String sn) {
        synchronized (snMap) {
            snMap.put(id, sn);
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

    private static int mId = 0;

    public static int getId() {
        return ++mId;
    }
}
