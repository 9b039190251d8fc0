/*
 * Get and set pairs: get yields a DevpushConfigBean.PushconfigBean and set yields nothing.
 * Failures carry messages.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.DevpushConfigBean;

public interface DevPushconfigView {
    void onGetDevCfgV3Suc(DevpushConfigBean.PushconfigBean bean);

    void onGetDevCfgFailed(String msg);

    void onSetDevCfgSuc();

    void onSetDevCfgFailed(String msg);
}
