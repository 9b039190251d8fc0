/*
 * Builds JSON request strings for device settings and sends each one to the device with serial sn
 * through MNJni.RequestWithMsgTunnel. Every method uses a fixed request id, for example 300 to
 * read and 301 to write the day/night colour option, and 4100/4101 to read and write the work
 * mode. Arguments are concatenated directly into the text. Strings are wrapped in quotes, while
 * ints and booleans become bare JSON literals. Most calls send on the caller's thread;
 * setMotionDetect hands the send to BaseApplication.threadPool instead.
 */
package com.cyravio.camera.tools;

import MNSDK.MNJni;

import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.utils.LogUtil;

public class ConfigManager {

    /**
     * 获取日夜颜色
     *
     * @param sn
     */
    public static void getDayNightColor(String sn) {
        String getDayNightColor = "{\"id\":300,\"method\":\"configManager.getConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\"}}";
        MNJni.RequestWithMsgTunnel(sn, getDayNightColor);
    }

    /**
     * 设置日夜颜色
     *
     * @param sn
     * @param type
     */
    public static void setDayNightColor(String sn, int type) {
        // type is inserted as a bare number, so type 2 produces "table":2.
        String setVideoInAttribute = "{\"id\":301,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].DayNightColor\",\"table\":" + type + "}}";
        MNJni.RequestWithMsgTunnel(sn, setVideoInAttribute);
    }

    /**
     * vide 镜像
     *
     * @param sn
     * @param ischeck
     */
    public static void setVideoCap(String sn, boolean ischeck) {
        // Boolean concatenation yields a JSON literal, so ischeck true produces "table":true for
        // VideoInOptions[0].Mirror.
        String getImageOption = "{\"id\":158,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"VideoInOptions[0].Mirror\",\"table\":" + ischeck + "}}";
        MNJni.RequestWithMsgTunnel(sn, getImageOption);
    }

