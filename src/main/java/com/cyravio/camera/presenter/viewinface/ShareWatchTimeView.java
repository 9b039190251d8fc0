/*
 * Callbacks for a share watch-time request; only the failure carries a message.
 */
package com.cyravio.camera.presenter.viewinface;

public interface ShareWatchTimeView {
    void onShareWatchTimeSuc();

    void onShareWatchTimeFailed(String msg);
}
