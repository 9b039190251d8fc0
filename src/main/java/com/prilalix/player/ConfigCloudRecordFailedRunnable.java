/*
 * Runnable that logs that tryLock failed while setting up the 24-hour cloud record task. It then
 * hands off to the play control's connect-failure handler, mnts_Connect_failed.
 */
package com.prilalix.player;

import com.cyravio.camera.utils.LogUtil;

class ConfigCloudRecordFailedRunnable implements Runnable {
    final PrilaLixPlayControl playControl;

    ConfigCloudRecordFailedRunnable(PrilaLixPlayControl prilaLixPlayControl) {
        this.playControl = prilaLixPlayControl;
    }

    public void run() {
        LogUtil.i(playControl.TAG, "===setConfig24HCloudRecordAutoTask :: tryLock failed mnts_Connect_failed ==");
        playControl.mnts_Connect_failed();
    }
}
