/*
 * Completes a signup by POSTing the email, phone, password, country code, verification code and
 * Constants.system_language to ServerApi.USER_SIGNUP with only the app headers, and reports to a
 * SetPwdView. No branch here looks at the reply's code. Every parsed reply, a null one included,
 * goes to onSetPwdSucc, and only transport errors reach onSetPwdError. onDestory drops the view,
 * so late replies are only logged.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.SetPwdView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Finishes a signup: the verified email or phone gets its password. The views read the code.
 */
public class SetPwdHelper extends BaseHelper {

    private SetPwdView mView;

    public SetPwdHelper(SetPwdView view) {
        this.mView = view;
    }

    /**
     * email and phone are both put as given. fastjson leaves a null value out of the text, so only
     * the fields the caller actually set are sent.
     */
    public void setPwd(String email, String phone, String password, String countryCode, String code) {
        JSONObject json = new JSONObject();
        json.put("email", email);
        json.put("phone", phone);
        json.put("password", password);
        json.put("country_code", countryCode);
        json.put("code", code);
        // locale is read from Constants.system_language when the request is built, not taken from
        // a parameter.
        json.put("locale", Constants.system_language);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.USER_SIGNUP)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("SetPwdHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            mView.onSetPwdError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("SetPwdHelper", "onResponse : " + new Gson().toJson(response));
                        if (mView != null) {
                            mView.onSetPwdSucc(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
