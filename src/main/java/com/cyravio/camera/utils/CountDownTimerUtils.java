/*
 * A thin abstract layer over the platform CountDownTimer that adds no behavior of its own, so
 * timing, ticks and cancel all come from the base class.
 */
package com.cyravio.camera.utils;

import android.os.CountDownTimer;

/**
 * Count-down for code buttons and splash screens; subclasses give onTick and onFinish.
 */
public abstract class CountDownTimerUtils extends CountDownTimer {

    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
