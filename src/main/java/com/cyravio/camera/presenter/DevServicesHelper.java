/*
 * Posts one device_id to the services endpoint and hands the whole DevServicesBean to
 * DevServicesView when the code is 2000. Code 3000 calls the inherited getReLoginData before the
 * failure callback, other codes fail with the server message, and network errors fail with the
 * exception message. A null bean reaches no callback at all, and once onDestory has cleared mView
 * every reply is only logged.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.DevServicesBean;
import com.cyravio.camera.presenter.viewinface.DevServicesView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Lists the services (cloud, 4G, video storage ...) a device supports.
 */
public class DevServicesHelper extends BaseHelper {

    /**
     * Cleared by onDestory; the callbacks test it for null before every view call.
     */
    private DevServicesView mView;

    public DevServicesHelper(DevServicesView view) {
        this.mView = view;
    }

    /**
     * The body is {"device_id": deviceId}; a null deviceId is dropped by toJSONString and leaves
     * an empty object for the server to judge.
     */
    public void getDevServices(String deviceId) {
        JSONObject json = new JSONObject();
        json.put("device_id", deviceId);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.DEV_SERVICES)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<DevServicesBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception message can be null, so the failure callback may receive
                        // null text.
                        LogUtil.i("DevServicesHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            mView.onGetDevServicesFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(DevServicesBean response, int id) {
                        LogUtil.i("DevServicesHelper", "onResponse : " + new Gson().toJson(response));
                        if (mView == null || response == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            // The whole bean goes to the view, which picks out the service fields
                            // it needs.
                            mView.onGetDevServicesSuc(response);
                        } else if (response.getCode() == 3000) {
                            // getReLoginData is called before the failure callback, which still
                            // carries the server message.
                            getReLoginData();
                            mView.onGetDevServicesFailed(response.getMsg());
                        } else {
                            mView.onGetDevServicesFailed(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests in flight keep running; only their results stop reaching the view.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
