/*
 * Holds the id and result that every face-library reply shares, while each subclass adds a params
 * field of its own shape.
 */
package com.cyravio.camera.bean.attendance;

/**
 * Device tunnel reply of an attendance face-library call: request id and result.
 */
public class AdBaseBean {
    private int id;
    private boolean result;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public boolean isResult() { return result; }
    public void setResult(boolean result) { this.result = result; }
}
