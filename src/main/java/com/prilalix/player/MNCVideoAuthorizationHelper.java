/*
 * Requests presigned URLs for one video URL by POSTing JSON with app key, secret, access token and
 * a URL list to HOST + "/api/v1/presignedurl". The response is parsed into VedioData and sent to
 * the bound callback. The 24-hour variant also asks for a matching index URL. Success means a
 * non-null response with code 2000; anything else goes to the failure callback. Calling clean()
 * unbinds the callback so late responses are dropped.
 */
package com.prilalix.player;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MNCVideoAuthorizationHelper {


    /**
     * Set by the constructor and nulled by clean(); every callback checks it for null first, so
     * responses that arrive after clean() are ignored.
     */
    private CVideoAuthorizationInterface mView;
    private static final String TAG = MNCVideoAuthorizationHelper.class.getSimpleName();
    public MNCVideoAuthorizationHelper(CVideoAuthorizationInterface CVideoAuthorizationI){
        this.mView = CVideoAuthorizationI;
    }

    /**
     * 获取预览授权地址
     * @param url
     * @param requestId
     */
    public void getCVideoAuthorization(final String url, final int requestId){
        //预览 请求参数
        List<String> urls = new ArrayList<>();
        // Preview requests carry exactly one URL.
        urls.add(url);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("urls", urls);

        String  stringJson = jsonObject.toJSONString();
        LogUtil.i(TAG,"urls = "+urls);
        // The requestId passed to id() is handed back as i in the callbacks, so the caller can
        // match each result to its request.
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .id(requestId)
                .url(ServerApi.HOST + "/api/v1/presignedurl")
                .content(stringJson)
                .build()
                .execute(new GenericsCallback<VedioData>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                            LogUtil.i(TAG,e.getMessage());
                        // On a network or parse error the exception message, which may be null, is
                        // passed as the error text.
                        if (mView!=null){
                            mView.onCVideoAuthorizationFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(VedioData vedioData, int i) {
                        LogUtil.i(TAG,new Gson().toJson(vedioData));
                        // This JSON is the failure text; a null response is serialized by Gson as
                        // the string "null".
                        String json = new Gson().toJson(vedioData);
                        // Code 2000 is the only success value; a missing body or any other code
                        // reports failure.
                        if (vedioData!=null && vedioData.getCode() == 2000){
                            if (mView!=null){
                                mView.onCVideoAuthorizationSuc(vedioData,i);
                            }
                        } else {
                            if (mView!=null){
                                mView.onCVideoAuthorizationFailed(json);
                            }
                        }
                    }
                });
    }

    public void clean(){
        this.mView = null;
    }

    /**
     * 获取预览授权地址  24小时云录像
     * @param url
     * @param requestId
     */
    public void get24CVideoAuthorization(final String url, final int requestId){

        //预览 请求参数
        List<String> urls = new ArrayList<>();
        // The requested URL always comes first in the list.
        urls.add(url);
        // For "rec/a.mp4" the last three characters are replaced, giving "rec/a.idx" as a second
        // URL. The check has no dot, so "clipmp4" becomes "clipidx". A null url throws
        // NullPointerException here.
        if(url.endsWith("mp4")){
            String idexUrl = url.substring(0,url.length() - 3) + "idx";
            LogUtil.i(TAG,"idexUrl : "+idexUrl);
            urls.add(idexUrl);
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("urls", urls);
        String  stringJson = jsonObject.toJSONString();
        LogUtil.i(TAG,"urls = "+urls);
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .id(requestId)
                .url(ServerApi.HOST + "/api/v1/presignedurl")
                .content(stringJson)
                .build()
                .execute(new GenericsCallback<VedioData>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Unlike the preview request, the 24-hour request reports every failure
                        // with null text, whether it is an error or a non-2000 response.
                        LogUtil.i(TAG,e.getMessage());
                        if (mView!=null){
                            mView.onCVideoAuthorizationFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(VedioData vedioData, int i) {
                        LogUtil.i(TAG,new Gson().toJson(vedioData));
                        // The same rule as the preview request: success only for a non-null
                        // response with code 2000.
                        if (vedioData!=null && vedioData.getCode() == 2000){
                            if (mView!=null){
                                mView.onCVideoAuthorizationSuc(vedioData,i);
                            }
                        } else {
                            if (mView!=null){
                                mView.onCVideoAuthorizationFailed(null);
                            }
                        }
                    }
                });
    }
}
