/*
 * Holds a device's alarm tone reply: the inherited result flag plus a params object filled from
 * JSON keys that match the field names exactly, case included.
 */
package com.dev.config.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Alarm tone config: the tone names the device offers and the index of the one in use.
 */
public class AlarmAudioConfigBean extends DevSetBaseBean implements Serializable {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean implements Serializable {
        // Empty, not null, when the reply carries no names (callers read its size).
        private List<String> AudioName = new ArrayList<>();
        /**
         * Position of the active tone within AudioName; 0 when the key is absent.
         */
        private int Index;

        public List<String> getAudioName() {
            return AudioName;
        }

        public int getIndex() {
            return Index;
        }
    }
}
