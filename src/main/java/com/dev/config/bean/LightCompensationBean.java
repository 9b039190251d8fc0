/*
 * Backlight compensation reply with an enable flag and an integer sensitivity; a set reply has no
 * params, so getParams returns null there.
 */
package com.dev.config.bean;

/**
 * Backlight compensation switch and sensitivity. A set reply carries no params.
 */
public class LightCompensationBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean LightEnable;
        private int LightSensitive;

        public boolean isLightEnable() {
            return LightEnable;
        }

        public int getLightSensitive() {
            return LightSensitive;
        }
    }
}
