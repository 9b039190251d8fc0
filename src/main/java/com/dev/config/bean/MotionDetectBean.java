/*
 * Motion detection reply pairing the push switch with an integer sensitivity, both under params,
 * which is null when the reply omits it.
 */
package com.dev.config.bean;

/**
 * Motion detection push switch and its sensitivity.
 */
public class MotionDetectBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean MotionDetect;
        private int Sensitivity;

        public boolean isMotionDetect() {
            return MotionDetect;
        }

        public int getSensitivity() {
            return Sensitivity;
        }
    }
}
