/*
 * Humanoid detection switch reply; the key is spelled HumenShapeDetect on the wire, and the field
 * must keep that spelling.
 */
package com.dev.config.bean;

/**
 * Humanoid detection push switch.
 */
public class HumenDetectBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean HumenShapeDetect;

        public boolean isHumenShapeDetect() {
            return HumenShapeDetect;
        }
    }
}
