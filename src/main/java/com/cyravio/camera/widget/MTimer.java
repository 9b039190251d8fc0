/*
 * Keeps one daemon java.util.Timer thread and reuses it across starts, holding at most one pending
 * task. Every start cancels the previous task, and each task checks at run time that it is still
 * the current one before reporting.
 */
package com.cyravio.camera.widget;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One-shot timer: startTimer(delay) reports OnMTimerFinished(timerId) once, on the timer's own
 * thread, unless stopTimer comes first. Starting again replaces the pending run.
 */
public class MTimer {
    private final OnMTimerListener mListener;
    private final int mTimerId;
    private Timer mTimer;
    private TimerTask mTask;

    public MTimer(OnMTimerListener listener) {
        this(listener, 0);
    }

    public MTimer(OnMTimerListener listener, int timerId) {
        this.mListener = listener;
        this.mTimerId = timerId;
    }

    public synchronized void startTimer(long delayMs) {
        stopTimer();
        if (mTimer == null) {
            // A daemon thread, so a pending run does not keep the process alive; it is created
            // lazily and kept until destory.
            mTimer = new Timer("MTimer-" + mTimerId, true);
        }
        mTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (MTimer.this) {
                    // Cancelling a task does not stop a run already in progress, so a task that
                    // has been replaced or stopped sees mTask changed and returns without
                    // reporting.
                    if (mTask != this) {
                        return;
                    }
                    // Cleared under the lock before the callback, so the listener may start the
                    // timer again from inside it.
                    mTask = null;
                }
                // Called outside the lock, so a slow listener does not block startTimer or
                // stopTimer on other threads.
                if (mListener != null) {
                    mListener.OnMTimerFinished(mTimerId);
                }
            }
        };
        // Timer.schedule rejects a negative delay, so it is clamped to 0 and runs at once.
        mTimer.schedule(mTask, Math.max(0, delayMs));
    }

    public synchronized void stopTimer() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    /**
     * Stops the pending run and ends the timer thread; a later startTimer makes a new one.
     */
    public synchronized void destory() {
        stopTimer();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public interface OnMTimerListener {
        void OnMTimerFinished(int timerId);
    }
}
