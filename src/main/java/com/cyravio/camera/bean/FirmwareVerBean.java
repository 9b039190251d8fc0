/*
 * Reply bean with the current firmware version and a list of FirmwaresBean entries, each
 * describing one image by version, description, checksum, url and size.
 */
package com.cyravio.camera.bean;

import java.util.List;

/**
 * Firmware check reply (v3): current version and the newer firmwares, newest first.
 */
public class FirmwareVerBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    private String currentVersion;
    /**
     * With the newest first, index 0 is the latest, but check for null or empty before taking it.
     */
    private List<FirmwaresBean> firmwares;

    public String getCurrentVersion() { return currentVersion; }
    public void setCurrentVersion(String currentVersion) { this.currentVersion = currentVersion; }
    public List<FirmwaresBean> getFirmwares() { return firmwares; }
    public void setFirmwares(List<FirmwaresBean> firmwares) { this.firmwares = firmwares; }

    /**
     * Has the same fields as FirmVersionBean.LatestFirmwareBean but is a separate type, so values
     * move between them field by field.
     */
    public static class FirmwaresBean {
        private String version;
        private String desc;
        private String md5;
        private String url;
        /**
         * An int, so values beyond 2147483647 cannot be held.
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
