/*
 * Breathing lamp reply with one NetLight flag under params; false when off or when the key is
 * missing.
 */
package com.dev.config.bean;

/**
 * Breathing (network status) lamp switch.
 */
public class NetLightCallBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean NetLight;

        public boolean isNetLight() {
            return NetLight;
        }
    }
}
