/*
 * Requests a presigned URL for one address and passes the reply to an AuthorizeUrlsView together
 * with a numeric id. getAuthorize wraps the single url in a list and puts key, secret and token
 * into the JSON body. It tags the request with id through the request builder. onDestory nulls the
 * view so that later replies skip it.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.AlarmsBean;
import com.cyravio.camera.bean.PresignedVedioBean;
import com.cyravio.camera.presenter.viewinface.AuthorizeUrlsView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

public class AuthorizeUrlsHelper extends Presenter {

    private static final String TAG = AuthorizeUrlsHelper.class.getSimpleName();
    private AuthorizeUrlsView mView;

    private AlarmsBean mMsg;

    public AuthorizeUrlsHelper(AuthorizeUrlsView view) {
        this.mView = view;
    }

    /**
     * The callbacks' own id parameter shadows this argument, and it is that callback value that
     * reaches onGetVideoSuc.
     */
    public void getAuthorize(String url, int id) {
        // The body field is a list, but this method always sends exactly one entry.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("urls", urls);
        String stringJson = jsonObject.toJSONString();

        LogUtil.i(TAG, "stringJson = " + stringJson);
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.PRESIGNED_URL)
                .id(id)
                .content(stringJson)
                .build()
                .execute(new GenericsCallback<PresignedVedioBean>(
                        new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i(TAG, e.getMessage());
                        // The error path passes null, which gives the view no message.
                        if(mView != null)
                            mView.onGetVideoErr(null);
                    }

                    @Override
                    public void onResponse(PresignedVedioBean response, int id) {
                        LogUtil.i(TAG, new Gson().toJson(response));
                        // Any code other than 2000 is reported as an error with no detail; only
                        // code 2000 delivers the bean to the view.
                        if(response.getCode() != 2000){
                            if(mView != null)
                                mView.onGetVideoErr(null);
                        }else{
                            if(mView != null){
                                mView.onGetVideoSuc(response,id);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
