/*
 * Requests a login sms code from ServerApi.LOGIN_SMS_CODE and forwards the reply to a
 * LoginGetCodeView. The body combines the caller's phone and locale with an area code read from
 * preferences. The request carries only the app headers. Every parsed reply reaches
 * onSuccGetPhoneCodeData whatever its code, and only transport errors reach
 * onErrorGetPhoneCodeData. onDestory drops the view, so later replies are just logged.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.LoginGetCodeView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;

import okhttp3.Call;

/**
 * Asks for an sms code to sign in with. The view reads the code (5001: phone not registered).
 */
public class LoginGetCodeHelper extends BaseHelper {

    private LoginGetCodeView mView;

    public LoginGetCodeHelper(LoginGetCodeView view) {
        this.mView = view;
    }

    public void getVerificationCodeData(String phone, String locale) {
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        json.put("locale", locale);
        // area_code is read from the "logincode" entry of the Constants.LOGINFILENAME preferences
        // and falls back to "US" when nothing is stored there. An area picked elsewhere therefore
        // takes effect only once it has been written to that entry.
        json.put("area_code", SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.LOGIN_SMS_CODE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("LoginGetCodeHelper", "onError==>" + e.getMessage());
                        if (mView != null) {
                            mView.onErrorGetPhoneCodeData(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("LoginGetCodeHelper", "onResponse==>" + new Gson().toJson(response));
                        if (mView != null) {
                            // response may be null and is passed through unchanged.
                            mView.onSuccGetPhoneCodeData(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
