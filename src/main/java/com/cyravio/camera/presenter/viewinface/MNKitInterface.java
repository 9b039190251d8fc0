/*
 * Holder for nested callback types. GetBatteryCallBack delivers an MBatteryBean or a message.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.MBatteryBean;

public interface MNKitInterface {

    interface GetBatteryCallBack {
        void onGetBatterySuc(MBatteryBean bean);

        void onGetBatteryFailed(String msg);
    }
}
