/*
 * Posts an email or phone plus a verification code as JSON to the signup-verify endpoint and
 * reports the parsed BaseBean reply to a ValidateView. The reply arrives in a GenericsCallback.
 * Only code 2000 goes to onValidateSuc; every other outcome goes to onValidateFailed. onDestory
 * drops the view, so a reply that lands afterwards is only logged.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.ValidateView;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Checks the signup verification code sent to an email or a phone (the other one is null).
 */
public class ValidateHelper extends BaseHelper {

    /**
     * Receiver of the result. It is null after onDestory, and each callback checks it before use.
     */
    private ValidateView mView;

    public ValidateHelper(ValidateView view) {
        this.mView = view;
    }

    public void regiterUser(String email, String phone, String code) {
        // With fastjson's default settings, null values are left out of toJSONString, so the one
        // of email or phone that is null is not sent.
        JSONObject json = new JSONObject();
        json.put("email", email);
        json.put("phone", phone);
        json.put("code", code);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.USER_SIGNUP_VERIFY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ValidateHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // A transport failure carries no server message, so the view gets null
                            // and the exception text reaches only the log.
                            mView.onValidateFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("ValidateHelper", "onResponse : " + new Gson().toJson(response));
                        if (mView == null) {
                            return;
                        }
                        // Example: code 2000 goes to onValidateSuc. Code 4001 goes to
                        // onValidateFailed with the reply's msg, and a null reply goes there with
                        // null.
                        if (response != null && response.getCode() == 2000) {
                            mView.onValidateSuc(response);
                        } else {
                            mView.onValidateFailed(response == null ? null : response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
