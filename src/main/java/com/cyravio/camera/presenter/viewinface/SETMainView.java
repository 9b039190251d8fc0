/*
 * Success and error callbacks for a name-setting request and for a firmware version request.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.FirmVersionBean;

public interface SETMainView {
    void onReqSetNameSuccess(BaseBean bean);

    void onReqSetMameError(String error);

    void onSuccFirmVersion(FirmVersionBean bean);

    void onErrorFirmVersion(String error);
}
