/*
 * Static helpers that test and set single bits of an int authority mask. They never change stored
 * state; each set returns a new mask, so callers must keep the result.
 */
package com.cyravio.camera.tools;

/**
 * Rights on a shared device as a bit mask (0 means the owner, who has all of them).
 */
public class AuthorityManager {
    /**
     * Each right owns one bit (1, 2, 4, 8, 16), so a new right needs an unused power of two.
     */
    public static final int Live_Video_Authority = 1;
    public static final int Local_Video_Authority = 1 << 1;
    public static final int Cloud_Alarm_Authority = 1 << 2;
    public static final int PTZ_Control_Authority = 1 << 3;
    public static final int Device_Config_Authority = 1 << 4;

    /**
     * These tests return false for 0, so the owner case (0) has to be checked before them, as
     * CloudRecordManager does.
     */
    public static boolean hadLocalVideoAuthority(int authority) {
        return (authority & Local_Video_Authority) != 0;
    }

    public static boolean hadCloudAlarmAuthority(int authority) {
        return (authority & Cloud_Alarm_Authority) != 0;
    }

    public static boolean hadPTZControlAuthority(int authority) {
        return (authority & PTZ_Control_Authority) != 0;
    }

    public static boolean hadDeviceConfigAuthority(int authority) {
        return (authority & Device_Config_Authority) != 0;
    }

    public static int setLiveVideoAuthority(int authority, boolean on) {
        return set(authority, Live_Video_Authority, on);
    }

    public static int setLocalVideoAuthority(int authority, boolean on) {
        return set(authority, Local_Video_Authority, on);
    }

    public static int setCloudAlarmAuthority(int authority, boolean on) {
        return set(authority, Cloud_Alarm_Authority, on);
    }

    public static int setPTZControlAuthority(int authority, boolean on) {
        return set(authority, PTZ_Control_Authority, on);
    }

    public static int setDeviceConfigAuthority(int authority, boolean on) {
        return set(authority, Device_Config_Authority, on);
    }

    /**
     * Example: mask 5 (live video and cloud alarm) with bit 8 on gives 13; with bit 4 off it gives
     * 1.
     */
    private static int set(int authority, int bit, boolean on) {
        return on ? authority | bit : authority & ~bit;
    }
}
