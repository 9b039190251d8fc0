/*
 * Plain holder for a camera's bind request, filled through its setters and read back through its
 * getters with no checks or conversion.
 */
package com.cyravio.camera.bean;

/**
 * Bind request a new camera reports through the SDK: its serial, bind state
 * (0/3000 free, 3001/3002 bound) and vn (the device's one-time id for the server bind).
 */
public class BindDevBeean {
    private String deviceSn;
    /**
     * Kept as a raw int, so callers compare it against the state codes themselves; nothing limits
     * it to the listed values.
     */
    private int bindState;
    private String vn;

    public String getDeviceSn() { return deviceSn; }
    public void setDeviceSn(String deviceSn) { this.deviceSn = deviceSn; }
    public int getBindState() { return bindState; }
    public void setBindState(int bindState) { this.bindState = bindState; }
    public String getVn() { return vn; }
    public void setVn(String vn) { this.vn = vn; }
}
