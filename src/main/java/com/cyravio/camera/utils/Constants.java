/*
 * Keeps state shared across screens as public mutable statics, so any class can read or overwrite
 * a value without holding a reference, and every value returns to these defaults when the process
 * restarts. Nothing here synchronizes access, so a value written on one thread has no visibility
 * guarantee on another thread. Only the preferences file name and the fallback domain are final.
 * The other fields act as process-wide variables grouped by session, current device and add-device
 * flow.
 */
package com.cyravio.camera.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide state shared between screens: the login session (set after sign-in, read by every request),
 * one-shot click guards and the values of the add-device flow.
 */
public class Constants {
    /**
     * SharedPreferences file of the chosen server region: logincounty (domain), logincode (country code),
     * logincnname, loginenname, loginac, and server_host (see ServerApi.setHost).
     */
    public static final String LOGINFILENAME = "LoginServer";
    /**
     * Domain used while no region is stored.
     */
    public static final String SEVERDOMAIN = "us.cloudhost.example";

    // session
    public static String USER_ID = "";
    /**
     * This field is separate from USER_ID above, and writing one leaves the other unchanged. Code
     * that sets up the session must fill whichever field its readers use.
     */
    public static String userid = "";
    public static String access_token = "";
    public static String idm_token = "";
    public static String userName = "";
    public static String OPENID = "";
    public static String code = "";
    /**
     * Starts as zh_CN and keeps that value until something overwrites it. It is separate from the
     * per-device language field further down.
     */
    public static String system_language = "zh_CN";
    public static String infoImageUrl = "";
    public static String userHeadImg = "";
    /**
     * 1 once the camera cloud session is logged in.
     */
    public static int IDM_STATUS = 0;
    /**
     * Serials that have a device link open; logout destroys them.
     */
    public static List<String> DEVLIST = new ArrayList<>();

    /**
     * One-shot click guard: a tap clears it, the screen sets it back when it returns.
     */
    public static boolean ISCLICK = true;
    public static boolean isAbout = false;
    public static boolean isCountryClick = false;
    public static boolean isChangePassword = false;
    /** Armed: the QR-for-device add screen takes one bind callback, the sound-wave screen re-arms it when it closes. */
    public static boolean isSDKETSCallBack = true;
    public static boolean isVideoing = false;
    public static boolean enable_autoplay = true;
    public static boolean enable_mobile_network_autoplay = false;
    public static boolean openIntercomTalk = false;

    // current device
    public static String sn = "";
    public static String changed_dev_sn = "";
    public static String language = "";
    public static String pal = "";
    /**
     * -1 marks a fisheye (180) device for the player.
     */
    public static int deviceType = 0;
    public static int LIVE_STATE = 0;
    public static int Face_Recognition_Support_State = 0;
    public static int MaxFamilaySize = 3;
    public static long del_dev_time = 0L;

    // add-device flow
    public static String TYPE_P2_SN = "";
    public static String VN = "";
    public static String IS_BIND_SN = "";
    public static boolean IS_BIND_SUC = false;
    public static boolean IS_BIND_SHARE = false;
    public static boolean isClickScan = false;
    public static boolean QRCODETIP = false;
    public static boolean receive = false;
    /**
     * 1 for Wi-Fi, 0 for mobile network.
     */
    public static int netWakeType = 1;
    public static int add_type = 0;
    public static int send_num = 0;
    public static int WECHATBINDtIP = 0;
    public static long click_add_time = 0L;
    public static long click_send_time = 0L;
    /**
     * Longitude and latitude both start at 0, which is also a real coordinate. A zero pair alone
     * therefore cannot tell a missing location from a real one.
     */
    public static double Lon = 0;
    public static double Lat = 0;
}
