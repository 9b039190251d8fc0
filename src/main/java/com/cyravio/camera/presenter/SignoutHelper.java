/*
 * Sends a sign-out request whose JSON body carries the app key, the secret and the current access
 * token, and adds no headers. Any parsed reply goes to onSignSucc whatever its code, and transport
 * failures go to onSignError with the exception message, so the view decides what a code means.
 * There is no re-login branch here.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.SignoutView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Ends the session on the server. Credentials go in the body, as for signin.
 */
public class SignoutHelper extends BaseHelper {

    /**
     * Stays null when the no-argument constructor is used; the request still goes out and its
     * result is dropped.
     */
    private SignoutView mView;

    public SignoutHelper() {
    }

    public SignoutHelper(SignoutView view) {
        this.mView = view;
    }

    /**
     * The token is read from Constants.access_token at call time, and this method does not clear
     * it afterwards.
     */
    public void sinout() {
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("app_secret", "YOUR_APP_SECRET");
        json.put("access_token", Constants.access_token);
        // The media type comes from ServerApi.jsonType rather than the inherited jsonType field.
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.userSignout)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("SignoutHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // The message may be null, because it comes straight from the
                            // exception.
                            mView.onSignError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("SignoutHelper", "onResponse : " + new Gson().toJson(response));
                        if (mView != null) {
                            // The reply is passed whatever its code, and a null reply is passed
                            // too.
                            mView.onSignSucc(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
