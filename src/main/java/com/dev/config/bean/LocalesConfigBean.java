/*
 * Daylight saving reply with a single DSTEnable flag; it reads false both when disabled and when
 * the key is missing.
 */
package com.dev.config.bean;

/**
 * Daylight saving switch of the device clock.
 */
public class LocalesConfigBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean DSTEnable;

        public boolean isDSTEnable() {
            return DSTEnable;
        }
    }
}
