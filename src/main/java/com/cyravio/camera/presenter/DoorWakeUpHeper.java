/*
 * Posts a device sn to the wake-up endpoint and reports the result to DoorWakeUpView if one was
 * given. With the no-argument constructor mView stays null, so the request is fire-and-forget: the
 * reply is logged and both callbacks return early. Because onResponse checks mView before the
 * code, a 3000 reply also skips getReLoginData when there is no view. When a view is present, only
 * code 2000 is success, and both a null bean and a network error count as failure.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.DoorWakeUpView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Asks the server to wake a sleeping battery device. Without a view the result is only logged.
 */
public class DoorWakeUpHeper extends BaseHelper {

    /**
     * May be null from the start, with the no-argument constructor, or after onDestory.
     */
    private DoorWakeUpView mView;

    /**
     * Leaves mView null; calls made through this instance only send the request and log the reply.
     */
    public DoorWakeUpHeper() {
    }

    public DoorWakeUpHeper(DoorWakeUpView view) {
        this.mView = view;
    }

    /**
     * sn is captured by the callbacks and handed back on failure, so a view that wakes several
     * devices can tell which one failed.
     */
    public void setDoorWakeUpData(String sn) {
        JSONObject json = new JSONObject();
        json.put("sn", sn);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.DEVICE_WAKE_UP)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DoorWakeUpHeper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // The failure callback gets the sn, not the exception message, so the
                            // view cannot see why the request failed.
                            mView.onDoorWakeFailed(sn);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("DoorWakeUpHeper", "onResponse : " + new Gson().toJson(response));
                        if (mView == null) {
                            return;
                        }
                        // A null bean counts as failure here, unlike the helpers that return
                        // silently on null.
                        if (response != null && response.getCode() == 2000) {
                            mView.onDooorWakeSuc();
                        } else {
                            // getReLoginData is called only for a real 3000 reply, and the view is
                            // still told of the failure afterwards.
                            if (response != null && response.getCode() == 3000) {
                                getReLoginData();
                            }
                            mView.onDoorWakeFailed(sn);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // After this even a present view no longer hears of results still in flight.
        mView = null;
    }
}
