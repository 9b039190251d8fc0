/*
 * Requests a password-reset code from ServerApi.USER_PWD_AUTHCODE for the phone or email the
 * caller supplies, and passes the reply to a ForgotNewView. The request carries only the app
 * headers, with no access token. Every parsed reply goes to onSuccNew whatever its code, and only
 * transport errors reach onErrorNew. onDestory nulls the view, so callbacks that arrive later are
 * just logged.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.ForgotNewView;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Asks for a password-reset code for a phone or an email. The view reads the code (5001: not
 * registered).
 */
public class ForgotNewHelper extends BaseHelper {

    private ForgotNewView mView;

    public ForgotNewHelper(ForgotNewView view) {
        this.mView = view;
    }

    /**
     * All four fields are put as given. fastjson's default writer leaves a null value out of the
     * JSON text, so a null email or phone is not sent at all, while an empty string is sent as "".
     */
    public void getDataCode(String email, String countryCode, String phone, String locale) {
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        json.put("country_code", countryCode);
        json.put("email", email);
        json.put("locale", locale);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.USER_PWD_AUTHCODE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ForgotNewHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            mView.onErrorNew(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("ForgotNewHelper", "onResponse : " + new Gson().toJson(response));
                        if (mView != null) {
                            // Nothing is checked here: a success and a refusal such as 5001 both
                            // reach onSuccNew, and the view branches on getCode().
                            mView.onSuccNew(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
