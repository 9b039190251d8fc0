/*
 * Reuses the old upgrade screen. In onClick, after the parent's handling, it finishes the camera
 * settings and main settings screens, reached through their static getInstance, and skips any that
 * returns null.
 */
package com.cyravio.camera.activity.devconfiguration;

import com.cyravio.camera.activity.devconfig_old.Old_DevUpFirmActivity;

/**
 * Firmware upgrade of a new-protocol device, opened from its settings with the same extras as the
 * old-protocol screen (dev_name, uuid, ver, upver, file_desc, md, pPkgUrl, size). The upgrade runs the
 * same way; once it starts, the new settings screens close as well.
 */
public class DevUpFirmActivity extends Old_DevUpFirmActivity {

    @Override
    public void onClick() {
        // The parent's handling runs before the screens are closed.
        super.onClick();
        if (DevCameraSetActivity.getInstance() != null) {
            DevCameraSetActivity.getInstance().finish();
        }
        if (DevSetMainActivity.getInstance() != null) {
            DevSetMainActivity.getInstance().finish();
        }
    }
}
