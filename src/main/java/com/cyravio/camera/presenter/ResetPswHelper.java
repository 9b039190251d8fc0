/*
 * Posts the username, reset code and new password to ServerApi.USER_PWD_RESET with only the app
 * headers, and reports to a ResetPswView. Unlike the helpers that request codes, it sorts the
 * reply itself. Code 2000 goes to onResetPswSuc, and anything else, a null reply included, goes to
 * onResetPswFailed. No code starts a relogin here. onDestory drops the view.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.ResetPswView;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Sets a new password with the reset code. Failures pass the server msg (null on network errors).
 */
public class ResetPswHelper extends BaseHelper {

    private ResetPswView mView;

    public ResetPswHelper(ResetPswView view) {
        this.mView = view;
    }

    public void resetPsw(String username, String code, String password) {
        JSONObject json = new JSONObject();
        json.put("username", username);
        json.put("code", code);
        json.put("password", password);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.USER_PWD_RESET)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ResetPswHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // The exception message is logged but not passed on. A network error
                            // gives the view the same null argument as a null reply does.
                            mView.onResetPswFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("ResetPswHelper", "onResponse : " + new Gson().toJson(response));
                        // This check comes first, so a reply that arrives after onDestory causes
                        // neither a success nor a failure callback.
                        if (mView == null) {
                            return;
                        }
                        if (response != null && response.getCode() == 2000) {
                            mView.onResetPswSuc(response);
                        } else {
                            // Example: a reply with a code other than 2000 and msg "expired"
                            // produces onResetPswFailed("expired").
                            mView.onResetPswFailed(response == null ? null : response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
