/*
 * Fetches a device's base info as a WifiSignBean through a blocking SDK call on the shared thread
 * pool, then reports it to a DeviceBaseInfoCallBack on the main thread. onRelease clears the
 * listener, so a reply that lands later is dropped.
 */
package com.dev.config;

import MNSDK.MNJni;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.bean.WifiSignBean;
import com.cyravio.camera.utils.LogUtil;

/**
 * @des 设备基础信息(网络方式, 信号, IP)
 */
public class DeviceBaseInfoManager implements BaseReqManager {

    DevSetInterface.DeviceBaseInfoCallBack mCallBack;

    public DeviceBaseInfoManager(DevSetInterface.DeviceBaseInfoCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * An empty reply, a false result flag and exceptions all go to the error method.
     */
    public void GetDeviceBaseInfo(String sn) {
        // The SDK call returns its reply synchronously, so it runs on the pool to keep the main
        // thread free.
        BaseApplication.threadPool.execute(() -> {
            WifiSignBean bean = null;
            try {
                String json = MNJni.GetDeviceBaseInfo(sn, 10);
                if (!TextUtils.isEmpty(json)) {
                    LogUtil.i("DeviceBaseInfoManager", "GetDeviceBaseInfo : " + json);
                    bean = new Gson().fromJson(json.trim(), WifiSignBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into an effectively final local because the lambda posted below cannot
            // capture the reassigned bean.
            WifiSignBean finalBean = bean;
            BaseApplication.mainHandler.post(() -> {
                // Checked on the main thread at delivery time, because onRelease may already have
                // cleared it.
                if (mCallBack == null) return;
                if (finalBean != null && finalBean.isResult()) {
                    mCallBack.onGetDeviceBaseInfoCallBack(finalBean);
                } else {
                    mCallBack.onGetDeviceBaseInfoCallBackErr();
                }
            });
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
