/*
 * A two-row picker on ChoicePopWindow whose codes 0 and 1 are passed to the listener and accepted
 * by setStreamCode unchanged. The package-private constructor lets StreamCodeSwitchPopH choose the
 * dark style.
 */
package com.cyravio.camera.views;

import android.content.Context;

import com.cyravio.camera.R;

/**
 * Video quality choice of the live screen: code 0 HD (main stream), 1 smooth (sub stream).
 */
public class StreamCodeSwitchPopWindow extends ChoicePopWindow {
    private OnStreamCodeChangedListener mListener;

    public StreamCodeSwitchPopWindow(Context context) {
        // Public callers always get dark set to false.
        this(context, false);
    }

    StreamCodeSwitchPopWindow(Context context, boolean dark) {
        super(context, dark, texts(context, R.string.ui_stream_hd, R.string.ui_stream_smooth), new int[]{0, 1});
    }

    public void setOnStreamCodeChangedListener(OnStreamCodeChangedListener listener) {
        this.mListener = listener;
    }

    public void setStreamCode(int streamCode) {
        setSelectedCode(streamCode);
    }

    @Override
    protected void onChoice(int code) {
        if (mListener != null) {
            mListener.onStreamCodeChanged(code);
        }
    }

    public interface OnStreamCodeChangedListener {
        void onStreamCodeChanged(int streamCode);
    }
}
