/*
 * Holds one channel's state as its number and a flag for whether a camera is configured on it.
 */
package com.cyravio.camera.bean;

/**
 * One NVR channel from the RemoteDevice table (Cam_n): whether a camera is set on it.
 */
public class NvrIpcStateBean {
    private int channelId;
    /**
     * The field is spelled Enable while the accessors are isEnable and setEnable, so field-based
     * and accessor-based mapping see different names.
     */
    private boolean Enable;

    public int getChannelId() { return channelId; }
    public void setChannelId(int channelId) { this.channelId = channelId; }
    public boolean isEnable() { return Enable; }
    public void setEnable(boolean enable) { Enable = enable; }
}
