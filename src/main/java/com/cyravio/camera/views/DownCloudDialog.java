/*
 * Dialog with a message, a progress bar and a percent label that outside touches do not close;
 * setLodingProgress turns a fraction into the percent shown by both.
 */
package com.cyravio.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyravio.camera.R;

/**
 * Download progress of a clip: a message, a bar and the percentage.
 */
public class DownCloudDialog extends Dialog {
    private final TextView tvMsg;
    private final ProgressBar pbDown;
    private final TextView tvPercent;

    public DownCloudDialog(Context context) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.dialog_download_progress);
        tvMsg = findViewById(R.id.tv_down_msg);
        pbDown = findViewById(R.id.pb_down);
        tvPercent = findViewById(R.id.tv_down_percent);
        setCanceledOnTouchOutside(false);
    }

    /**
     * progress: 0..1.
     */
    public void setLodingProgress(float progress) {
        // Truncated, then clamped: 0.456 gives 45, 1.2 gives 100 and a negative value gives 0.
        int percent = Math.max(0, Math.min(100, (int) (progress * 100)));
        pbDown.setProgress(percent);
        tvPercent.setText(percent + "%");
    }

    public void setContextMsg(String msg) {
        tvMsg.setText(msg);
    }
}
