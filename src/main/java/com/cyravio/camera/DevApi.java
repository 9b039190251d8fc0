/*
 * Holds prebuilt JSON request strings for the device tunnel, built once when the class loads from
 * three helpers that differ only in method and params shape. Each constant is a complete message;
 * a sender passes it as is and matches the reply by its id. A few strings are written out by hand
 * because their params carry no channel or are null.
 */
package com.cyravio.camera;

import java.util.HashMap;

/**
 * Requests sent to a device through MNJni.RequestWithMsgTunnel. The reply carries the same "id",
 * which the screens switch on; several of these are joined into one "system.multicall".
 */
public class DevApi {
    public static final String LogHjzConfig = "LogHjzConfig";
    /**
     * "keySn" holds the serial of the device whose live view is open.
     */
    public static HashMap<String, String> devOnlineIsLiveHashMap = new HashMap<>();

    /**
     * Reads one config entry on channel 0; for example get(101, "Locales") yields
     * {"id":101,"method":"configManager.getConfig","params":{"channel":0,"name":"Locales"}}.
     */
    private static String get(int id, String name) {
        return "{\"id\":" + id + ",\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"" + name + "\"}}";
    }

    /**
     * table enters through string concatenation, so a Boolean or Integer lands as a bare JSON
     * literal: set(3334, "AcoustoopticMode.Mode", 2) ends in "table":2}}.
     */
    private static String set(int id, String name, Object table) {
        return "{\"id\":" + id + ",\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"" + name + "\",\"table\":" + table + "}}";
    }

    /**
     * Asks the device whether it has a product feature; unlike get and set, no channel is sent.
     */
    private static String definition(int id, String name) {
        return "{\"id\":" + id + ",\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"" + name + "\"}}";
    }

    public static final String getSummerTime = get(101, "Locales");
    /**
     * switchSummerTime and switchSummerTimef share id 102, so a reply alone does not show which
     * value was sent; the same holds for setP and setP1 (158) and for setVw0 to setVw5 (3334).
     */
    public static final String switchSummerTime = set(102, "Locales.DSTEnable", false);
    public static final String switchSummerTimef = set(102, "Locales.DSTEnable", true);
    public static final String getMyLan = get(153, "Language");
    public static final String getMyZone = get(155, "Locales");
    public static final String getBreath = get(164, "NetLight");
    /**
     * setPal sends a getConfig read of VideoStandard, like the other get() constants.
     */
    public static final String setPal = get(230, "VideoStandard");
    public static final String getDayNightColor = get(300, "VideoInOptions[0].DayNightColor");
    /**
     * Flip state: false is upright ("top"), true is upside down.
     */
    public static final String getAddress = get(410, "VideoInOptions[0].Flip");
    /**
     * topOne and downOne use different ids (411 and 412), so the reply id tells which flip was
     * asked for.
     */
    public static final String topOne = set(411, "VideoInOptions[0].Flip", false);
    public static final String downOne = set(412, "VideoInOptions[0].Flip", true);
    public static final String setP = set(158, "VideoInOptions[0].Mirror", false);
    public static final String setP1 = set(158, "VideoInOptions[0].Mirror", true);
    public static final String getDynicPushLevel = get(501, "MotionPushLevel");
    public static final String getWState = definition(612, "WhiteLight");
    public static final String getWChePai = definition(616, "SupportPlateMode");
    public static final String getAlertMode = definition(617, "SupportAlertMode");
    public static final String getPoliceLight = definition(618, "SupportPoliceLight");
    public static final String tfCardInit = definition(3010, "SDcardInit");
    /**
     * Sound and light mode; table.Mode 0 to 5 is what setVw0 to setVw5 set.
     */
    public static final String getVw = get(3333, "AcoustoopticMode");
    public static final String setVw0 = set(3334, "AcoustoopticMode.Mode", 0);
    public static final String setVw1 = set(3334, "AcoustoopticMode.Mode", 1);
    public static final String setVw2 = set(3334, "AcoustoopticMode.Mode", 2);
    public static final String setVw3 = set(3334, "AcoustoopticMode.Mode", 3);
    public static final String setVw4 = set(3334, "AcoustoopticMode.Mode", 4);
    public static final String setVw5 = set(3334, "AcoustoopticMode.Mode", 5);
    /**
     * Unlike get(), this message carries no channel field.
     */
    public static final String getWorkMode = "{\"id\":4100,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"WorkMode.Mode\"}}";
    public static final String getTF = get(1620, "Record");
    /**
     * Here params is null and id is written last; key order has no meaning in JSON.
     */
    public static final String getHaveSDCard = "{\"method\":\"storage.getDeviceNames\",\"params\":null,\"id\":190}";
    /**
     * Upgrade progress, answered under id 192 with params.state and params.progress.
     */
    public static final String getUpdateStatus = "{\"id\":192,\"method\":\"upgrader.getState\",\"params\":null}";
    public static final String getUpdateStatusDone = "{\"id\":194,\"method\":\"upgrader.clearState\",\"params\":null}";
    /**
     * Battery state, answered under id 1001 with params.state.battery[].
     */
    public static final String getpowerState = "{\"id\":1001,\"method\":\"devicePower.getState\",\"params\":null}";
    public static final String setReDevNet = "{\"id\":196,\"method\":\"netApp.resetNetConfig\",\"params\":null}";
    /**
     * Keep a sleeping (battery) device awake.
     */
    public static final String keeplive = "{\"id\":197,\"method\":\"global.keepAlive\",\"params\":{\"timeout\":20}}";
    /**
     * Same call as keeplive, with timeout 60 instead of 20 and its own id 198.
     */
    public static final String keeplives = "{\"id\":198,\"method\":\"global.keepAlive\",\"params\":{\"timeout\":60}}";
}
