/*
 * Two-option picker built on OptionPickDialog: index 0 reports onphoneCall for two-way talk, and
 * index 1 reports onTalkCall for hold-to-talk.
 */
package com.cyravio.camera.dialog;

import android.content.Context;

import com.cyravio.camera.R;

/**
 * Picks the talk mode of the live screen: two-way call (top) or hold-to-talk.
 */
public class PhoneDialog extends OptionPickDialog {
    private final OnPhoneCallback mCallback;

    public PhoneDialog(Context context, OnPhoneCallback callback) {
        super(context, R.string.set_phone, R.string.set_talk);
        this.mCallback = callback;
    }

    /**
     * setViewTop marks index 0 and setViewDown marks index 1. Neither one calls back.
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
            mCallback.onphoneCall();
        } else {
            mCallback.onTalkCall();
        }
    }

    public interface OnPhoneCallback {
        void onphoneCall();

        void onTalkCall();
    }
}
