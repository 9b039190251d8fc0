/*
 * Posts one clip URL to ServerApi.PRESIGNED_URL as a JSON body and hands the parsed
 * PresignedVedioBean to the CVideoAuthorizationInterface given at construction. Each request ends
 * in exactly one of the interface's two calls: success only for a reply with code 2000, failure
 * otherwise.
 */
package com.cyravio.camera.widget.media;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.PresignedVedioBean;
import com.cyravio.camera.utils.Constants;

import java.util.Collections;

import okhttp3.Call;

/**
 * Asks the server for the presigned URL of one alarm clip and reports it to the dialog.
 */
public class MNCVideoAuthorizationHelper {
    private final CVideoAuthorizationInterface mView;

    public MNCVideoAuthorizationHelper(CVideoAuthorizationInterface view) {
        this.mView = view;
    }

    public void getCVideoAuthorization(String url) {
        // The body carries the app key fields, the current Constants.access_token and a urls list
        // holding just the one URL.
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("app_secret", "YOUR_APP_SECRET");
        json.put("access_token", Constants.access_token);
        json.put("urls", Collections.singletonList(url));
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.PRESIGNED_URL)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<PresignedVedioBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network and parse errors pass the exception message, which may be null.
                        mView.onCVideoAuthorizationFailed(e.getMessage());
                    }

                    @Override
                    public void onResponse(PresignedVedioBean data, int id) {
                        if (data != null && data.getCode() == 2000) {
                            mView.onCVideoAuthorizationSuc(data);
                        } else {
                            // A null reply reports a null message; any other code passes the
                            // server's msg.
                            mView.onCVideoAuthorizationFailed(data == null ? null : data.getMsg());
                        }
                    }
                });
    }
}
