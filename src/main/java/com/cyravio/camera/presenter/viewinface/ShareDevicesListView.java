/*
 * Callbacks delivering the shared device list as a CloudDeviceBean, or a failure message.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.CloudDeviceBean;

public interface ShareDevicesListView {
    void onGetShareDevListSuc(CloudDeviceBean bean);

    void onGetShareDevListFailed(String msg);
}
