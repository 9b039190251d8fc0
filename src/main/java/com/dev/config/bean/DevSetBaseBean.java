/*
 * Base of every config reply; result reads false when the JSON has no "result" key, which looks
 * the same as a reported failure.
 */
package com.dev.config.bean;

/**
 * Reply of a device config request: just the result flag. The config beans extend it and add their params.
 */
public class DevSetBaseBean {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
