/*
 * A speed picker on ChoicePopWindow listing 2x, 1x and 0.5x from top to bottom. Each row's code is
 * a SPEED_ constant, so the listener and setPlaySpeed work with those constants and not with row
 * positions. 1x is selected when the picker is created.
 */
package com.cyravio.camera.views;

import android.content.Context;

import com.cyravio.camera.R;

/**
 * Playback speed choice: 2x, 1x or 0.5x.
 */
public class SpeedAdjustPopWindow extends ChoicePopWindow {
    /**
     * These are codes, not list positions: 0.5x is code 0 but sits in the last row.
     */
    public static final int SPEED_0_5X = 0;
    public static final int SPEED_1X = 1;
    public static final int SPEED_2X = 2;
    private OnPlaySpeedChangedListener mListener;

    public SpeedAdjustPopWindow(Context context) {
        super(context, false, texts(context, R.string.two_speed_play, R.string.one_speed_play, R.string.slow_play),
                new int[]{SPEED_2X, SPEED_1X, SPEED_0_5X});
        setSelectedCode(SPEED_1X);
    }

    public void setOnPlaySpeedChangedListener(OnPlaySpeedChangedListener listener) {
        this.mListener = listener;
    }

    public void setPlaySpeed(int speed) {
        setSelectedCode(speed);
    }

    @Override
    protected void onChoice(int code) {
        if (mListener != null) {
            mListener.onPlaySpeedChanged(code);
        }
    }

    public interface OnPlaySpeedChangedListener {
        void onPlaySpeedChanged(int speed);
    }
}
