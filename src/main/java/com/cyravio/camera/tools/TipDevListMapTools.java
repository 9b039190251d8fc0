/*
 * Process-wide singleton that maps a string key to a device serial; every access synchronizes on
 * the map.
 */
package com.cyravio.camera.tools;

import java.util.HashMap;
import java.util.Map;

public class TipDevListMapTools {
    private Map<String, String> snMap = new HashMap<>();
    private static String mId;
    private TipDevListMapTools() {}
    private static class Factory {
        private static TipDevListMapTools devgetFirmTools = new TipDevListMapTools();
    }

    public static TipDevListMapTools getInstance() {
        return Factory.devgetFirmTools;
    }

    public void clear(){
        synchronized (snMap){
            snMap.clear();
        }
    }

    /**
     * Static; stores the argument in static mId and returns it, without touching the map.
     */
    public static String getId(String id){
        mId = id;
        return mId;
    }

    /**
     * A repeated key replaces its earlier serial.
     */
    public void add(String serion, String sn){
        synchronized (snMap){
            snMap.put(serion, sn);
        }
    }

    /**
     * Returns null for an unknown key and for a key mapped to null.
     */
    public String getSn(String serion){
        synchronized (snMap){
            if (snMap.containsKey(serion)){
                return snMap.get(serion);
            }
            return null;
        }
    }
}
