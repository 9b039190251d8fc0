/*
 * Sends storage, product-definition and reboot requests as JSON strings to the device with serial
 * sn over MNJni.RequestWithMsgTunnel. formatPatition and reboot run the send on
 * BaseApplication.threadPool; the other methods send on the caller's thread. FORMAT_SD_CARD_ID
 * exposes the id used by the format request.
 */
package com.cyravio.camera.tools;

import MNSDK.MNJni;

import com.cyravio.camera.BaseApplication;

public class DevStorageManager {

    /**
     * Equal to the id literal 3000 inside formatPatition's request, so the two must change
     * together.
     */
    public final static int FORMAT_SD_CARD_ID = 3000;

    /**
     * 获取设备名
     *
     * @param sn
     */
    public static void getDeviceName(String sn) {
        String getDeviceNames = "{\"method\":\"storage.getDeviceNames\",\"params\":null,\"id\":190}";
        MNJni.RequestWithMsgTunnel(sn, getDeviceNames);
    }

    /**
     * 格式化
     *
     * @param sn
     * @param dev
     */
    public static void formatPatition(final String sn, String dev) {
        // dev is inserted unquoted as the pointer value, so it must already be a JSON literal such
        // as a quoted string or a number. The partition is fixed at 0 and the session value is
        // fixed.
        final String setP = "{\"method\":\"devStorage.formatPatition\",\"params\":{\"pointer\" : " + dev + ",\"part\" : 0},\"session\":524068813,\"id\":3000}";
        BaseApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                MNJni.RequestWithMsgTunnel(sn, setP);
            }
        });
    }

    /**
     * 获取sd卡是否初始化成功
     *
     * @param sn
     */
    public static void tfCardInit(String sn) {
        // Uses the same magicBox.getProductDefinition call as getRtspSupport. The two differ only
        // in the name queried and the id, 3010 here and 3110 there.
        String getProductDefinition = "{\"id\":3010,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SDcardInit\"}}";
        MNJni.RequestWithMsgTunnel(sn, getProductDefinition);
    }

    /**
     * 获取是否支持RTSP预览
     *
     * @param sn
     */
    public static void getRtspSupport(String sn) {
        String getProductDefinition = "{\"id\":3110,\"method\":\"magicBox.getProductDefinition\",\"params\":{\"name\":\"SupportRtsp\"}}";
        MNJni.RequestWithMsgTunnel(sn, getProductDefinition);
    }


    /**
     * 重启设备
     */
    public static void reboot(final String sn) {
        BaseApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                String magicBox = "{\"id\":193,\"method\":\"magicBox.reboot\",\"params\":null}";
                MNJni.RequestWithMsgTunnel(sn, magicBox);

            }
        });
    }
}
