/*
 * Reuses one Runnable on a main-looper Handler, so every OnTimerRun and OnTimerFinished arrives on
 * the main thread. postDelayed first removes any pending copy and resets the counters, so only one
 * chain is queued per instance. Each run queues the next one before calling the listener, so a
 * listener that calls stopPostDelay ends the chain.
 */
package com.cyravio.camera.widget;

import android.os.Handler;
import android.os.Looper;

import com.cyravio.camera.utils.PointDevUpFirmManager;

/**
 * Repeating task on the main thread. postDelayed(interval, count) runs OnTimerRun every interval
 * ms; after count runs it reports OnTimerFinished and stops. count 0 repeats until
 * stopPostDelay.
 */
public class MTimerTask {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnTimerListener mListener;
    private long mInterval;
    private long mCount;
    private long mRuns;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mRuns++;
            // With count 3, runs 1 and 2 queue another run and run 3 is the last; a count of 0 or
            // less never makes last true.
            boolean last = mCount > 0 && mRuns >= mCount;
            if (!last) {
                // Queued before the callback, so stopPostDelay called from OnTimerRun still
                // removes it.
                mHandler.postDelayed(this, mInterval);
            }
            // Without a listener, runs are still counted and queued.
            if (mListener != null) {
                mListener.OnTimerRun();
                if (last) {
                    mListener.OnTimerFinished();
                }
            }
        }
    };

    public MTimerTask() {
    }

    public MTimerTask(OnTimerListener listener) {
        this.mListener = listener;
    }

    public void setOnTimerListener(OnTimerListener listener) {
        this.mListener = listener;
    }

    public void postDelayed(long intervalMs, long count) {
        stopPostDelay();
        mInterval = intervalMs;
        mCount = count;
        mRuns = 0;
        // The first run comes one interval after this call, not at once.
        mHandler.postDelayed(mRunnable, intervalMs);
    }

    public void stopPostDelay() {
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Stops the runs left pending for device devSn before a screen takes the task over (it then
     * sets its own listener); the device's point record stays with the caller.
     */
    public void stopTimeoutDelay(String devSn, PointDevUpFirmManager.DetailBean detailBean) {
        stopPostDelay();
    }

    public interface OnTimerListener {
        void OnTimerRun();

        void OnTimerFinished();
    }
}
