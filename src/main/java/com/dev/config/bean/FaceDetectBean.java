/*
 * Face detection switch reply: one boolean under params, false when missing.
 */
package com.dev.config.bean;

/**
 * Face detection push switch.
 */
public class FaceDetectBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean FaceDetection;

        public boolean isFaceDetection() {
            return FaceDetection;
        }
    }
}
