/*
 * Queries the device's time zone over MsgTunnel and hands the parsed reply, whatever its result
 * flag, to the TimeZoneConfigCallBack; only a missing reply goes to the Err method.
 */
package com.dev.config;

import com.dev.config.bean.TimeZoneBean;

/**
 * @des 设备时区查询
 */
public class TimeZoneManager implements BaseReqManager {

    DevSetInterface.TimeZoneConfigCallBack mCallBack;

    public TimeZoneManager(DevSetInterface.TimeZoneConfigCallBack callBack) {
        mCallBack = callBack;
    }

    public void getTimeZoneConfig(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getTimeZoneConfig\"}", TimeZoneBean.class, bean -> {
            if (mCallBack == null) return;
            if (bean != null) {
                mCallBack.onTimeZoneConfigCallBack(bean);
            } else {
                mCallBack.onTimeZoneConfigBackErr();
            }
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
