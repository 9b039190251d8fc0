/*
 * Static device actions sent as raw JSON through MNJni.RequestWithMsgTunnel.
 */
package com.dev.config;

import MNSDK.MNJni;

import com.cyravio.camera.BaseApplication;

/**
 * @des 设备操作
 */
public class DevSetConfigManager {

    /**
     * Fire and forget: the device drops off line while it restarts, so no reply is awaited.
     */
    public static void rebootDevice(String sn) {
        // Runs on BaseApplication.threadPool, so the caller's thread never waits for the native
        // call.
        BaseApplication.threadPool.execute(() ->
                MNJni.RequestWithMsgTunnel(sn, "{\"id\":193,\"method\":\"magicBox.reboot\",\"params\":null}"));
    }
}
