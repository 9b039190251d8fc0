/*
 * Waiting dialog built on the shared loading layout. setContextMsg writes the message and also
 * sets its label visible, so the text shows even if the layout starts with the label hidden.
 */
package com.cyravio.camera.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cyravio.camera.R;

/**
 * Waiting notice while a device (often on a slow mobile link) installs new firmware.
 */
public class FirmWaitFourGDialog extends Dialog {
    private final TextView tvMsg;

    public FirmWaitFourGDialog(Context context) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_loading_view);
        tvMsg = findViewById(R.id.tv_loading);
    }

    public void setContextMsg(String msg) {
        tvMsg.setText(msg);
        tvMsg.setVisibility(TextView.VISIBLE);
    }
}
