/*
 * Posts the serial as JSON to the online-state endpoint and reports to the DevIsOnlineView held in
 * mView. Only code 2000 counts as success, and the whole response goes to onGetOnLineStateSucc. A
 * transport error, a null reply or any other code goes to onGetOnLineStateFailed with the serial,
 * and code 3000 also starts a re-login. onDestory drops the view so that late replies are ignored.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.DevIsOnlineBean;
import com.cyravio.camera.presenter.viewinface.DevIsOnlineView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Asks the server whether a device is online (state 1 online, 0 offline, 2 asleep).
 */
public class DevIsOnlineHelper extends BaseHelper {

    private DevIsOnlineView mView;

    public DevIsOnlineHelper(DevIsOnlineView view) {
        this.mView = view;
    }

    public void getDevOnlinedata(String sn) {
        JSONObject json = new JSONObject();
        json.put("sn", sn);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.DEVICE_ONLINE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<DevIsOnlineBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DevIsOnlineHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // A failure hands back the serial rather than a message, so a view
                            // that checks several devices knows which one failed; the lambda
                            // captures the method argument.
                            mView.onGetOnLineStateFailed(sn);
                        }
                    }

                    @Override
                    public void onResponse(DevIsOnlineBean response, int id) {
                        LogUtil.i("DevIsOnlineHelper", "onResponse : " + new Gson().toJson(response));
                        if (mView == null) {
                            return;
                        }
                        // Only a non-null response with code 2000 is a success; everything else
                        // falls to the failure branch.
                        if (response != null && response.getCode() == 2000) {
                            mView.onGetOnLineStateSucc(response);
                        } else {
                            if (response != null && response.getCode() == 3000) {
                                getReLoginData();
                            }
                            mView.onGetOnLineStateFailed(sn);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
