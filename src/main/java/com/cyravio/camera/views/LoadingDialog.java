/*
 * Dialog with a spinner and an optional label. When mTimeOut is positive, each show restarts a
 * one-shot timer on the main looper; if it fires, the dialog closes and the timeout listener is
 * told. Closing through dismiss, or calling onDestory, removes the timer, so nothing is reported
 * afterwards.
 */
package com.cyravio.camera.views;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyravio.camera.R;

/**
 * Spinner dialog. With setTimeOut, each show closes itself after that time and reports
 * OnReqTimerOut to the listener; dismiss cancels the pending timeout.
 */
public class LoadingDialog extends Dialog {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ProgressBar pbLoading;
    private TextView tvLoading;
    private long mTimeOut = 0;
    private OnTimerOutListener mTimerOutListener;

    private final Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // Closes without going through the overridden dismiss. A failure while closing is
            // ignored, so the listener is still called, even when the dialog was already hidden.
            if (isShowing()) {
                try {
                    LoadingDialog.super.dismiss();
                } catch (Exception ignored) {
                }
            }
            if (mTimerOutListener != null) {
                mTimerOutListener.OnReqTimerOut();
            }
        }
    };

    public LoadingDialog(Context context) {
        super(context, R.style.Theme_dialog);
        setContentView(R.layout.dialog_loading_view);
        pbLoading = findViewById(R.id.pb_loading);
        tvLoading = findViewById(R.id.tv_loading);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Colours the spinner with the colour resource colorRes.
     */
    public LoadingDialog setLoadingAVColor(int colorRes) {
        pbLoading.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
        return this;
    }

    /**
     * 0 or less: no timeout.
     */
    public LoadingDialog setTimeOut(long timeOutMs) {
        this.mTimeOut = timeOutMs;
        return this;
    }

    public LoadingDialog setLoadingTVText(String text) {
        tvLoading.setText(text);
        // Null or empty text hides the label, leaving the spinner alone.
        tvLoading.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public void setReqTimeOutLintener(OnTimerOutListener listener) {
        this.mTimerOutListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // Removing first makes a repeated show restart the timer instead of adding a second one:
        // with 10000 ms, shows at 0 s and 4 s time out once, at 14 s. The value is read here, so
        // setTimeOut after show affects only the next show.
        mHandler.removeCallbacks(mTimeOutRunnable);
        if (mTimeOut > 0) {
            mHandler.postDelayed(mTimeOutRunnable, mTimeOut);
        }
    }

    @Override
    public void dismiss() {
        mHandler.removeCallbacks(mTimeOutRunnable);
        // Skips the Dialog close when the dialog is not showing.
        if (isShowing()) {
            super.dismiss();
        }
    }

    /**
     * Drops the pending timeout and the listener.
     */
    public void onDestory() {
        mHandler.removeCallbacksAndMessages(null);
        mTimerOutListener = null;
    }

    public interface OnTimerOutListener {
        void OnReqTimerOut();
    }
}
