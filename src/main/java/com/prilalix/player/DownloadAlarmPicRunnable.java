/*
 * Runnable that asks the native layer to download one alarm's picture from the device.
 */
package com.prilalix.player;

import MNSDK.MNJni;

import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.utils.LogUtil;

class DownloadAlarmPicRunnable implements Runnable {
    final PrilaLixPlayControl playControl;
    final AlarmsBean alarm;

    DownloadAlarmPicRunnable(PrilaLixPlayControl prilaLixPlayControl, AlarmsBean alarmsBean) {
        this.playControl = prilaLixPlayControl;
        this.alarm = alarmsBean;
    }

    public void run() {
        // Passes the device serial, 0, the device image path and the alarm id to
        // DownloadAlarmPicData, and logs the value it returns.
        LogUtil.i("4gDev", "点击：去下载 111  设备拿   失败了做重连===>" + MNJni.DownloadAlarmPicData(alarm.getDeviceSn(), 0, alarm.getDevImagePath(), alarm.getAlarmId()));
    }
}
