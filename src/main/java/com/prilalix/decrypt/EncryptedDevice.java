/*
 * Row stored through LitePal; the user id and device serial together say whose password it is, and
 * time records when it was saved.
 */
package com.prilalix.decrypt;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal row: a video password the user entered for a device, per user, with the time it was saved.
 */
public class EncryptedDevice extends LitePalSupport {
    private String userId;
    private String deviceSn;
    private String password;
    /**
     * Save time as a long; its unit is set by whoever calls setTime.
     */
    private long time;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDeviceSn() { return deviceSn; }
    public void setDeviceSn(String deviceSn) { this.deviceSn = deviceSn; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
}
