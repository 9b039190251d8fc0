/*
 * Process-wide singleton that maps an id string to a device serial number; every map access
 * synchronizes on the map.
 */
package com.cyravio.camera.tools;

import java.util.HashMap;
import java.util.Map;

public class PacageDevListMapTools {
    private Map<String, String> snMap = new HashMap<>();
    private static String mId;
    private PacageDevListMapTools() {}
    private static class Factory {
        private static PacageDevListMapTools pacageTools = new PacageDevListMapTools();
    }

    public static PacageDevListMapTools getInstance() {
        return PacageDevListMapTools.Factory.pacageTools;
    }

    public void clear(){
        synchronized (snMap){
            snMap.clear();
        }
    }

    /**
     * Static and separate from the map: stores the argument in the shared static mId and returns
     * it unchanged.
     */
    public static String getId(String id){
        mId = id;
        return mId;
    }

    /**
     * Adding an id that is already present replaces its earlier serial.
     */
    public void add(String id, String sn){
        synchronized (snMap){
            snMap.put(id, sn);
        }
    }

    /**
     * Returns null both for an unknown id and for an id mapped to null.
     */
    public String getSn(String id){
        synchronized (snMap){
            if (snMap.containsKey(id)){
                return snMap.get(id);
            }
            return null;
        }
    }
}
