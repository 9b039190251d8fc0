/*
 * Two independent lookups for a device's 4G card. Both are POSTed with the app headers and the
 * current access token, and both report to one FourGView. getFourG fetches the package by device
 * id, and getFourGWeekUsed fetches usage by an iccid the caller must already hold. No state is
 * shared besides mView, so the two calls may run in any order. Each callback sorts replies itself:
 * 2000 is success, 3000 calls getReLoginData and then reports failure, and any other code reports
 * the server msg.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.FourGWeekUsedbean;
import com.cyravio.camera.bean.FourgBean;
import com.cyravio.camera.presenter.viewinface.FourGView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * 4G card of a device: its package, and the traffic used over the last days.
 */
public class FourGHelper extends BaseHelper {

    /**
     * The only shared state. It is nulled by onDestory, and both callbacks return early when it is
     * null.
     */
    private FourGView mView;

    public FourGHelper(FourGView view) {
        this.mView = view;
    }

    /**
     * 5002 (the device has no 4G card) also goes to onSuccFourG, which shows the no-card state.
     */
    public void getFourG(String deviceId) {
        JSONObject json = new JSONObject();
        json.put("device_id", deviceId);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.FOURG_INFO)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<FourgBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("FourGHelper", "getFourG onError : " + e.getMessage());
                        if (mView != null) {
                            mView.onErrorFourG(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(FourgBean response, int id) {
                        LogUtil.i("FourGHelper", "getFourG onResponse : " + new Gson().toJson(response));
                        // A null response is dropped silently, so the view gets neither success
                        // nor failure in that case.
                        if (mView == null || response == null) {
                            return;
                        }
                        // Example: a reply with code 5002 goes to onSuccFourG exactly like 2000,
                        // while any other code except 3000 falls to the last branch and shows
                        // getMsg().
                        if (response.getCode() == 2000 || response.getCode() == 5002) {
                            mView.onSuccFourG(response);
                        } else if (response.getCode() == 3000) {
                            // The relogin is started first, and the view is still told of the
                            // failure with the server msg.
                            getReLoginData();
                            mView.onErrorFourG(response.getMsg());
                        } else {
                            mView.onErrorFourG(response.getMsg());
                        }
                    }
                });
    }

    public void getFourGWeekUsed(String iccid) {
        JSONObject json = new JSONObject();
        // iccid is the only field in the body; the reply is parsed into FourGWeekUsedbean.
        json.put("iccid", iccid);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.FOURG_WEEK_USED)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<FourGWeekUsedbean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("FourGHelper", "getFourGWeekUsed onError : " + e.getMessage());
                        if (mView != null) {
                            mView.onGetWeekUsedFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(FourGWeekUsedbean response, int id) {
                        LogUtil.i("FourGHelper", "getFourGWeekUsed onResponse : " + new Gson().toJson(response));
                        if (mView == null || response == null) {
                            return;
                        }
                        // Unlike getFourG, this does not accept 5002; only 2000 reaches
                        // onGetWeekUsedSuc.
                        if (response.getCode() == 2000) {
                            mView.onGetWeekUsedSuc(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            mView.onGetWeekUsedFailed(response.getMsg());
                        } else {
                            mView.onGetWeekUsedFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // After this, both callbacks return before they look at the code, so even a 3000 reply no
        // longer starts a relogin.
        mView = null;
    }
}
