/*
 * Builds the dialog from its layout once in the constructor, and setData only rewrites the
 * message, so it can be called again while the dialog shows. The "don't remind" choice is saved
 * only by the OK button; closing the dialog any other way saves nothing.
 */
package com.cyravio.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyravio.camera.R;
import com.cyravio.camera.bean.WifiSignBean;
import com.cyravio.camera.utils.SharedPreferUtils;

import java.util.List;

/**
 * Warns that the device's Wi-Fi signal is weak. "Don't remind" turns the warning off for this
 * device (setting "devWifiSignal" = "off").
 */
public class WifiDialog extends Dialog {
    private final TextView tvSignal;

    public WifiDialog(Context context, String sn) {
        super(context, R.style.RuleAlertDialogStyle);
        setContentView(R.layout.dialog_wifi_signal);
        tvSignal = findViewById(R.id.tv_wifi_signal);
        CheckBox cbNoRemind = findViewById(R.id.cb_wifi_no_remind);
        findViewById(R.id.btn_wifi_ok).setOnClickListener(v -> {
            // The box is read when OK is pressed, so ticking and unticking before then has no
            // effect.
            if (cbNoRemind.isChecked()) {
                SharedPreferUtils.write("devWifiSignal", sn, "off");
            }
            dismiss();
        });
    }

    /**
     * The weak readings so far; the latest one is shown.
     */
    public void setData(List<WifiSignBean> readings) {
        // A null or empty list leaves the previous message as it was.
        if (readings == null || readings.isEmpty()) {
            return;
        }
        // Only the last reading in the list is used.
        WifiSignBean last = readings.get(readings.size() - 1);
        // A reading without params is shown as signal 0.
        int signal = last.getParams() == null ? 0 : last.getParams().getWifiSignal();
        tvSignal.setText(getContext().getString(R.string.ui_wifi_weak_msg, signal));
    }
}
