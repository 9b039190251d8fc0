/*
 * Two independent requests share one view: getPushConfig reads the account push settings with a
 * GET, and setPushConfig writes them with a JSON POST. Each has its own success and failure
 * callbacks, so a read and a write can be in flight at once, and their replies are told apart by
 * callback, not by order. Both treat 2000 as success and call getReLoginData for 3000 before
 * reporting failure. onDestory clears the view so that late replies are ignored.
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
import com.cyravio.camera.bean.UserPushconfigBean;
import com.cyravio.camera.presenter.viewinface.UserPushconfigView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Reads and writes the account-wide push switch (pushenable 1: away mode, pushes on) and its
 * sleep periods.
 */
public class UserPushconfigHelper extends BaseHelper {

    /**
     * Receives both the read and the write results; it is null after onDestory.
     */
    private UserPushconfigView mView;

    public UserPushconfigHelper(UserPushconfigView view) {
        this.mView = view;
    }

    /**
     * No parameters are sent besides the header credentials; the token is read from Constants at
     * call time.
     */
    public void getPushConfig() {
        OkHttpUtils.get().url(ServerApi.USER_PUSH_CONFIG_GET)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .build()
                .execute(new GenericsCallback<UserPushconfigBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("UserPushconfigHelper", "get onError : " + e.getMessage());
                        if (mView != null) {
                            // The exception message may be null.
                            mView.onGetPushConfigFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(UserPushconfigBean response, int id) {
                        LogUtil.i("UserPushconfigHelper", "get onResponse : " + new Gson().toJson(response));
                        if (mView == null || response == null) {
                            return;
                        }
                        // A 2000 reply without a pushconfig object counts as a failure. It is not
                        // 3000 either, so it falls to the last branch and passes the server
                        // message.
                        if (response.getCode() == 2000 && response.getPushconfig() != null) {
                            mView.onGetPushConfigSuc(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            mView.onGetPushConfigFailed(response.getMsg());
                        } else {
                            mView.onGetPushConfigFailed(response.getMsg());
                        }
                    }
                });
    }

    /**
     * A null sleepTimeRange leaves the stored periods unchanged (the key is not sent).
     */
    public void setPushConfig(int pushenable, int sleepenable,
                              ArrayList<DevpushConfigBean.PushconfigBean.SleepTimeRangeBean> sleepTimeRange) {
        // pushenable and sleepenable go out exactly as given, with no range check here; the range
        // list reuses the type nested in DevpushConfigBean.
        JSONObject json = new JSONObject();
        json.put("pushenable", pushenable);
        json.put("sleepenable", sleepenable);
        // An empty list is not null, so it is serialized as [] and the key is present, which is
        // different from passing null.
        json.put("sleep_time_range", sleepTimeRange);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.USER_PUSH_CONFIG_SET)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("UserPushconfigHelper", "set onError : " + e.getMessage());
                        if (mView != null) {
                            // Write failures have their own callback, so a read error and a write
                            // error never get mixed up in the view.
                            mView.onSetPushConfigFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("UserPushconfigHelper", "set onResponse : " + new Gson().toJson(response));
                        // A null reply ends silently, and the view gets neither set callback.
                        if (mView == null || response == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onSetPushConfigSuc();
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            // The write is reported as failed even though re-login has started, so
                            // the view should not assume the new settings were stored.
                            mView.onSetPushConfigFailed(response.getMsg());
                        } else {
                            mView.onSetPushConfigFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Only drops the view; in-flight read or write requests still finish and find it null.
        mView = null;
    }
}
