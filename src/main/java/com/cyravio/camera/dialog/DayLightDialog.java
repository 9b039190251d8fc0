/*
 * Two-option picker built on OptionPickDialog: index 0 reports onOnCall and index 1 reports
 * onOffCall.
 */
package com.cyravio.camera.dialog;

import android.content.Context;

import com.cyravio.camera.R;

/**
 * Turns daylight saving time on or off.
 */
public class DayLightDialog extends OptionPickDialog {
    private final OnCallback mCallback;

    public DayLightDialog(Context context, OnCallback callback) {
        super(context, R.string.dev_daylight_dialog_on, R.string.dev_daylight_dialog_off);
        this.mCallback = callback;
    }

    /**
     * setViewOn and setViewoff only recolour the options to show the current setting. Neither one
     * calls back.
     */
    public void setViewOn() {
        setSelected(0);
    }

    public void setViewoff() {
        setSelected(1);
    }

    @Override
    protected void onOption(int index) {
        if (index == 0) {
            mCallback.onOnCall();
        } else {
            mCallback.onOffCall();
        }
    }

    public interface OnCallback {
        void onOnCall();

        void onOffCall();
    }
}
