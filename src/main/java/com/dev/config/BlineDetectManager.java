/*
 * Gets and switches the BlineDetect setting of a device through MNJni.RequestBlineDetect. The
 * request runs on BaseApplication.threadPool and the parsed reply is posted to the listener on
 * BaseApplication.mainHandler. The reply's result flag is not checked here: the listener gets the
 * bean as parsed, or null when the reply was empty.
 */
package com.dev.config;

import MNSDK.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.BlineDetectBean;
import com.dev.config.bean.DevSetBaseBean;
import com.google.gson.Gson;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.utils.LogUtil;

/**
 * @des 盲区检测设置
 */
public class BlineDetectManager implements BaseReqManager {

    DevSetInterface.BlindDetectDataCallBack mCallBack;

    public BlineDetectManager(DevSetInterface.BlindDetectDataCallBack callBack) {
        mCallBack = callBack;
    }

    public void getBlindDetectData(String uuid) {
        BaseApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                String strJsonConfig = "{\"method\":\"getConfig\"}";
                // No try block surrounds this, so an exception from the call or from Gson ends the
                // task without posting any callback.
                String blineDetectJson = MNJni.RequestBlineDetect(uuid, strJsonConfig, 15);
                // The raw reply is logged even when it is empty or null, before the check below.
                LogUtil.i("BlineDetectManager", "blineDetectJson : " + blineDetectJson);
                if (!TextUtils.isEmpty(blineDetectJson)) {
                    Gson gson = new Gson();
                    BlineDetectBean bean = gson.fromJson(blineDetectJson, BlineDetectBean.class);
                    BaseApplication.mainHandler.post(() -> {
                        if (mCallBack != null) {
                            mCallBack.onGetBlindDetectData(bean);
                        }
                    });
                } else {
                    BaseApplication.mainHandler.post(() -> {
                        if (mCallBack != null) {
                            mCallBack.onGetBlindDetectData(null);
                        }
                    });
                }
            }
        });

    }


    public void setBindDetectData(String uuid, boolean isOpen) {

        BaseApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Only the on/off flag comes from the caller, and Sensitive is always sent as 50.
                // For isOpen true the request reads
                // {"method":"setConfig","params":{"BlineDetect":true,"Sensitive":50}}.
                String serConfigJson = "{\"method\":\"setConfig\",\"params\":{\"BlineDetect\":" + isOpen + ",\"Sensitive\":50}}";
                String serConfigJsonData = MNJni.RequestBlineDetect(uuid, serConfigJson, 15);
                LogUtil.i("BlineDetectManager", "serConfigJsonData===>" + serConfigJsonData);
                if (!TextUtils.isEmpty(serConfigJsonData)) {
                    Gson gson = new Gson();
                    DevSetBaseBean serBaseBean = gson.fromJson(serConfigJsonData, DevSetBaseBean.class);
                    BaseApplication.mainHandler.post(() -> {
                        if (mCallBack != null) {
                            mCallBack.onSetBlindDetectData(serBaseBean);
                        }
                    });
                } else {
                    BaseApplication.mainHandler.post(() -> {
                        if (mCallBack != null) {
                            // A null bean signals an empty reply. A reply with a false result
                            // still arrives as a non-null bean.
                            mCallBack.onSetBlindDetectData(null);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
