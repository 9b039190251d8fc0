package com.dev.config;

import MNSDK.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.AlartBean;
import com.google.gson.Gson;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.utils.LogUtil;

public class AlartModeManager implements BaseReqManager {

    DevSetInterface.AlartConfigCallBack alartConfigCallBack;

    public AlartModeManager(DevSetInterface.AlartConfigCallBack alartConfigCallBack) {
        this.alartConfigCallBack = alartConfigCallBack;
    }

    /**
     * An empty reply posts the error callback.
     * Exceptions post the error callback.
     */
    public void getAlartModeConfig(final String sn) {
        BaseApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String method = "{\"method\":\"getConfig\"}";
                    String str = MNJni.RequestAlarmAsossiatedConfig(sn, method, 10);
                    AlartBean alartBean = null;
                    if (!TextUtils.isEmpty(str)) {
                        LogUtil.i("AlartModeManager", str);
                        Gson gson = new Gson();
                        alartBean = gson.fromJson(str, AlartBean.class);
                    }
                    postBack(alartBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    postBack(null);
                }
            }
        });

    }

    /**
     * As in the getter, an empty reply or an exception from the native call or the parse posts
     * the error callback.
     */
    public void setAlartModeCallBack(final String sn, final int LightType, final boolean audioEnable, final boolean WhiteLightFlash, final boolean PoliceLight, final int PlayCount) {
        BaseApplication.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // LightSeconds is always 60. Booleans go in as JSON literals, so LightType 2,
                    // audio on, flash off, police light on and PlayCount 3 give
                    // {"LightType":2,"LightSeconds":60,"AudioEnable":true,"WhiteLightFlash":false,"PoliceLight":true,"PlayCount":3}.
                    String method = "{\"method\":\"setConfig\",\"params\":{\"LightType\":" + LightType + ",\"LightSeconds\":60,\"AudioEnable\":" + audioEnable + ",\"WhiteLightFlash\":" + WhiteLightFlash + ",\"PoliceLight\":" + PoliceLight + ",\"PlayCount\":" + PlayCount + "}}";
                    String str = MNJni.RequestAlarmAsossiatedConfig(sn, method, 10);
                    AlartBean alartBean = null;
                    if (!TextUtils.isEmpty(str)) {
                        LogUtil.i("AlartModeManager", "set::::" + str);
                        Gson gson = new Gson();
                        alartBean = gson.fromJson(str, AlartBean.class);
                    }
                    postBack(alartBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    postBack(null);
                }
            }
        });
    }

    /**
     * Hands a reply to the listener on the main thread: one with a true result to the success
     * callback, none (null) or a failed one to the error callback. The listener is read when the
     * posted task runs, so a release before that drops the result.
     */
    private void postBack(final AlartBean alartBean) {
        BaseApplication.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (alartConfigCallBack != null) {
                    if (alartBean != null && alartBean.isResult()) {
                        alartConfigCallBack.onAlartConfigCallBack(alartBean);
                    } else {
                        alartConfigCallBack.onAlartConfigBackErr();
                    }
                }
            }
        });
    }

    @Override
    public void onRelease() {
        // Listener checks happen at delivery time, so later results are dropped.
        alartConfigCallBack = null;
    }
}
