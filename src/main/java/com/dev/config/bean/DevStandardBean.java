/*
 * Video standard reply; VideoStandard keeps the raw string the device sends, and its value is not
 * checked.
 */
package com.dev.config.bean;

/**
 * Device video standard, e.g. "PAL" or "NTSC".
 */
public class DevStandardBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private String VideoStandard;

        public String getVideoStandard() {
            return VideoStandard;
        }
    }
}
