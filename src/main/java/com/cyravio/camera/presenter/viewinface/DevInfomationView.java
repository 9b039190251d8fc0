/*
 * Receives a DevInfomationBean on success or an error string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.DevInfomationBean;

public interface DevInfomationView {
    void onSuccInfo(DevInfomationBean bean);

    void onError(String error);
}
