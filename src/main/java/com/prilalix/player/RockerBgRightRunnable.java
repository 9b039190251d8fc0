/*
 * Runnable that sets the PTZ rocker background to its right-direction image, using the e_ image
 * when the device type is 13.
 */
package com.prilalix.player;

import com.cyravio.camera.R;

class RockerBgRightRunnable implements Runnable {
    final PrilaLixPlayControl playControl;

    RockerBgRightRunnable(PrilaLixPlayControl prilaLixPlayControl) {
        this.playControl = prilaLixPlayControl;
    }

    public void run() {
        // The device must be set before this runs, or getType() throws NullPointerException.
        if (playControl.mDevice.getType() == 13) {
            playControl.rvRockerViewBg.setBackgroundResource(R.mipmap.e_full_yuntai_rocker_bg_right);
        } else {
            playControl.rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_right);
        }
    }
}
