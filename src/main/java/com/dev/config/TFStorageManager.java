/*
 * Fetches the storage card's full state config or its short state as two MsgTunnel requests that
 * share one TFStorageCallBack, passing each parsed bean, or null, through unchanged.
 */
package com.dev.config;

import com.dev.config.bean.TFStateBean;
import com.dev.config.bean.TFStateConfigBean;

/**
 * @des 存储卡状态. A timed-out or failed request hands null to the listener.
 */
public class TFStorageManager implements BaseReqManager {

    DevSetInterface.TFStorageCallBack mCallBack;

    public TFStorageManager(DevSetInterface.TFStorageCallBack callBack) {
        mCallBack = callBack;
    }

    public void getTFStateConfig(String sn) {
        // Each reply is forwarded whatever its result flag, so the listener must check both for
        // null and for the flag.
        MsgTunnel.call(sn, "{\"method\":\"getTFStateConfig\"}", TFStateConfigBean.class, bean -> {
            if (mCallBack != null) mCallBack.onGetTFStateConfigCallBack(bean);
        });
    }

    public void getTFSimpleState(String sn) {
        MsgTunnel.call(sn, "{\"method\":\"getTFState\"}", TFStateBean.class, bean -> {
            if (mCallBack != null) mCallBack.onGetTFStateCallBack(bean);
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
