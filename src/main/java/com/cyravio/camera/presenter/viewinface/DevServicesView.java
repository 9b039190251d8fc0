/*
 * Receives a DevServicesBean on success or an error string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.DevServicesBean;

public interface DevServicesView {
    void onGetDevServicesSuc(DevServicesBean bean);

    void onGetDevServicesFailed(String err);
}
