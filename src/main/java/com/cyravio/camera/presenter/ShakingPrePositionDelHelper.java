/*
 * Deletes a batch of preset positions with one JSON POST whose body is an object holding an ids
 * array, and maps the reply onto delPrePositionSuc or delPrePositionFailed. The headers carry the
 * app credentials and Constants.access_token, read when the request is built. The view lives in
 * mVuew and is cleared by onDestory, so callbacks that arrive later skip the view.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.PrePositionDelBean;
import com.cyravio.camera.presenter.viewinface.ShakingPrePositionDelView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Deletes preset records on the server, all ids in one request.
 */
public class ShakingPrePositionDelHelper extends BaseHelper {

    /**
     * Receives the results; it is null after onDestory, and then the error callback skips the view
     * and the response callback returns early.
     */
    ShakingPrePositionDelView mVuew;

    public ShakingPrePositionDelHelper(ShakingPrePositionDelView view) {
        this.mVuew = view;
    }

    /**
     * The list becomes a JSON array under "ids", for example ids a and b give {"ids":["a","b"]};
     * an empty list still sends a request.
     */
    public void delShakingPrePosition(ArrayList<String> ids) {
        JSONObject jsObject = new JSONObject();
        jsObject.put("ids", ids);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.DEL_PRE_POSITION)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsObject.toJSONString())
                .build()
                .execute(new GenericsCallback<PrePositionDelBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("ShakingPrePositionDelHelper", "onError : " + e.getMessage());
                        if (mVuew != null) {
                            // A transport failure passes null as the message, so the view must
                            // supply its own error text.
                            mVuew.delPrePositionFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(PrePositionDelBean response, int id) {
                        LogUtil.i("ShakingPrePositionDelHelper", "onResponse : " + new Gson().toJson(response));
                        // A null parsed reply is dropped without telling the view, so the view
                        // gets neither callback.
                        if (mVuew == null || response == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mVuew.delPrePositionSuc(response);
                        } else {
                            // Code 3000 starts the base class re-login and is still reported as a
                            // failure that carries the server's message.
                            if (response.getCode() == 3000) {
                                getReLoginData();
                            }
                            mVuew.delPrePositionFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        this.mVuew = null;
    }
}
