/*
 * Holds the five values written into the set-up QR code, which are the SSID and the KEY, USR, RC
 * and DM entries, all as strings.
 */
package com.cyravio.camera.bean;

/**
 * Content of the Wi-Fi set-up QR code a camera scans; the field names are the code's keys.
 */
public class QrCodeBean {
    /**
     * Renaming a field renames its key in the code, so the spelling must stay as it is.
     */
    private String SSID;
    private String KEY;
    private String USR;
    private String RC;
    private String DM;

    public String getSSID() { return SSID; }
    public void setSSID(String SSID) { this.SSID = SSID; }
    public String getKEY() { return KEY; }
    public void setKEY(String KEY) { this.KEY = KEY; }
    public String getUSR() { return USR; }
    public void setUSR(String USR) { this.USR = USR; }
    public String getRC() { return RC; }
    public void setRC(String RC) { this.RC = RC; }
    public String getDM() { return DM; }
    public void setDM(String DM) { this.DM = DM; }
}