    /**
     * 侦察告警
     *
     * @param sn
     * @param ischeck
     */
    public static void setMotionDetect(final String sn, boolean ischeck) {
        // Declared final so the Runnable can capture it. The message also carries a fixed session
        // value and an empty options string, and it is sent from the thread pool so the caller
        // does not wait on the tunnel.
        final String setDynictrue = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MotionDetect[0].Enable\",\"table\":" + ischeck + ",\"options\":\"\"},\"session\":1688997190,\"id\":400}";
        BaseApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(sn, setDynictrue);
            }
        });
    }

    /**
     * 设置离线语音
     *
     * @param sn
     * @param ischeck
     */
    public static void setCamOfflinePrompt(String sn, boolean ischeck) {
        // Toggles VoiceEnable under the event handler of WirelessStatus.CannotConnectAP.
        String setMotionDetectChannel = "{\"id\":303,\"method\":\"configManager.setConfig\",\"params\":{\"channel\":0,\"name\":\"WirelessStatus.CannotConnectAP.EventHandler.VoiceEnable\",\"table\":" + ischeck + "}}";
        MNJni.RequestWithMsgTunnel(sn, setMotionDetectChannel);
    }

    /**
     * 设置告警录像
     *
     * @param sn
     * @param ischeck
     */
    public static void setAlarmCloudRecord(String sn, boolean ischeck) {
        String setMNAlarmInAttribute = "{\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"MNAlarmCloudRecord[0].Enable\",\"table\":" + ischeck + ",\"options\":\"\"},\"id\":152}";
        MNJni.RequestWithMsgTunnel(sn, setMNAlarmInAttribute);
    }

    /**
     * 添加摄像机
     *
     * @param sn
     */
    public static void wirelessPairStart(String sn) {
        // Start and stop pairing use the same netApp.wirelessPair method. They differ only in the
        // action value and the ids, 4001 here and 4002 in wirelessPairStop.
        String getProductDefinition = "{ \"id\":4001,\"method\":\"netApp.wirelessPair\",\"params\":{\"action\":\"Start\"}}";
        MNJni.RequestWithMsgTunnel(sn, getProductDefinition);
    }

    /**
     * 停止添加摄像机
     *
     * @param sn
     */
    public static void wirelessPairStop(String sn) {
        String getProductDefinition = "{ \"id\":4002,\"method\":\"netApp.wirelessPair\",\"params\":{\"action\":\"Stop\"}}";
        MNJni.RequestWithMsgTunnel(sn, getProductDefinition);
    }

    /**
     * 获取远程设备及其状态
     *
     * @param sn
     */
    public static void getRemoteAndDeviceStatus(String sn) {
        StringBuilder command = new StringBuilder();
        command.append("{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"RemoteDevice\"},\"session\":1,\"id\":4004}");
        command.append(",");
        command.append("{\"id\":4003,\"method\":\"netApp.getRemoteDeviceStatus\",\"session\":1,\"params\":\"\"}");
        // Wraps two calls in one system.multicall. The params array holds the RemoteDevice
        // getConfig (id 4004) and netApp.getRemoteDeviceStatus (id 4003), under an outer id of
        // 4000. getRemoteDevice sends the same 4004 request on its own.
        String getProductDefinition = "{\"id\":4000,\"method\":\"system.multicall\",\"params\":[ " + command.toString() + "]}";
        MNJni.RequestWithMsgTunnel(sn, getProductDefinition);
    }

    /**
     * 获取远程设备
     *
     * @param sn
     */
    public static void getRemoteDevice(String sn) {
        String getProductDefinition = "{\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"RemoteDevice\"},\"session\":1,\"id\":4004}";
        MNJni.RequestWithMsgTunnel(sn, getProductDefinition);
    }

    /**
     * 删除设备
     *
     * @param sn
     * @param deviceSn
     */
    public static void removeRemoteDeviceStatus(String sn, String deviceSn) {
        // deviceSn is placed inside quotes as deviceID. The full request is logged before it is
        // sent.
        String getProductDefinition = "{\"id\":4005,\"method\":\"RemoteDeviceManager.erase\",\"params\":{\"deviceID\":\"" + deviceSn + "\"}}";
        LogUtil.i("ConfigManager", "removeRemoteDeviceStatus : " + getProductDefinition);
        MNJni.RequestWithMsgTunnel(sn, getProductDefinition);
    }

    /**
     * 修改设备通道
     *
     * @param sn
     * @param deviceSn
     * @param channel
     */
    public static void changeDeviceChannel(String sn, String deviceSn, int channel) {
        // deviceSn is quoted, but channel is a bare number, so channel 3 produces "newChannel":3.
        String changeDeviceChannel = "{\"id\":4006,\"method\":\"RemoteDeviceManager.changeDeviceChannel\",\"params\":{\"device\":\"" + deviceSn + "\",\"newChannel\":" + channel + "}}";
        LogUtil.i("ConfigManager", "changeDeviceChannel : " + changeDeviceChannel);
        MNJni.RequestWithMsgTunnel(sn, changeDeviceChannel);
    }

    /**
     * 获取模式
     *
     * @param sn
     */
    public static void getWorkModeMode(String sn) {
        String getWorkMode = "{\"id\":4100,\"method\":\"configManager.getConfig\",\"params\":{\"name\":\"WorkMode.Mode\"}}";
        MNJni.RequestWithMsgTunnel(sn, getWorkMode);
    }

    /**
     * 设置模式
     *
     * @param sn
     * @param mode
     */
    public static void setWorkModeMode(String sn, String mode) {
        // mode is written as a quoted JSON string, so mode "X" produces "table":"X".
        String setWorkMode = "{\"id\":4101,\"method\":\"configManager.setConfig\",\"params\":{\"name\":\"WorkMode.Mode\",\"table\":\"" + mode + "\"}}";
        MNJni.RequestWithMsgTunnel(sn, setWorkMode);
    }
}
