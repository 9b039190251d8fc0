/*
 * Receives a CloudDeviceBean on success or a message string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.CloudDeviceBean;

public interface CloudDevicesView {
    void onSuccCloud(CloudDeviceBean bean);

    void onErrorCloudDevices(String msg);
}
