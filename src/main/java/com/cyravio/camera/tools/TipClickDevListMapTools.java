/*
 * Process-wide singleton that holds a map from a string key to a device serial, with add, lookup,
 * removal and clear, each synchronized on the map.
 */
package com.cyravio.camera.tools;

import java.util.HashMap;
import java.util.Map;

public class TipClickDevListMapTools {
    private Map<String, String> snMap = new HashMap<>();
    private static String mId;
    private TipClickDevListMapTools() {}
    private static class Factory {
        private static TipClickDevListMapTools devgetFirmTools = new TipClickDevListMapTools();
    }

    public static TipClickDevListMapTools getInstance() {
        return Factory.devgetFirmTools;
    }

    public void clear(){
        synchronized (snMap){
            snMap.clear();
        }
    }

    /**
     * Returns the live map, not a copy: changes made by add, removeSn and clear show through it,
     * and direct edits change this store.
     */
    public Map<String, String> getMap(){
        return snMap;
    }

    /**
     * Static and separate from the map: stores the argument in static mId and returns it.
     */
    public static String getId(String id){
        mId = id;
        return mId;
    }

    public void add(String serion, String sn){
        synchronized (snMap){
            snMap.put(serion, sn);
        }
    }

    /**
     * Removes the entry if it exists and always returns null, never the removed serial.
     */
    public String removeSn(String serion){
        synchronized (snMap){
            if (snMap.containsKey(serion)) {
                snMap.remove(serion);
            }
            return null;
        }
    }

    /**
     * null means either there is no entry or the key is mapped to null.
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
