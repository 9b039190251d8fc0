/*
 * State holds the raw string without mapping it to the listed values and is null if absent;
 * TFStateConfigBean reuses this shape.
 */
package com.dev.config.bean;

/**
 * Memory card state, one of NULL, Reinsert, Normal, AutoFormat, NeedFormat, UnSupported.
 */
public class TFStateBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private String State;

        public String getState() {
            return State;
        }
    }
}
