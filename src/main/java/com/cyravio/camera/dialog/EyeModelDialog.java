/*
 * Three-option picker built on OptionPickDialog that maps indices 0, 1 and 2 to the auto, open and
 * close callbacks. The flip and mirror flags are only stored here and are never read inside this
 * class.
 */
package com.cyravio.camera.dialog;

import android.content.Context;

import com.cyravio.camera.R;

/**
 * Picks the day/night (colour) mode: auto, always colour (open) or always black-and-white
 * (close). showDialog also keeps the picture's flip and mirror for callers that send them along.
 */
public class EyeModelDialog extends OptionPickDialog {
    private final OnCallback mCallback;
    /** Flip state given to showDialog. */
    public boolean table1;
    /** Mirror state given to showDialog. */
    public boolean mirror;

    /**
     * type: kind of device the dialog is for; only 0 (cameras) is used.
     */
    public EyeModelDialog(Context context, int type, OnCallback callback) {
        super(context, R.string.set_auto, R.string.set_open, R.string.set_close);
        this.mCallback = callback;
    }

    /**
     * Stores both flags in the public fields before showing. A callback that reads table1 and
     * mirror therefore sees the values of this opening.
     */
    public void showDialog(boolean flip, boolean mirror) {
        this.table1 = flip;
        this.mirror = mirror;
        show();
    }

    public void setViewAuto() {
        setSelected(0);
    }

    public void setViewOpen() {
        setSelected(1);
    }

    public void setViewClose() {
        setSelected(2);
    }

    @Override
    protected void onOption(int index) {
        if (index == 0) {
            mCallback.onAutoCall();
        } else if (index == 1) {
            mCallback.onOpenCall();
        } else {
            mCallback.onCloseCall();
        }
    }

    public interface OnCallback {
        void onAutoCall();

        void onOpenCall();

        void onCloseCall();
    }
}
