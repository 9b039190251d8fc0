/*
 * Occlusion detection reply with one boolean switch; params is null when the reply omits it.
 */
package com.dev.config.bean;

/**
 * Occlusion (blind) detection config. Keys as BlineDetectManager's setConfig sends them.
 */
public class BlineDetectBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        /**
         * false when the key is missing.
         */
        private boolean BlineDetect;

        public boolean isBlineDetect() {
            return BlineDetect;
        }
    }
}
