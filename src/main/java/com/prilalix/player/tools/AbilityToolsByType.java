/*
 * Answers, from a device's type number and, for some checks, its 4G flag from AbilityTools, which
 * settings screens a device offers. Every check reads the type through type(), so a null device
 * gets -1 and matches no type test. The camera test is shared by several checks, and the light and
 * 4G checks combine into the night vision and alert tone answers.
 */
package com.prilalix.player.tools;

import com.cyravio.camera.base.DevicesBean;

/**
 * Features that follow from the device type (1/6 cameras, 2 peephole, 3 face access, 4 NVR,
 * 5 battery, 7/8 and 13 pan-tilt, 9 box, 10 light camera, 11 sensor, 14 attendance, 17 doorbell).
 */
public class AbilityToolsByType {

    private static int type(DevicesBean device) {
        // -1 stands for a missing device, so isCamera and each equality test below give false for
        // null.
        return device == null ? -1 : device.getType();
    }

    /** A device with its own camera: not an NVR, not a sensor. */
    static boolean isCamera(DevicesBean device) {
        int type = type(device);
        // Works by exclusion, so any other number counts as a camera, including types not listed
        // above; for example type 14 gives true and type 11 gives false.
        return type != -1 && type != 4 && type != 11;
    }

    /** Pan-tilt with diagonal moves. */
    public static boolean isSupport8directions(DevicesBean device) {
        return type(device) == 13;
    }

    /** Door units (7) and 4G devices have no breathing lamp. */
    public static boolean isSupportBreathingLamp(DevicesBean device) {
        // isCamera runs first, so a null device returns false before the 4G flag is read.
        return isCamera(device) && type(device) != 7 && !AbilityTools.isFourGEnable(device);
    }

    public static boolean isSupportScreenFlip(DevicesBean device) {
        return isCamera(device);
    }

    /** Two-way talk. */
    public static boolean isSupportCall(DevicesBean device) {
        return isCamera(device);
    }

    /** Light cameras: white light / alarm light modes. */
    public static boolean isSupportLightMode(DevicesBean device) {
        return type(device) == 10;
    }

    /** 4G cameras choose their night vision (no light to switch). */
    public static boolean isSupportNightVisionMode(DevicesBean device) {
        // A 4G light camera (type 10) gets false here, because its light mode covers night vision.
        return AbilityTools.isFourGEnable(device) && !isSupportLightMode(device);
    }

    /** Sound / light alarm settings: light cameras and 4G cameras. */
    public static boolean isSupportAlertTone(DevicesBean device) {
        // The two cases overlap: a 4G light camera gets true here and false for night vision mode.
        return isSupportLightMode(device) || AbilityTools.isFourGEnable(device);
    }
}
