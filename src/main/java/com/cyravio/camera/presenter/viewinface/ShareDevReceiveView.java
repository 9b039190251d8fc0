/*
 * Callbacks for receiving a shared device, carrying no data on either outcome.
 */
package com.cyravio.camera.presenter.viewinface;

public interface ShareDevReceiveView {
    void onShareReceiveSuc();

    void onShareReceiveFailed();
}
