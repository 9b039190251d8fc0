/*
 * Asks the server whether a newer app build exists and reports the answer to a CheckUpdateView.
 * checkUpdate builds a JSON body from the current access token, a dash-separated version and a
 * language tag, then posts it. Code 2000 is routed to callbackOnSucc; every other code, and every
 * transport error, is routed to callbackError. The class has no teardown method, so the view
 * reference lasts as long as the helper does.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.UpdateAppBean;
import com.cyravio.camera.presenter.viewinface.CheckUpdateView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import java.util.Locale;

import okhttp3.Call;

/**
 * 功能描述: 检查版本更新
 */
public class CheckUpdateHelper {
    private CheckUpdateView mView;

    public CheckUpdateHelper(CheckUpdateView view) {
        mView = view;
    }

    public void checkUpdate(final String appversion) {

        // The endpoint is built from ServerApi.HOST on every call rather than taken from a
        // prepared constant.
        String url = ServerApi.HOST + "/api/v1/app/upgrade";
        try {
            String language = Locale.getDefault().getLanguage();
            LogUtil.i("Update",appversion);
            // Dots become dashes before sending, so "1.2.10" is sent as "1-2-10"; a null
            // appversion makes this throw into the catch below.
            String replace = appversion.replaceAll("\\.", "-");
            LogUtil.i("Update",replace);

            JSONObject json = new JSONObject();
            json.put("app_key", "YOUR_APP_KEY");
            json.put("app_secret", "YOUR_APP_SECRET");
            json.put("access_token", Constants.access_token);
            json.put("app_name", "智蛮牛");
            json.put("os", "Android");
            json.put("version", replace);

            // Only a default locale language of "zh" maps to zh_CN; every other language, for
            // example "fr", is sent as en_US.
            if (language.equals("zh")) {
                json.put("lang", "zh_CN");
            } else {
                json.put("lang", "en_US");
            }


            LogUtil.i("checkNewVersion", replace);
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(ServerApi.jsonType)
                    .content(json.toJSONString())
                    .build()
                    .execute(new GenericsCallback<UpdateAppBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.i("checkNewVersion", e.getMessage());
                            if (mView != null) {
                                mView.callbackError(e.getMessage());
                            }
                        }

                        @Override
                        public void onResponse(UpdateAppBean data, int id) {
                            LogUtil.i("checkNewVersion", new Gson().toJson(data));
                            if (mView != null) {
                                if (data.getCode() == 2000) {
                                    mView.callbackOnSucc(data);
                                } else {
                                    // Server refusals pass the server's msg to the same
                                    // callbackError used for network failures, so the view cannot
                                    // tell the two cases apart by callback.
                                    mView.callbackError(data.getMsg());
                                }
                            }

                        }
                    });


        } catch (Exception e) {
            // Only exceptions thrown while building and dispatching the request arrive here;
            // problems while handling the response happen later, inside the callback.
            e.printStackTrace();
        }

    }
}
