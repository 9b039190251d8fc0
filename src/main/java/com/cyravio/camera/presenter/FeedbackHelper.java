/*
 * Sends one feedback POST to ServerApi.FEEDBACK and hands the reply back to a FeedbackView.
 * feedBackData builds a JSON body from the text plus details of the phone, adds the app headers
 * and the current Constants.access_token, and the callback reports back through mView. onDestory
 * clears mView. After that, late replies are only logged, though a 3000 reply still calls
 * getReLoginData because that check does not depend on the view.
 */
package com.cyravio.camera.presenter;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.FeedbackView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Sends the user's feedback text. The view reads the code (4000: text too long).
 */
public class FeedbackHelper extends BaseHelper {

    /**
     * Set in the constructor and nulled by onDestory. Every callback checks it before use because
     * the reply can arrive after the screen has gone.
     */
    private FeedbackView mView;

    public FeedbackHelper(FeedbackView view) {
        this.mView = view;
    }

    public void feedBackData(String content) {
        JSONObject json = new JSONObject();
        json.put("content", content);
        json.put("app_type", "Android");
        json.put("app_version", "3.8.3");
        json.put("system_version", Build.VERSION.RELEASE);
        // model is the brand and the model name joined by a single space; system_version is the
        // Android release string of the phone.
        json.put("model", Build.BRAND + " " + Build.MODEL);
        // Constants.access_token is read when the request is built, so the token sent is whichever
        // one is current at that moment.
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.FEEDBACK)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("FeedbackHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // The view receives e.getMessage() as it is, which can be null for an
                            // exception without a message.
                            mView.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("FeedbackHelper", "onResponse : " + new Gson().toJson(response));
                        // Code 3000 starts getReLoginData, yet the view still receives the same
                        // response afterwards. A null response skips the relogin check but is
                        // still passed on.
                        if (response != null && response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView != null) {
                            mView.onSucc(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
