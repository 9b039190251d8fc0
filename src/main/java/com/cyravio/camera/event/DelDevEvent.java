/*
 * Event posted when a device is deleted, carrying its serial and id. CameraFragment removes every
 * row that matches the serial.
 */
package com.cyravio.camera.event;

/**
 * A device was deleted; lists drop the entry with this serial or id.
 */
public class DelDevEvent {
    private String sn;
    private String id;

    public DelDevEvent(String sn, String id) {
        this.sn = sn;
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public String getId() {
        return id;
    }
}
