/*
 * Two-option picker built on OptionPickDialog, where index 0 is backlight on and index 1 is off.
 */
package com.cyravio.camera.dialog;

import android.content.Context;

import com.cyravio.camera.R;

/**
 * Turns backlight compensation on or off.
 */
public class BackLightDialog extends OptionPickDialog {
    private final OnCallback mCallback;

    public BackLightDialog(Context context, OnCallback callback) {
        super(context, R.string.backlight_open, R.string.backlight_close);
        this.mCallback = callback;
    }

    /**
     * Only highlights the option that matches the device's current state. It sends nothing.
     */
    public void setViewOpen() {
        setSelected(0);
    }

    public void setViewClose() {
        setSelected(1);
    }

    @Override
    protected void onOption(int index) {
        if (index == 0) {
            mCallback.onOpenBack();
        } else {
            mCallback.onCloseBack();
        }
    }

    public interface OnCallback {
        void onCloseBack();

        void onOpenBack();
    }
}
