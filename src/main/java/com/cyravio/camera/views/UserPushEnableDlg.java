/*
 * A two-option dialog whose index 0 is "open" and index 1 is "close".
 */
package com.cyravio.camera.views;

import android.content.Context;

import com.cyravio.camera.R;
import com.cyravio.camera.dialog.OptionPickDialog;

/**
 * Turns the account's alarm notifications on or off.
 */
public class UserPushEnableDlg extends OptionPickDialog {
    private OnUserPushLinstener mListener;

    public UserPushEnableDlg(Context context) {
        super(context, R.string.set_open, R.string.set_close);
    }

    public void setOnUserPushLinstener(OnUserPushLinstener listener) {
        this.mListener = listener;
    }

    /**
     * enable: the current setting, 0 = off.
     */
    public void showDlg(int enable) {
        // 0 (off) preselects close at index 1; any other value preselects open at index 0.
        setSelected(enable == 0 ? 1 : 0);
        show();
    }

    @Override
    protected void onOption(int index) {
        if (mListener != null) {
            // Index 0 is the open option, so true means turn notifications on.
            mListener.onUserPushEnable(index == 0);
        }
    }

    public interface OnUserPushLinstener {
        void onUserPushEnable(boolean open);
    }
}
