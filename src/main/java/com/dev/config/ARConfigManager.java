/*
 * Reads and writes the alarm cloud record configuration for one device or for a list of Nvr
 * channels through MNJni.RequestMNAlarmCloudRecord. Each request method returns at once. On
 * BaseApplication.threadPool it builds a JSON request with a method of getConfig or setConfig,
 * makes the synchronous MNJni call, parses any non-empty reply with Gson, and posts the outcome to
 * BaseApplication.mainHandler. There, a parsed reply whose isResult() is true goes to the matching
 * success callback. An empty reply, a false result or an exception goes to the matching error
 * callback. onRelease clears the one shared listener.
 */
package com.dev.config;

import MNSDK.MNJni;

import android.text.TextUtils;

import com.dev.config.bean.AlarmCloudRecordBean;
import com.dev.config.bean.AlarmCloudRecordNvrBean;
import com.dev.config.bean.AlarmCloudRecordNvrSetBean;
import com.dev.config.bean.DevSetBaseBean;
import com.dev.config.bean.DevSetMoreBaseBean;
import com.google.gson.Gson;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PatternVerify;

import java.util.ArrayList;

/**
 * @Desc : AR 配置
 */
public class ARConfigManager implements BaseReqManager {

    private String TAG = ARConfigManager.class.getSimpleName();
    /**
     * The one listener shared by all four requests. It is read on both the pool thread and the
     * main thread, and it is null after onRelease.
     */
    DevSetInterface.AlarmCloudRecordCallBack callBack;

