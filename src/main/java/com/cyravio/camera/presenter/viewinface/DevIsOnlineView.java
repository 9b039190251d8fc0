/*
 * Receives a DevIsOnlineBean on success or a message string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.DevIsOnlineBean;

public interface DevIsOnlineView {
    void onGetOnLineStateSucc(DevIsOnlineBean bean);

    void onGetOnLineStateFailed(String msg);
}
