/*
 * Reads and writes three independent switches packed into one int as flags 1 (Ordinary_video), 2
 * (Dynamic_monitoring) and 4 (Face_alarm). Each setter returns a new value and leaves the other
 * bits unchanged.
 */
package com.cyravio.camera.tools;

public class TFCardVideoManager {
    public static int Ordinary_video = 1;
    public static int Dynamic_monitoring = 2;
    public static int Face_alarm = 4;
    /**
     * OR sets the flag and AND with its complement clears it: setDynamicMonitoringSwitch(5, true)
     * gives 7, and setOrdinaryVideoSwitch(7, false) then gives 6.
     */
    public static int setOrdinaryVideoSwitch(int value, boolean open) {
        if (open) {
            return value | Ordinary_video;
        } else {
            return value & (~Ordinary_video);
        }
    }

    public static int setDynamicMonitoringSwitch(int value, boolean open) {
        if (open) {
            return value | Dynamic_monitoring;
        } else {
            return value & (~Dynamic_monitoring);
        }
    }

    public static int setFaceAlarmSwitch(int value, boolean open) {
        if (open) {
            return value | Face_alarm;
        } else {
            return value & (~Face_alarm);
        }
    }

    /**
     * Each getter tests a single flag, so getFaceAlarmSwitch(6) is true and
     * getOrdinaryVideoSwitch(6) is false.
     */
    public static boolean getOrdinaryVideoSwitch(int value) {
        return (value & Ordinary_video) == Ordinary_video;
    }

    public static boolean getDynamicMonitoringSwitch(int value) {
        return (value & Dynamic_monitoring) == Dynamic_monitoring;
    }

    public static boolean getFaceAlarmSwitch(int value) {
        return (value & Face_alarm) == Face_alarm;
    }

}
