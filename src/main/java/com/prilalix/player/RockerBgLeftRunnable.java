/*
 * Runnable that sets the PTZ rocker background to its left-direction image, using the e_ image
 * when the device type is 13.
 */
package com.prilalix.player;

import com.cyravio.camera.R;

class RockerBgLeftRunnable implements Runnable {
    final PrilaLixPlayControl playControl;

    RockerBgLeftRunnable(PrilaLixPlayControl prilaLixPlayControl) {
        this.playControl = prilaLixPlayControl;
    }

    public void run() {
        // The device must be set before this runs, or getType() throws NullPointerException.
        if (playControl.mDevice.getType() == 13) {
            playControl.rvRockerViewBg.setBackgroundResource(R.mipmap.e_full_yuntai_rocker_bg_left);
        } else {
            playControl.rvRockerViewBg.setBackgroundResource(R.mipmap.full_yuntai_rocker_bg_left);
        }
    }
}
