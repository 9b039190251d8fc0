/*
 * Reuses the new-device alarm screen and overrides its sensitivity hooks. It hides the advanced
 * row, opens the old sensitivity screen with the device serial, and shows the returned level as a
 * word.
 */
package com.cyravio.camera.activity.devconfig_old;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyravio.camera.activity.devconfiguration.DevSetAlarmActivity;

/**
 * Alarm notifications of an old-protocol device ("device"): the push switch as for new devices, the
 * motion sensitivity on the device itself (Old_DevSetSmartActivity, level 1/50/100 back under "level"
 * with result 20); the advanced push switches do not exist there.
 */
public class Old_DevSetAlarmActivity extends DevSetAlarmActivity {
    /**
     * -1 until a level comes back, which showLevel shows as blank.
     */
    private int smartLevel = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sivAdvanced.setVisibility(View.GONE);
    }

    @Override
    protected void openSensitivity() {
        startActivityForResult(new Intent(this, Old_DevSetSmartActivity.class).putExtra("devSn", device.getSn()), 2);
    }

    @Override
    protected void showLevel() {
        sivAdvanced.setVisibility(View.GONE);
        // Above 66 is High, 34 to 66 is Medium and 0 to 33 is Low, so 100 gives High, 50 gives
        // Medium and 1 gives Low.
        sivSensitivity.setRightText(smartLevel < 0 ? "" : smartLevel > 66 ? "High" : smartLevel > 33 ? "Medium" : "Low");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a missing intent leaves smartLevel and the label as they were.
        if (requestCode == 2 && resultCode == 20 && data != null) {
            smartLevel = data.getIntExtra("level", smartLevel);
            showLevel();
        }
    }
}
