/*
 * Reads and toggles the device's daylight saving flag over MsgTunnel and reports to a
 * LocalesConfigCallBack on the main thread. Only a missing or unparsable reply is treated as an
 * error, so listeners must read the result flag themselves.
 */
package com.dev.config;

import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.LocalesConfigBean;

/**
 * @des 夏令时设置
 */
public class LocalesTimeManager implements BaseReqManager {

    DevSetInterface.LocalesConfigCallBack mCallBack;

    public LocalesTimeManager(DevSetInterface.LocalesConfigCallBack callBack) {
        mCallBack = callBack;
    }

    public void getLocalesConfig(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getLocalesConfig\"}", LocalesConfigBean.class, bean -> {
            if (mCallBack == null) return;
            if (bean != null) {
                mCallBack.onLocalesConfigCallBack(bean);
            } else {
                mCallBack.onLocalesConfigBackErr();
            }
        });
    }

    public void setLocalesConfig(String sn, boolean dstEnable) {
        // dstEnable is written as a JSON literal; false, for example, gives params
        // {"DSTEnable":false}.
        MsgTunnel.call(sn, "{\"method\":\"setLocalesConfig\",\"params\":{\"DSTEnable\":" + dstEnable + "}}", DevSetBaseBean.class, bean -> {
            if (mCallBack == null) return;
            if (bean != null) {
                mCallBack.onSetLocalesConfigCallBack(bean);
            } else {
                mCallBack.onSetLocalesConfigCallBackErr();
            }
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
