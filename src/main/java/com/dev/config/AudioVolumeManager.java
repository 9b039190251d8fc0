/*
 * Gets and sets the audio output volume for one device or for a list of Nvr channels through
 * MNJni.RequestAudioOutputVolume, following the same flow as ARConfigManager. The request is built
 * and sent on BaseApplication.threadPool, a non-empty reply is parsed with Gson, and the outcome
 * is posted to BaseApplication.mainHandler for the shared listener. mCallBack is checked before
 * posting and again inside the posted task, so a release at either point drops the result.
 * onRelease clears it.
 */
package com.dev.config;

import MNSDK.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.AudioOutputBean;
import com.dev.config.bean.AudioOutputNvrBean;
import com.dev.config.bean.AudioOutputSetBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.google.gson.Gson;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PatternVerify;

import java.util.ArrayList;

public class AudioVolumeManager implements BaseReqManager {

    /**
     * Shared by all four requests and read from both the pool thread and the main thread. It is
     * null once onRelease has run.
     */
    DevSetInterface.AudioOutputCallBack mCallBack;

    public AudioVolumeManager(DevSetInterface.AudioOutputCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * The success callback fires only when the reply parsed and isResult() is true. Every other
     * outcome, including an exception, reaches onAudioOutputBackErr.
     */
    public void getAudioOutputVolume(String devId) {
        BaseApplication.threadPool.execute(() -> {

            AudioOutputBean audioOutputBean = null;
            try {
                String js = "{\"method\":\"getConfig\"}";
                String json = MNJni.RequestAudioOutputVolume(devId, js, 15);
                if (!TextUtils.isEmpty(json)) {
                    LogUtil.i("AudioVolumeManager", "获取设备音量配置 : " + json);
                    Gson gson = new Gson();
                    audioOutputBean = gson.fromJson(json, AudioOutputBean.class);
                }
                if (mCallBack == null) return;
                AudioOutputBean finalAudioOutputBean = audioOutputBean;
                BaseApplication.mainHandler.post(() -> {
                    if (mCallBack == null) return;
                    if (finalAudioOutputBean != null && finalAudioOutputBean.isResult()) {
                        mCallBack.onAudioOutputBack(finalAudioOutputBean);
                    } else {
                        mCallBack.onAudioOutputBackErr();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (mCallBack == null) return;
                BaseApplication.mainHandler.post(() -> { if (mCallBack != null) mCallBack.onAudioOutputBackErr(); });
            }
        });
    }

    /**
     * The bean is written whole into params, giving {"method":"setConfig","params":{...}}. The
     * reply is read as DevSetBaseBean only for its result flag.
     */
    public void setAudioOutputVolume(String devId, AudioOutputSetBean bean) {
        BaseApplication.threadPool.execute(() -> {
            DevSetBaseBean audioOutputBean = null;
            try {
                String js = "{\"method\":\"setConfig\",\"params\":" + new Gson().toJson(bean) + "}";
                String json = MNJni.RequestAudioOutputVolume(devId, js, 15);
                if (!TextUtils.isEmpty(json)) {
                    LogUtil.i("AudioVolumeManager", "获取设备音量配置 : " + json);
                    Gson gson = new Gson();
                    audioOutputBean = gson.fromJson(json, DevSetBaseBean.class);
                }
                if (mCallBack == null) return;
                DevSetBaseBean finalAudioOutputBean = audioOutputBean;
                BaseApplication.mainHandler.post(() -> {
                    if (mCallBack == null) return;
                    if (finalAudioOutputBean != null && finalAudioOutputBean.isResult()) {
                        mCallBack.onSetonAudioOutputBack(finalAudioOutputBean);
                    } else {
                        mCallBack.onSetAudioOutputBackErr();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (mCallBack == null) return;
                BaseApplication.mainHandler.post(() -> { if (mCallBack != null) mCallBack.onSetAudioOutputBackErr(); });
            }
        });
    }

    public void getNvrAudioOutputVolume(String devId, int[] channels) {
        BaseApplication.threadPool.execute(() -> {

            AudioOutputNvrBean outputBean = null;
            try {
                // The channel list goes in unquoted after "channel":, as whatever
                // PatternVerify.arrayToString returns.
                String js = "{\"method\":\"getConfig\",\"channel\":" + PatternVerify.arrayToString(channels) + "}";
                String json = MNJni.RequestAudioOutputVolume(devId, js, 15);
                if (!TextUtils.isEmpty(json)) {
                    LogUtil.i("AudioVolumeManager", "获取设备音量配置 : " + json);
                    Gson gson = new Gson();
                    outputBean = gson.fromJson(json, AudioOutputNvrBean.class);
                }
                if (mCallBack == null) return;
                AudioOutputNvrBean finalOutputBean = outputBean;
                BaseApplication.mainHandler.post(() -> {
                    if (mCallBack == null) return;
                    // The result flag is not checked here. Any reply that parsed reaches
                    // onNvrAudioOutputBack, even one with a false result. Only an empty reply or
                    // an exception leads to the error callback.
                    if (finalOutputBean == null) {
                        mCallBack.onNvrAudioOutputBackErr();
                    } else {
                        mCallBack.onNvrAudioOutputBack(finalOutputBean);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (mCallBack == null) return;
                BaseApplication.mainHandler.post(() -> { if (mCallBack != null) mCallBack.onNvrAudioOutputBackErr(); });
            }
        });
    }

    /**
     * One request covers the whole list. Gson writes the ArrayList as a JSON array with one object
     * per AudioOutputSetBean, and the reply is parsed as DevSetMoreBaseBean.
     */
    public void setNvrAudioOutputVolume(String devId, ArrayList<AudioOutputSetBean> bean) {
        BaseApplication.threadPool.execute(() -> {
            DevSetMoreBaseBean audioOutputBean = null;
            try {
                String js = "{\"method\":\"setConfig\",\"params\":" + new Gson().toJson(bean) + "}";
                String json = MNJni.RequestAudioOutputVolume(devId, js, 15);
                if (!TextUtils.isEmpty(json)) {
                    LogUtil.i("AudioVolumeManager", "获取设备音量配置 : " + json);
                    Gson gson = new Gson();
                    audioOutputBean = gson.fromJson(json, DevSetMoreBaseBean.class);
                }
                if (mCallBack == null) return;
                DevSetMoreBaseBean finalAudioOutputBean = audioOutputBean;
                BaseApplication.mainHandler.post(() -> {
                    if (mCallBack == null) return;
                    if (finalAudioOutputBean != null && finalAudioOutputBean.isResult()) {
                        mCallBack.onSetNvrAudioOutputBack(finalAudioOutputBean);
                    } else {
                        // Failure reports through onSetAudioOutputBackErr, the same error callback
                        // used by the single-device set. The exception path below uses it too.
                        mCallBack.onSetAudioOutputBackErr();
                    }
                });
            } catch (Exception e) {
                // Catches a parse failure of the reply as well as anything thrown by the
                // serialisation or the MNJni call.
                e.printStackTrace();
                if (mCallBack == null) return;
                BaseApplication.mainHandler.post(() -> { if (mCallBack != null) mCallBack.onSetAudioOutputBackErr(); });
            }
        });
    }

    @Override
    public void onRelease() {
        mCallBack = null;
    }
}
