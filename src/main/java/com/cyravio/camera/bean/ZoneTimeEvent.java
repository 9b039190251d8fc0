/*
 * Carries one string through EventBus, and since there is no setter the text stays as it was given
 * to the constructor.
 */
package com.cyravio.camera.bean;

/**
 * EventBus event: the device time zone was changed; zoneTime is the text to show.
 */
public class ZoneTimeEvent {
    private String zoneTime;

    public ZoneTimeEvent(String zoneTime) {
        this.zoneTime = zoneTime;
    }

    public String getZoneTime() { return zoneTime; }
}
