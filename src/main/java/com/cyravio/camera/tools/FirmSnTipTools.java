/*
 * Holder-class singleton with a string-to-string map guarded by the map's own lock, so add and
 * getSn may be called from any thread.
 */
package com.cyravio.camera.tools;

import java.util.HashMap;
import java.util.Map;

/**
 * Serials of the devices that have a newer firmware to offer in the device list.
 */
public class FirmSnTipTools {
    private final Map<String, String> snMap = new HashMap<>();

    private FirmSnTipTools() {
    }

    private static class Factory {
        private static final FirmSnTipTools instance = new FirmSnTipTools();
    }

    public static FirmSnTipTools getInstance() {
        return Factory.instance;
    }

    /**
     * A later add with the same key replaces the earlier value.
     */
    public void add(String key, String sn) {
        synchronized (snMap) {
            snMap.put(key, sn);
        }
    }

    /**
     * sn when an upgrade is offered for it, else null.
     */
    public String getSn(String sn) {
        // Looks the argument up as a key and returns whatever value was added with it.
        synchronized (snMap) {
            return snMap.get(sn);
        }
    }
}
