/*
 * Holds a device's network answer: a result flag plus params with the serial, IP address, wifiId,
 * Wi-Fi signal, link mode, signal quality and gmoduleVer text. Both classes are Serializable, so
 * the whole answer can go into an extra.
 */
package com.cyravio.camera.bean;

import java.io.Serializable;

/**
 * Device base (network) info reply. linkMode: 1 wired, 2 Wi-Fi, 3/4 mobile; signals in %.
 */
public class WifiSignBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean result;
    private ParamsBean params;

    public boolean isResult() { return result; }
    public void setResult(boolean result) { this.result = result; }
    public ParamsBean getParams() { return params; }
    public void setParams(ParamsBean params) { this.params = params; }

    /**
     * Must stay Serializable, because serializing the outer object also writes params, and a
     * non-serializable params would throw NotSerializableException.
     */
    public static class ParamsBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String deviceSn;
        private String ipAddr;
        private String wifiId;
        /**
         * Holds a percent, so wifiSignal 75 reads as 75 %.
         */
        private int wifiSignal;
        /**
         * The default 0 is outside the listed modes, so it marks a value that was never set.
         */
        private int linkMode;
        private int signalQuality;
        private String gmoduleVer;

        public String getDeviceSn() { return deviceSn; }
        public void setDeviceSn(String deviceSn) { this.deviceSn = deviceSn; }
        public String getIpAddr() { return ipAddr; }
        public void setIpAddr(String ipAddr) { this.ipAddr = ipAddr; }
        public String getWifiId() { return wifiId; }
        public void setWifiId(String wifiId) { this.wifiId = wifiId; }
        public int getWifiSignal() { return wifiSignal; }
        public void setWifiSignal(int wifiSignal) { this.wifiSignal = wifiSignal; }
        public int getLinkMode() { return linkMode; }
        public void setLinkMode(int linkMode) { this.linkMode = linkMode; }
        public int getSignalQuality() { return signalQuality; }
        public void setSignalQuality(int signalQuality) { this.signalQuality = signalQuality; }
        public String getGmoduleVer() { return gmoduleVer; }
        public void setGmoduleVer(String gmoduleVer) { this.gmoduleVer = gmoduleVer; }
    }
}
