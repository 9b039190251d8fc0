/*
 * Success and error callbacks delivering a ServerStatusBean or an error text.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.ServerStatusBean;

public interface SeverStatusUpdatingView {
    void onSuccSeverStatusCallback(ServerStatusBean bean);

    void onErrorSeverStatusCallback(String error);
}
