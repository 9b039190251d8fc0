/*
 * Holds the answer to one PTZ command, giving the command code it answers and whether it
 * succeeded, with result false until set.
 */
package com.cyravio.camera.bean;

/**
 * PTZ session control answer: value is the PTZ command code, result whether it succeeded.
 */
public class PtzBaseBean {
    private boolean result;
    private int value;

    public boolean isResult() { return result; }
    public void setResult(boolean result) { this.result = result; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
}
