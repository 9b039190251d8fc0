/*
 * Sends a GET with the serial to the device-info endpoint and reports to the DevInfomationView
 * held in mView. Code 2000 goes to onSuccInfo with the whole response. Any other code goes to
 * onError as text: "3000" after the re-login is started, otherwise the code itself, and transport
 * failures pass null. onDestory drops the view so that late replies are ignored.
 */
package com.cyravio.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.DevInfomationBean;
import com.cyravio.camera.presenter.viewinface.DevInfomationView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Loads one device of the account by serial. Failures pass the server code as text ("3000"
 * lets the view retry after the re-login started here).
 */
public class DevInfomationHelper extends BaseHelper {

    private DevInfomationView mView;

    public DevInfomationHelper(DevInfomationView view) {
        this.mView = view;
    }

    public void getDevInfo(String sn) {
        OkHttpUtils.get().url(ServerApi.DEVICE_INFO)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("sn", sn)
                .build()
                .execute(new GenericsCallback<DevInfomationBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DevInfomationHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // Transport errors pass null rather than a code, which is how the view
                            // tells a network failure apart from a server code.
                            mView.onError(null);
                        }
                    }

                    @Override
                    public void onResponse(DevInfomationBean response, int id) {
                        LogUtil.i("DevInfomationHelper", "onResponse : " + new Gson().toJson(response));
                        // A null parsed response is dropped without reaching the view.
                        if (mView == null || response == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onSuccInfo(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            mView.onError("3000");
                        } else {
                            // For example, a reply with code 4001 reaches the view as the string
                            // "4001".
                            mView.onError("" + response.getCode());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
