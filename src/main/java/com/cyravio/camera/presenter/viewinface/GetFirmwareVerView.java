/*
 * Success carries a FirmwareVerBean plus an int action; failure carries an error string.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.FirmwareVerBean;

public interface GetFirmwareVerView {
    void GetFirmwareVerSuc(FirmwareVerBean bean, int action);

    void GetFirmwareVerFailed(String error);
}
