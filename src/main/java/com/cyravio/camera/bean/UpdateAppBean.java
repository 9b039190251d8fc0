/*
 * Holds the upgrade check answer as three strings: the version, the download url and the release
 * notes.
 */
package com.cyravio.camera.bean;

/**
 * App upgrade check reply: the newest version, its download url and notes.
 */
public class UpdateAppBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /**
     * The version is text, and compared as plain strings "1.10" sorts before "1.9", so compare it
     * by its numeric parts.
     */
    private String version;
    private String url;
    private String desc;

    public String getVersion() { return version; }
    public void setVersion(String version) { this.version = version; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
