/*
 * Reuses the single-camera alarm screen for an NVR and adds a channel picker. Choosing a channel
 * stores its zero-based index in channelId and reloads that channel's push config. Every later
 * read and write then uses that channel.
 */
package com.cyravio.camera.activity.devconfiguration;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.cyravio.camera.R;

/**
 * Alarm notifications of an NVR ("device"), one push config per channel: the channel row picks the
 * channel whose push switch is shown.
 */
public class DevNvrNotificationsSetAcctivity extends DevSetAlarmActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTvTitle(getString(R.string.tv_nvr_settings));
        // The channel count falls back to 4 when the device reports none; rows are numbered from 1
        // while channelId stays zero-based.
        int count = device.getChannels() > 0 ? device.getChannels() : 4;
        String[] names = new String[count];
        for (int i = 0; i < count; i++) {
            names[i] = getString(R.string.set_channel_no_name, String.valueOf(i + 1));
        }
        sivChannel.setVisibility(View.VISIBLE);
        sivChannel.setRightText(names[0]);
        sivChannel.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setSingleChoiceItems(names, channelId, (dialog, which) -> {
                    dialog.dismiss();
                    channelId = which;
                    sivChannel.setRightText(names[which]);
                    loadConfig();
                }).show());
    }

    /**
     * showPush calls this after setting row visibility, so these rows stay hidden even while push
     * is on.
     */
    @Override
    protected void showLevel() {
        // Sensitivity and the advanced switches belong to the cameras, not to the NVR's channels.
        sivSensitivity.setVisibility(View.GONE);
        sivAdvanced.setVisibility(View.GONE);
    }
}
