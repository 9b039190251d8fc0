/*
 * Every check is a static test of a DevicesBean and is false for null. The base tests read
 * support_ability (4G, battery, new protocol) or the device type. The rest are built from them and
 * from AbilityToolsByType, so changing one base test changes every feature that derives from it.
 * isNewProtocol with remember also keeps each answer in preferences by serial.
 */
package com.prilalix.player.tools;

import com.cyravio.camera.base.DevicesBean;
import com.cyravio.camera.utils.SharedPreferUtils;

/**
 * Device abilities. 4G, battery and protocol come from the device's support_ability; the
 * features the server does not list follow from the device type and those abilities.
 */
public class AbilityTools {
    /** Preference file: the protocol of each device by serial, for beans that carry no ability. */
    private static final String PROTOCOL_FILE = "newProtocol";

    /**
     * -1 for a null device, which none of the type numbers below match.
     */
    private static int type(DevicesBean device) {
        return device == null ? -1 : device.getType();
    }

    public static boolean isFourGEnable(DevicesBean device) {
        // Each level of support_ability may be missing; any missing level means false.
        return device != null && device.getSupport_ability() != null && device.getSupport_ability().getFourgAbility() != null
                && device.getSupport_ability().getFourgAbility().getFourgEnable() == 1;
    }

    /** A 4G device whose model is a 5G one. */
    public static boolean is5GEnable(DevicesBean device) {
        // Matches 5G in any letter case of the alias, and only on a 4G-enabled device.
        return isFourGEnable(device) && device.getModel_alias() != null && device.getModel_alias().toUpperCase().contains("5G");
    }

    /** 4G devices pause the live view after five idle minutes to save data. */
    public static boolean isFourGEnableSupportFivePouse(DevicesBean device) {
        // Identical to isFourGEnable, as are the manual white light and plate checks.
        return isFourGEnable(device);
    }

    /** 4G devices carry a white light that can be switched on by hand. */
    public static boolean isFourGManualAlarmEnable(DevicesBean device) {
        return isFourGEnable(device);
    }

    public static boolean isNewSdk4GLightMode(DevicesBean device) {
        // Needs both 4G and the new protocol ability.
        return isFourGEnable(device) && isNewProtocol(device);
    }

    public static boolean isBatteryDev(DevicesBean device) {
        // Only a battery ability of exactly 1 counts.
        return device != null && device.getSupport_ability() != null && device.getSupport_ability().getBatteryAbility() == 1;
    }

    /** Battery devices sleep and have to be woken. */
    public static boolean isLowPowerDev(DevicesBean device) {
        return isBatteryDev(device);
    }

    public static boolean isNewProtocol(DevicesBean device) {
        return device != null && device.getSupport_ability() != null && device.getSupport_ability().getOtherAbility() != null
                && device.getSupport_ability().getOtherAbility().getNewProtocol() == 1;
    }

    /**
     * remember: the answer of a bean with ability is stored under its serial, and a bean without
     * (one built from a push message) is answered from what was stored.
     */
    public static boolean isNewProtocol(DevicesBean device, boolean remember) {
        if (device == null) {
            return false;
        }
        // No ability to read: the stored answer for the serial is used, false when never stored or
        // when remember is off.
        if (device.getSupport_ability() == null || device.getSupport_ability().getOtherAbility() == null) {
            return remember && device.getSn() != null && SharedPreferUtils.getBoolean(PROTOCOL_FILE, device.getSn(), false);
        }
        // With ability, the answer is computed from it and, with remember, stored for later beans
        // without ability. Example: a listed device with the new protocol stores true; a push bean
        // for the same serial then answers true.
        return isNewProtocolByTypeHjz(isNewProtocol(device), device.getSn(), remember);
    }

    /** Stores (remember) the protocol of a device known by serial only, e.g. just added; answers it. */
    public static boolean isNewProtocolByTypeHjz(boolean isNewProtocol, String sn, boolean remember) {
        // Only remember writes; a null serial is answered without storing.
        if (remember && sn != null) {
            SharedPreferUtils.write_bool(PROTOCOL_FILE, sn, isNewProtocol);
        }
        return isNewProtocol;
    }

    private static boolean newCamera(DevicesBean device) {
        // Shared by all the new-protocol camera settings below, so they always agree.
        return AbilityToolsByType.isCamera(device) && isNewProtocol(device);
    }

    public static boolean isSupportPTZControl(DevicesBean device) {
        // Type alone decides; abilities play no part.
        int type = type(device);
        return type == 7 || type == 8 || type == 10 || type == 13;
    }

    /** Cruise / follow the moving target: the eight-way pan-tilt. */
    public static boolean isSupportDirectionTrack(DevicesBean device) {
        return AbilityToolsByType.isSupport8directions(device);
    }

    /** Time-lapse needs a camera that stays awake on a fixed line. */
    public static boolean isSupportTimeMachine(DevicesBean device) {
        // True only for a camera that is neither battery nor 4G.
        return AbilityToolsByType.isCamera(device) && !isLowPowerDev(device) && !isFourGEnable(device);
    }

    public static boolean isSupportAttendance(DevicesBean device) {
        // Each of these compares the type with one fixed number.
        return type(device) == 14;
    }

    public static boolean isSupportFaceRecognition(DevicesBean device) {
        return type(device) == 3;
    }

    public static boolean isSupportBoxAlarm(DevicesBean device) {
        return type(device) == 9;
    }

    /** Alarm inputs: NVRs and boxes. */
    public static boolean isSupportIoAlarm(DevicesBean device) {
        return type(device) == 4 || type(device) == 9;
    }

    /** Doorbells with a call button. */
    public static boolean isSupportIncomingCall(DevicesBean device) {
        return type(device) == 2 || type(device) == 17;
    }

    /** Battery cameras detect by body heat. */
    public static boolean isSupportPIRAlarm(DevicesBean device) {
        return isLowPowerDev(device);
    }

    public static boolean isSupportMotionDetection(DevicesBean device) {
        // Cameras get motion detection exactly when they lack PIR, so the two never both hold for
        // one device.
        return AbilityToolsByType.isCamera(device) && !isSupportPIRAlarm(device);
    }

    /** Number plate recognition comes with the 4G models. */
    public static boolean isSupportChePaiAbility(DevicesBean device) {
        return isFourGEnable(device);
    }

    public static boolean isSupportSetAlarmTone(DevicesBean device) {
        // Delegated entirely to AbilityToolsByType.
        return AbilityToolsByType.isSupportAlertTone(device);
    }

    // the picture and detection settings of cameras on the new protocol
    public static boolean isSupportHumanDetection(DevicesBean device) {
        return newCamera(device);
    }

    public static boolean isSupportHumanShapeBox(DevicesBean device) {
        return newCamera(device);
    }

    public static boolean isSupportVideoEncryption(DevicesBean device) {
        return newCamera(device);
    }

    public static boolean isSupportBLC(DevicesBean device) {
        return newCamera(device);
    }

    public static boolean isSupportBlineDetect(DevicesBean device) {
        return newCamera(device);
    }

    public static boolean isSupportFpsFrameRate(DevicesBean device) {
        return newCamera(device);
    }

    public static boolean isSupportImageMode(DevicesBean device) {
        return newCamera(device);
    }

    public static boolean isSupportPrivacyMaskArea(DevicesBean device) {
        return newCamera(device);
    }
}
