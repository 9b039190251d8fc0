/*
 * Two-option picker built on OptionPickDialog: index 0 reports ontopCall and index 1 reports
 * ondownCall.
 */
package com.cyravio.camera.dialog;

import android.content.Context;

import com.cyravio.camera.R;

/**
 * Picks how the camera is mounted: upright (top) or upside down.
 */
public class CameraDialog extends OptionPickDialog {
    private final OnCallback mCallback;

    public CameraDialog(Context context, OnCallback callback) {
        super(context, R.string.set_top, R.string.set_down);
        this.mCallback = callback;
    }

    /**
     * Only highlights the option to reflect the current mounting before the dialog shows. No
     * callback fires.
     */
    public void setViewTop() {
        setSelected(0);
    }

    public void setViewDown() {
        setSelected(1);
    }

    @Override
    protected void onOption(int index) {
        if (index == 0) {
            mCallback.ontopCall();
        } else {
            mCallback.ondownCall();
        }
    }

    public interface OnCallback {
        void ontopCall();

        void ondownCall();
    }
}
