/*
 * Not a dialog itself: each call to show builds a new RuleAlertDialog with OK and Cancel. OK reads
 * the listener at click time, so a listener set after show is still called; Cancel has no action.
 */
package com.cyravio.camera.views;

import android.content.Context;

import com.cyravio.camera.R;
import com.cyravio.camera.widget.RuleAlertDialog;

/**
 * Confirms formatting the memory card; OK is reported through OnClickOK.
 */
public class TFFormatDlg {
    private final Context mContext;
    private OnFormatLinstener mListener;

    public TFFormatDlg(Context context) {
        this.mContext = context;
    }

    public void setOnFormatLinstener(OnFormatLinstener listener) {
        this.mListener = listener;
    }

    public void show() {
        new RuleAlertDialog(mContext).builder()
                .setTitle(mContext.getString(R.string.notifyTitle))
                .setMsg(mContext.getString(R.string.ui_tf_format_msg))
                .setPositiveButton(mContext.getString(R.string.label_ok), v -> {
                    if (mListener != null) {
                        mListener.OnClickOK();
                    }
                })
                .setNegativeButton(mContext.getString(R.string.label_cancel), null)
                .show();
    }

    public interface OnFormatLinstener {
        void OnClickOK();
    }
}