    public ARConfigManager(DevSetInterface.AlarmCloudRecordCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Fetches the single-device configuration. The request carries only the method, with no params
     * and no channel.
     */
    public void getAlarmCloudRecordConfig(String devId) {
        BaseApplication.threadPool.execute(() -> {
            AlarmCloudRecordBean recordBean = null;
            try {
                // Runs on the pool thread, so the caller never waits for it. An empty or null
                // reply leaves recordBean null, which leads to the error callback.
                String json = MNJni.RequestMNAlarmCloudRecord(devId, "{\"method\":\"getConfig\"}", 10);
                if (!TextUtils.isEmpty(json)) {
                    LogUtil.i(TAG, "获取设备视频是否上传云端和视频长度配置 : " + json);
                    Gson gson = new Gson();
                    recordBean = gson.fromJson(json, AlarmCloudRecordBean.class);
                }
                // Checked on the pool thread before posting. A release that happens after this
                // check but before the posted task runs is caught by the check in the posted task.
                if (callBack == null) return;
                AlarmCloudRecordBean finalRecordBean = recordBean;
                BaseApplication.mainHandler.post(() -> {
                    if (callBack == null) return;
                    // A reply that parsed but carries a false result is handled the same way as no
                    // reply at all.
                    if (finalRecordBean != null && finalRecordBean.isResult()) {
                        callBack.onAlarmCloudRecordBack(finalRecordBean);
                    } else {
                        callBack.onAlarmCloudRecordBackErr();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack == null) return;
                BaseApplication.mainHandler.post(() -> { if (callBack != null) callBack.onAlarmCloudRecordBackErr(); });
            }
        });
    }

    /**
     * Sends the whole bean as params: Gson writes it as an object, so the request reads
     * {"method":"setConfig","params":{...bean fields...}}. The reply is parsed only as
     * DevSetBaseBean, and its result flag decides between success and error.
     */
    public void setAlarmCloudRecordConfig(String devId, AlarmCloudRecordNvrSetBean bean) {
        BaseApplication.threadPool.execute(() -> {
            DevSetBaseBean recordBean = null;
            try {
                String js = "{\"method\":\"setConfig\",\"params\":" + new Gson().toJson(bean) + "}";
                String json = MNJni.RequestMNAlarmCloudRecord(devId, js, 10);
                if (!TextUtils.isEmpty(json)) {
                    LogUtil.i(TAG, "设置设备视频是否上传云端和视频长度配置 : " + json);
                    Gson gson = new Gson();
                    recordBean = gson.fromJson(json, DevSetBaseBean.class);
                }
                if (callBack == null) return;
                DevSetBaseBean finalRecordBean = recordBean;
                BaseApplication.mainHandler.post(() -> {
                    if (callBack == null) return;
                    if (finalRecordBean != null && finalRecordBean.isResult()) {
                        callBack.onSetAlarmCloudRecordBack(finalRecordBean);
                    } else {
                        callBack.onSetAlarmCloudRecordBackErr();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack == null) return;
                BaseApplication.mainHandler.post(() -> { if (callBack != null) callBack.onSetAlarmCloudRecordBackErr(); });
            }
        });
    }

    /**
     * The channel array is spliced in, unquoted, as the channel value returned by
     * PatternVerify.arrayToString. The MNJni call here passes 15 where the single-device calls
     * pass 10.
     */
    public void getNvrAlarmCloudRecordConfig(String devId, int[] channels) {
        BaseApplication.threadPool.execute(() -> {
            AlarmCloudRecordNvrBean recordBean = null;
            try {
                String js = "{\"method\":\"getConfig\",\"channel\":" + PatternVerify.arrayToString(channels) + "}";
                String json = MNJni.RequestMNAlarmCloudRecord(devId, js, 15);
                if (!TextUtils.isEmpty(json)) {
                    LogUtil.i(TAG, "获取设备视频是否上传云端和视频长度配置 : " + json);
                    Gson gson = new Gson();
                    recordBean = gson.fromJson(json, AlarmCloudRecordNvrBean.class);
                }
                if (callBack == null) return;
                AlarmCloudRecordNvrBean finalRecordBean = recordBean;
                BaseApplication.mainHandler.post(() -> {
                    if (callBack == null) return;
                    if (finalRecordBean != null && finalRecordBean.isResult()) {
                        callBack.onNvrAlarmCloudRecordBack(finalRecordBean);
                    } else {
                        callBack.onNvrAlarmCloudRecordBackErr();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack == null) return;
                BaseApplication.mainHandler.post(() -> { if (callBack != null) callBack.onNvrAlarmCloudRecordBackErr(); });
            }
        });
    }

    /**
     * Sends the whole list in one request. Gson turns the ArrayList into a JSON array, so params
     * is [{...},{...}] with one object per element, and the reply is read as DevSetMoreBaseBean.
     */
    public void setNvrAlarmCloudRecordConfig(String devId, ArrayList<AlarmCloudRecordNvrSetBean> list) {
        BaseApplication.threadPool.execute(() -> {
            DevSetMoreBaseBean recordBean = null;
            try {
                String js = "{\"method\":\"setConfig\",\"params\":" + new Gson().toJson(list) + "}";
                String json = MNJni.RequestMNAlarmCloudRecord(devId, js, 15);
                if (!TextUtils.isEmpty(json)) {
                    LogUtil.i(TAG, "设置设备视频是否上传云端和视频长度配置 : " + json);
                    Gson gson = new Gson();
                    recordBean = gson.fromJson(json, DevSetMoreBaseBean.class);
                }
                if (callBack == null) return;
                DevSetMoreBaseBean finalRecordBean = recordBean;
                BaseApplication.mainHandler.post(() -> {
                    if (callBack == null) return;
                    if (finalRecordBean != null && finalRecordBean.isResult()) {
                        callBack.onSetNvrAlarmCloudRecordBack(finalRecordBean);
                    } else {
                        callBack.onSetNvrAlarmCloudRecordBackErr();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (callBack == null) return;
                BaseApplication.mainHandler.post(() -> { if (callBack != null) callBack.onSetNvrAlarmCloudRecordBackErr(); });
            }
        });
    }

    @Override
    public void onRelease() {
        callBack = null;
    }
}
