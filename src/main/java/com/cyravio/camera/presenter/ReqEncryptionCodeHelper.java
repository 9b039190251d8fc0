/*
 * Asks the server for an encryption code for a device id and routes the reply to a
 * ReqEncryptionCode view. Code 2000 reports success with the whole bean. Code 3000 reports failure
 * and then calls BaseHelper.getReLoginData. Any other code reports failure with the server
 * message. onDestory clears the view so late callbacks do nothing.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.ReqEncryptionCode;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class ReqEncryptionCodeHelper extends BaseHelper {
    /**
     * Nulled by onDestory, and both callbacks test it before use.
     */
    ReqEncryptionCode mView;

    public ReqEncryptionCodeHelper(ReqEncryptionCode View) {
        mView = View;
    }

    /**
     * imei is sent as device_id and lang as locale. The access token current at call time is
     * attached as a header.
     */
    public void getEncryptionCode(String imei, String lang) {
        JSONObject json = new JSONObject();
        json.put("device_id", imei);
        json.put("locale", lang);
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v3/devices/encryption")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Appending an empty string turns a null message into the text null for
                        // the log. The view still receives the raw message, which may be null.
                        LogUtil.i("ReqEncryptionCodeHelper", e.getLocalizedMessage()+"");
                        if (mView != null) {
                            mView.OnGetEncryptionCodeFailed(e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean bean, int i) {
                        LogUtil.i("ReqEncryptionCodeHelper", new Gson().toJson(bean)+"");
                        // A null bean or a detached view ends the callback silently, so neither
                        // view method runs.
                        if (mView == null || bean == null) {
                            return;
                        }
                        // Only 2000 counts as success, and the view gets the full bean to read the
                        // code from.
                        if (bean.getCode() == 2000) {
                            mView.OnGetEncryptionCodeSuc(bean);
                        } else if (bean.getCode() == 3000) {
                            // the session is no longer valid, log in again
                            mView.OnGetEncryptionCodeFailed(bean.getMsg());
                            // This runs after the view has been told of the failure, so the view's
                            // failure handling starts first.
                            BaseHelper.getReLoginData();
                        } else {
                            mView.OnGetEncryptionCodeFailed(bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
