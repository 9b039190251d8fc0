/*
 * Gets and sets a device's alarm audio configuration through MNJni.RequestAlarmAudioConfig on
 * BaseApplication.threadPool, and posts the results to the listener on
 * BaseApplication.mainHandler. No result-flag check is made here. The parsed bean, or null for an
 * empty reply, goes straight to the callback, and an exception posts nothing.
 */
package com.dev.config;

import MNSDK.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.AlarmAudioConfigBean;
import com.dev.config.bean.DevSetBaseBean;
import com.google.gson.Gson;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.utils.LogUtil;

public class AlarmAudioConfigManager implements BaseReqManager {

    String TAG = AlarmAudioConfigManager.class.getSimpleName();
    DevSetInterface.AlarmAudioConfigCallBack mCallBack;

    public AlarmAudioConfigManager(DevSetInterface.AlarmAudioConfigCallBack callBack) {
        mCallBack = callBack;
    }

    public void getAlarmAudio(String id) {
        BaseApplication.threadPool.execute(() -> {

            AlarmAudioConfigBean audioConfigBean = null;
            try {
                String js = "{\"method\":\"getConfig\"}";
                String json = MNJni.RequestAlarmAudioConfig(id, js, 15);
                if (!TextUtils.isEmpty(json)) {
                    LogUtil.i(TAG, "获取报警音配置 : " + json.trim());
                    Gson gson = new Gson();
                    // The reply is trimmed before parsing, so whitespace around the MNJni result
                    // does not reach Gson.
                    audioConfigBean = gson.fromJson(json.trim(), AlarmAudioConfigBean.class);
                }
                AlarmAudioConfigBean finalAudioConfigBean = audioConfigBean;
                // The listener receives null when the reply was empty, so it must handle a null
                // bean itself.
                BaseApplication.mainHandler.post(() -> {
                    if (mCallBack != null) {
                        mCallBack.onGetAlarmAudioConfigBack(finalAudioConfigBean);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void setAlarmAudio(String id, int index) {
        BaseApplication.threadPool.execute(() -> {

            DevSetBaseBean finalAudioConfigBean = null;
            try {
                // Builds the request by hand. For index 3 it reads
                // {"method":"setConfig","params":{"Index":3}}.
                String js = "{\"method\":\"setConfig\",\"params\":{\"Index\":" + index + "}}";
                String json = MNJni.RequestAlarmAudioConfig(id, js, 15);
                if (!TextUtils.isEmpty(json)) {
                    LogUtil.i(TAG, "获取报警音配置 : " + json.trim());
                    Gson gson = new Gson();
                    finalAudioConfigBean = gson.fromJson(json.trim(), DevSetBaseBean.class);
                }
                DevSetBaseBean finalAudioConfigBean1 = finalAudioConfigBean;
                BaseApplication.mainHandler.post(() -> {
                    if (mCallBack != null) {
                        mCallBack.onSetAlarmAudioConfigBack(finalAudioConfigBean1);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    @Override
    public void onRelease() {

    }
}
