/*
 * Reads and sets a device's net-light setting over MsgTunnel and reports each reply to the
 * NetLightCallBack, unless onRelease has cleared it.
 */
package com.dev.config;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.NetLightCallBean;

/**
 * @des 呼吸灯(网络状态灯)设置
 */
public class BreathingLightManager implements BaseReqManager {

    DevSetInterface.NetLightCallBack mCallBack;

    public BreathingLightManager(DevSetInterface.NetLightCallBack callBack) {
        mCallBack = callBack;
    }

    public void getNetLightConfig(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getNetLightConfig\"}", NetLightCallBean.class, bean -> {
            // A reply arriving after onRelease is dropped.
            if (mCallBack == null) return;
            // Success needs a parsed reply, a true result flag and non-null params; anything else
            // goes to the error callback.
            if (bean != null && bean.isResult() && bean.getParams() != null) {
                mCallBack.onNetLightCallBack(bean);
            } else {
                mCallBack.onNetLightCallBackErr();
            }
        });
    }

    public void setNetLightConfig(String sn, boolean netLight) {
        // The boolean is written straight into the JSON as a literal, so true gives
        // "NetLight":true.
        MsgTunnel.call(sn, "{\"method\":\"setNetLightConfig\",\"params\":{\"NetLight\":" + netLight + "}}", DevSetBaseBean.class, bean -> {
            if (mCallBack == null) return;
            if (bean != null) {
                // The listener reads the result flag itself.
                mCallBack.onSetNetLightCallBack(bean);
            } else {
                // Only an unparsed or missing reply counts as an error here.
                mCallBack.onSetNetLightCallBackErr();
            }
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
