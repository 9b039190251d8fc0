/*
 * Posts a device_id to the capacity endpoint with the app headers and the current token, and
 * reports to the DevCapacityView held in mView. A reply counts as success only when its code is
 * 2000 and it carries data; code 3000 starts a re-login and is reported as a failure, like every
 * other code. Transport errors pass the exception message, and onDestory drops the view so that
 * late replies are ignored.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.DevCapacityBean;
import com.cyravio.camera.presenter.viewinface.DevCapacityView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Reads the video-storage (capacity) package of a device. Success needs code 2000 and data.
 */
public class DevCapacityHelper extends BaseHelper {

    private DevCapacityView mView;

    public DevCapacityHelper(DevCapacityView view) {
        this.mView = view;
    }

    public void getDevCapacity(String deviceId) {
        JSONObject json = new JSONObject();
        // The server key is device_id, while callers pass the id as a string.
        json.put("device_id", deviceId);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.DEV_CAPACITY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<DevCapacityBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DevCapacityHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            mView.OnGetDevCapacityFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(DevCapacityBean response, int id) {
                        // The reply is logged before the checks, so a reply that arrives after
                        // onDestory is still recorded.
                        LogUtil.i("DevCapacityHelper", "onResponse : " + new Gson().toJson(response));
                        if (mView == null || response == null) {
                            return;
                        }
                        // A 2000 reply without data falls through to the last branch and is
                        // reported as a failure with the server message.
                        if (response.getCode() == 2000 && response.getData() != null) {
                            mView.OnGetDevCapacitySuc(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            mView.OnGetDevCapacityFailed(response.getMsg());
                        } else {
                            mView.OnGetDevCapacityFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
