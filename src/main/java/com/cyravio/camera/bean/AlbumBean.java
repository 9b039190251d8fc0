/*
 * Pairs a list of time strings with a map from a string key to a list of strings.
 */
package com.cyravio.camera.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumBean {
    /**
     * Both fields start as empty collections, so the getters return non-null until a setter passes
     * null. The getters return the stored collections themselves, so callers change them directly.
     */
    private List<String> dataTimes = new ArrayList<>();
    private Map<String, List<String>> albumInfoMap = new HashMap<>();

    public List<String> getDataTimes() {
        return dataTimes;
    }

    public Map<String, List<String>> getAlbumInfoMap() {
        return albumInfoMap;
    }

    public void setDataTimes(List<String> dataTimes) {
        this.dataTimes = dataTimes;
    }

    public void setAlbumInfoMap(Map<String, List<String>> albumInfoMap) {
        this.albumInfoMap = albumInfoMap;
    }
}
