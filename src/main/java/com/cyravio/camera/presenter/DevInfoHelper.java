/*
 * Sends a GET with the serial as a query parameter and passes every parsed reply to the
 * DevStateView held in mView. The only handling on this side is starting a re-login on code 3000;
 * transport errors go to onError with the exception message. onDestory drops the view so that late
 * replies are ignored.
 */
package com.cyravio.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.DevInfoStateBean;
import com.cyravio.camera.presenter.viewinface.DevStateView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Asks the server for a device's online and bind state. The views read the code and msg.
 */
public class DevInfoHelper extends BaseHelper {

    private DevStateView mView;

    public DevInfoHelper(DevStateView view) {
        this.mView = view;
    }

    public void getDevInfo(String sn) {
        // A GET request, with the serial carried in the query string rather than in a JSON body.
        OkHttpUtils.get().url(ServerApi.DEVICE_STATE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("sn", sn)
                .build()
                .execute(new GenericsCallback<DevInfoStateBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DevInfoHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            mView.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(DevInfoStateBean response, int id) {
                        LogUtil.i("DevInfoHelper", "onResponse : " + new Gson().toJson(response));
                        // The re-login starts, and the response is still passed on below.
                        if (response != null && response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView != null) {
                            // Null responses and error codes are passed through as well, so the
                            // view must check the code itself.
                            mView.onSuccState(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
