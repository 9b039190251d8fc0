/*
 * Receives a DevServicesListBean on success or a message string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.DevServicesListBean;

public interface DevServicesListsView {
    void onGetDevServicesListSuc(DevServicesListBean bean);

    void onGetDevServicesListFailed(String msg);
}
