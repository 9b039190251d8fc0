/*
 * Receives a DevInfoStateBean on success or an error string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.DevInfoStateBean;

public interface DevStateView {
    void onSuccState(DevInfoStateBean bean);

    void onError(String error);
}
