/*
 * Posts a device id together with the current phone time so that the server records a watch of a
 * shared device, then reports the outcome to a view that may be absent. The re-login check for
 * code 3000 runs before the view null check, so it happens even when no view was given or
 * onDestory has run. The request is sent once with no retry. If a view is present, it gets success
 * on 2000 or the server message otherwise.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.ShareWatchTimeView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Reports that a shared device is being watched now. The view may be null.
 */
public class ShareWatchTimeHelper extends BaseHelper {

    private ShareWatchTimeView mView;

    public ShareWatchTimeHelper(ShareWatchTimeView view) {
        this.mView = view;
    }

    /**
     * device_id is sent as given; the watch time is added next and is never taken from a caller.
     */
    public void watchTime(String device_id) {
        JSONObject jsObject = new JSONObject();
        jsObject.put("device_id", device_id);
        // A millisecond count from the phone clock, taken when the body is built rather than when
        // the server receives it.
        jsObject.put("watch_time", System.currentTimeMillis());
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.DEVICE_SHARE_WATCH_TIME)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsObject.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ShareWatchTimeHelper", e.toString());
                        if (mView != null) {
                            // The exception message is passed as is and may be null.
                            mView.onShareWatchTimeFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("ShareWatchTimeHelper", new Gson().toJson(response));
                        // Runs before the view check, so a stale token is handled even with no
                        // view attached.
                        if (response != null && response.getCode() == 3000) {
                            getReLoginData();
                        }
                        // Once re-login is handled, a missing view or a null reply ends the
                        // callback here.
                        if (mView == null || response == null) { return; }
                        if (response.getCode() == 2000) {
                            mView.onShareWatchTimeSuc();
                        } else {
                            // Any code other than 2000, 3000 included, ends here with the server
                            // message.
                            mView.onShareWatchTimeFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        this.mView = null;
    }
}
