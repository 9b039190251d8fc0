/*
 * Requests IPC info for the chosen NVR channels over MsgTunnel and reports to an
 * NVRIPCInfoCallBack on the main thread, treating a false result flag like a missing reply.
 */
package com.dev.config;

import com.dev.config.bean.NVRIPCInfoBean;
import com.cyravio.camera.utils.PatternVerify;

/**
 * @des NVR 各通道 IPC 信息
 */
public class NvrInfoManager implements BaseReqManager {

    DevSetInterface.NVRIPCInfoCallBack mCallBack;

    public NvrInfoManager(DevSetInterface.NVRIPCInfoCallBack callBack) {
        mCallBack = callBack;
    }

    public void getNVRIPCInfo(String sn, int[] channels) {
        // channel sits beside method rather than inside params; its text comes from
        // PatternVerify.arrayToString.
        String js = "{\"method\":\"getNVRIPCInfo\",\"channel\":" + PatternVerify.arrayToString(channels) + "}";
        MsgTunnel.call(sn, js, NVRIPCInfoBean.class, bean -> {
            if (mCallBack == null) return;
            if (bean != null && bean.isResult()) {
                mCallBack.onNVRIPCInfoCallBack(bean);
            } else {
                mCallBack.onNVRIPCInfoCallBackErr();
            }
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
