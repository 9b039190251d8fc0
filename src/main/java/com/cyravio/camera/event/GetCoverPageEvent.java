/*
 * Event naming the device serial whose cover changed. CameraFragment's handler only redraws the
 * list.
 */
package com.cyravio.camera.event;

/**
 * The live view of device sn closed; its list cover should be reloaded.
 */
public class GetCoverPageEvent {
    private String sn;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
