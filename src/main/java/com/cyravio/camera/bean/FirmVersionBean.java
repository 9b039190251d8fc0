/*
 * Reply bean giving a device's current firmware version beside a LatestFirmwareBean that describes
 * one candidate image by version, description, checksum, download url and size.
 */
package com.cyravio.camera.bean;

/**
 * Firmware check reply (old api): the device's current version and the latest one.
 */
public class FirmVersionBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String current_version;
    /**
     * Null when the reply has no latest_firmware; versions are plain strings, so any newer-than
     * test is left to the caller.
     */
    private LatestFirmwareBean latest_firmware;

    public String getCurrent_version() { return current_version; }
    public void setCurrent_version(String current_version) { this.current_version = current_version; }
    public LatestFirmwareBean getLatest_firmware() { return latest_firmware; }
    public void setLatest_firmware(LatestFirmwareBean latest_firmware) { this.latest_firmware = latest_firmware; }

    public static class LatestFirmwareBean {
        private String version;
        private String desc;
        /**
         * Kept as text so a downloaded file's MD5 can be compared against it; no check is made
         * here.
         */
        private String md5;
        private String url;
        /**
         * An int, so values beyond 2147483647 cannot be held, whatever the unit.
         */
        private int size;

        public String getVersion() { return version; }
        public void setVersion(String version) { this.version = version; }
        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
        public String getMd5() { return md5; }
        public void setMd5(String md5) { this.md5 = md5; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public int getSize() { return size; }
        public void setSize(int size) { this.size = size; }
    }
}
