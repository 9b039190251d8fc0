/*
 * Plain getter and setter pairs; LitePal maps each field to a column of the same name, so renaming
 * a field changes the stored table.
 */
package com.prilalix.decrypt.bean;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal row: per user and device, the last seen encryption value and whether decrypting is
 * still needed for it (last_state).
 */
public class EncryptedState extends LitePalSupport {
    private String userId;
    private String deviceSn;
    /**
     * The underscored names stay as they are because they are the stored column names.
     */
    private int last_encrypted;
    private boolean last_state;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDeviceSn() { return deviceSn; }
    public void setDeviceSn(String deviceSn) { this.deviceSn = deviceSn; }
    public int getLast_encrypted() { return last_encrypted; }
    public void setLast_encrypted(int last_encrypted) { this.last_encrypted = last_encrypted; }
    public boolean isLast_state() { return last_state; }
    public void setLast_state(boolean last_state) { this.last_state = last_state; }
}
