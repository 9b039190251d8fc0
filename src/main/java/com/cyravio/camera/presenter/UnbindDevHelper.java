/*
 * Unbinds one device by posting the credentials and the access token as JSON to a URL path built
 * from the serial number. The callback captures the serial sn and passes it back on both outcomes,
 * so a view that unbinds several devices can tell which one a reply belongs to. Code 3000 also
 * calls getReLoginData before the view is told.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.UnbindDevView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Removes an owned device from the account. Every parsed reply goes to onDelDevSucc with the
 * serial; the views read the code.
 */
public class UnbindDevHelper extends BaseHelper {

    private UnbindDevView mView;

    public UnbindDevHelper(UnbindDevView view) {
        this.mView = view;
    }

    /**
     * sn is joined straight into the path, for example sn ABC123 gives HOST +
     * "/api/v1/devices/ABC123/unbind", so it must not be null.
     */
    public void unBindDEv(String sn) {
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("app_secret", "YOUR_APP_SECRET");
        json.put("access_token", Constants.access_token);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.HOST + "/api/v1/" + "devices/" + sn + "/unbind")
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("UnbindDevHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // Only the serial goes back on error; the exception message is only
                            // logged.
                            mView.onDelDevError(sn);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("UnbindDevHelper", "onResponse : " + new Gson().toJson(response));
                        // Re-login starts first, but the reply is still handed on below.
                        if (response != null && response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView != null) {
                            // The view must check the reply for null and check its code before it
                            // treats the device as removed.
                            mView.onDelDevSucc(response, sn);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
