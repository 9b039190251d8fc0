/*
 * Motion tracking reply holding one MotionTrack flag under params; false when disabled or absent.
 */
package com.dev.config.bean;

/**
 * Motion tracking switch of a pan/tilt device.
 */
public class LocationMobileBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean MotionTrack;

        public boolean isMotionTrack() {
            return MotionTrack;
        }
    }
}
