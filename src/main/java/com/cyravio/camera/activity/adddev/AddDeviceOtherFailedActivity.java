/*
 * Reuses the failure screen and its buttons, changing only the message.
 */
package com.cyravio.camera.activity.adddev;

/**
 * Adding failed after the device was reached: the bind was refused by the device SDK or the server.
 * "codeTip" holds the code, "code" the SDK and server states shown for support.
 */
public class AddDeviceOtherFailedActivity extends AddDeviceFailedActivity {

    @Override
    protected String tipText() {
        // 404 shows net_not_get; any other code, including 0, shows add_addfaiue.
        return tipCode == 404 ? getString(com.cyravio.camera.R.string.net_not_get) : getString(com.cyravio.camera.R.string.add_addfaiue);
    }
}
