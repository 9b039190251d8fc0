/*
 * Reads the sound and light linkage mode by asking the SDK for the alarm associated config on the
 * shared pool. The parsed AlartBean is then posted on the main thread to the callback inherited
 * from BaseSetting.
 */
package com.dev.config;

import MNSDK.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.AlartBean;
import com.dev.config.bean.DevSetBaseBean;
import com.google.gson.Gson;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.utils.LogUtil;

/**
 * @des 声光联动模式: the same alarm linkage config that AlartModeManager reads.
 */
public class SoundLightModeManager extends BaseSetting<AlartBean, DevSetBaseBean> {

    /**
     * Hands the parsed bean, or null for an empty reply or a failure, to the get callback.
     */
    public void getSoundLightMode(String sn) {
        BaseApplication.threadPool.execute(() -> {
            AlartBean bean = null;
            try {
                // Uses the SDK's alarm config call rather than MsgTunnel, so no id is added and
                // the reply is parsed as it comes, without trimming.
                String json = MNJni.RequestAlarmAsossiatedConfig(sn, "{\"method\":\"getConfig\"}", 10);
                if (!TextUtils.isEmpty(json)) {
                    LogUtil.i("SoundLightModeManager", json);
                    bean = new Gson().fromJson(json, AlartBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AlartBean finalBean = bean;
            BaseApplication.mainHandler.post(() -> {
                if (getCallback() != null) getCallback().onGetDataCallback(finalBean);
            });
        });
    }
}
