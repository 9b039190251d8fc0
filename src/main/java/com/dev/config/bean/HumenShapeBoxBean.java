/*
 * Reply with one boolean under params, HumenShapeBox, read after parsing; it is false if the key
 * is absent.
 */
package com.dev.config.bean;

/**
 * Whether the live picture draws boxes round detected people.
 */
public class HumenShapeBoxBean extends DevSetBaseBean {

    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean HumenShapeBox;

        public boolean isHumenShapeBox() {
            return HumenShapeBox;
        }
    }
}
