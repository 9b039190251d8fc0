/*
 * Posts a device-bind request with the app headers and the current access token. The body is a
 * fastjson object holding the serial, vn, type, longitude and latitude. Results go to the
 * AddDevHelper view held in mView: every parsed reply, whatever its code, goes to onSucc, and
 * transport failures go to onError. onDestory drops the view, after which callbacks still log but
 * report nothing.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.AddDevView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Binds a device to the signed-in account. Every parsed reply goes to onSucc, the views read
 * the code (2000 added, 5001 bound to another user).
 */
public class AddDevHelper extends BaseHelper {

    private AddDevView mView;

    public AddDevHelper(AddDevView view) {
        this.mView = view;
    }

    public void addDeviceData(String sn, String vn, int type, double lon, double lat) {
        JSONObject json = new JSONObject();
        json.put("sn", sn);
        json.put("vn", vn);
        json.put("type", type);
        json.put("lon", lon);
        json.put("lat", lat);
        String strJson = json.toJSONString();
        LogUtil.i("AddDevHelper", strJson);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.DEVICE_ADD)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("AddDevHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            mView.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("AddDevHelper", "onResponse : " + new Gson().toJson(response));
                        // Code 3000 starts BaseHelper's re-login, and the same response is still
                        // handed to the view; a null response also reaches onSucc.
                        if (response != null && response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView != null) {
                            mView.onSucc(response);
                        }
                    }
                });
    }

    /**
     * Records the raw bind callback of the SDK in the app log before the flow acts on it.
     */
    public void sendSDKCallBack(String sdkJson) {
        // This only writes the given JSON to the log file; nothing is sent to the server.
        LogUtil.WriteLog("AddDevHelper", "", "---- SDK bind callback ---- " + sdkJson);
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
