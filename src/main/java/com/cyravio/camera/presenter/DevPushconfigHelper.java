/*
 * Builds a JSON body for one device channel's push settings, posts it with the shared OkHttp
 * helper, and turns each reply into a call on the DevPushconfigView held in mView. Both requests
 * send the Constants.access_token value current at the moment of the call. Both replies go through
 * the same ladder: code 2000 reports success, 3000 first calls the inherited getReLoginData and
 * then reports failure, and any other code reports failure with the server message. After
 * onDestory clears mView, a reply that arrives late is logged and then dropped.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.DevpushConfigBean;
import com.cyravio.camera.presenter.viewinface.DevPushconfigView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Reads and writes a device channel's push settings: alarm type options, sensitivity level and
 * the sleep (no push) periods.
 */
public class DevPushconfigHelper extends BaseHelper {

    /**
     * Set by the constructor and cleared by onDestory; every callback checks it for null because a
     * reply can arrive after the screen is gone.
     */
    private DevPushconfigView mView;

    public DevPushconfigHelper(DevPushconfigView view) {
        this.mView = view;
    }

    /**
     * The device is chosen by sn and channelId together, so the same sn with another channelId
     * reads a separate configuration.
     */
    public void getV3DevPushConfig(String sn, int channelId) {
        JSONObject json = new JSONObject();
        json.put("sn", sn);
        json.put("channelId", channelId);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.DEV_PUSH_CONFIG_GET)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<DevpushConfigBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network and parse failures land here; the exception message, which may
                        // be null, goes straight to the view.
                        LogUtil.i("DevPushconfigHelper", "get onError : " + e.getMessage());
                        if (mView != null) {
                            mView.onGetDevCfgFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(DevpushConfigBean response, int id) {
                        LogUtil.i("DevPushconfigHelper", "get onResponse : " + new Gson().toJson(response));
                        // A null bean returns without any view callback, so in that case the view
                        // hears neither success nor failure.
                        if (mView == null || response == null) {
                            return;
                        }
                        // A 2000 reply whose pushconfig is null falls through to the last branch
                        // and is reported as a failure with the server message.
                        if (response.getCode() == 2000 && response.getPushconfig() != null) {
                            mView.onGetDevCfgV3Suc(response.getPushconfig());
                        } else if (response.getCode() == 3000) {
                            // getReLoginData runs first, and the view is still told of the failure
                            // with the server message afterwards.
                            getReLoginData();
                            mView.onGetDevCfgFailed(response.getMsg());
                        } else {
                            mView.onGetDevCfgFailed(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Each call sends every setting at once rather than only the changed one; a null
     * sleepTimeRange is left out of the body by toJSONString, and its beans are turned into JSON
     * by fastjson field by field.
     */
    public void setDevPushV3Config(String sn, int channelId, int alarmTypeOptions, int level, int sleepenable,
                                   ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> sleepTimeRange) {
        JSONObject json = new JSONObject();
        json.put("sn", sn);
        json.put("channelId", channelId);
        json.put("alarmTypeOptions", alarmTypeOptions);
        json.put("level", level);
        json.put("sleepenable", sleepenable);
        json.put("sleep_time_range", sleepTimeRange);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.DEV_PUSH_CONFIG_SET)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DevPushconfigHelper", "set onError : " + e.getMessage());
                        if (mView != null) {
                            mView.onSetDevCfgFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("DevPushconfigHelper", "set onResponse : " + new Gson().toJson(response));
                        if (mView == null || response == null) {
                            return;
                        }
                        // Unlike the read path, success needs only code 2000 and no payload field
                        // is checked.
                        if (response.getCode() == 2000) {
                            mView.onSetDevCfgSuc();
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            mView.onSetDevCfgFailed(response.getMsg());
                        } else {
                            mView.onSetDevCfgFailed(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Only drops the view reference; requests already sent are not cancelled here, their callbacks
     * just stop at the null check.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
