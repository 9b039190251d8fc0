/*
 * Queries a device's power state over MsgTunnel and passes the DoorBatteryBean to
 * GetPowerStateCallBack until onRelease clears it.
 */
package com.dev.config;

import com.dev.config.bean.DoorBatteryBean;

/**
 * @des 低功耗设备电量查询
 */
public class DevPowerManager implements BaseReqManager {

    DevSetInterface.GetPowerStateCallBack mCallBack;

    public DevPowerManager(DevSetInterface.GetPowerStateCallBack callBack) {
        mCallBack = callBack;
    }

    public void getPowerState(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getPowerState\"}", DoorBatteryBean.class, bean -> {
            if (mCallBack == null) return;
            // Only the result flag is checked; params are not tested for null here.
            if (bean != null && bean.isResult()) {
                mCallBack.onGetPowerStateCallBack(bean);
            } else {
                mCallBack.onGetPowerStateCallBackErr();
            }
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
