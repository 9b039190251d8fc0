/*
 * Fetches the face library quota with a static GET and no instance state, so there is no onDestory
 * and the view lives in the callback until the reply comes. The reply arrives as raw text and is
 * parsed here with fastjson. Code 3000 calls BaseHelper.getReLoginData whether or not a view was
 * given. A 2000 reply that carries quantity writes the global limit before notifying the view;
 * every other outcome, including unparsable text, goes to the failure callback.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.presenter.viewinface.FaceGetQuantityView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Asks how many persons the user's face library may hold ({"code":2000,"quantity":n}) and keeps
 * it in Constants.MaxFamilaySize before telling the view.
 */
public class FaceGetQuantityHelper {

    /**
     * view may be null: the request still runs and Constants.MaxFamilaySize is still updated on
     * success.
     */
    public static void getUsableFaceQuantity(FaceGetQuantityView view) {
        OkHttpUtils.get().url(ServerApi.FACE_QUANTITY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("FaceGetQuantityHelper", "onError : " + e.getMessage());
                        if (view != null) {
                            // The exception message may be null.
                            view.onGetFaceQuantityFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("FaceGetQuantityHelper", "onResponse : " + response);
                        JSONObject reply = null;
                        // Text that is not valid JSON is caught here, leaving reply null.
                        try {
                            reply = JSONObject.parseObject(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // -1 is used when nothing could be parsed; it matches no branch below
                        // except the failure, which then gets a null message.
                        int code = reply == null ? -1 : reply.getIntValue("code");
                        if (code == 3000) {
                            // getReLoginData is called statically here, before the view check, so
                            // it runs even with no view.
                            BaseHelper.getReLoginData();
                        }
                        // Code 2000 implies that reply is non-null, so containsKey cannot be
                        // reached with null; a 2000 reply without quantity counts as failure and
                        // leaves MaxFamilaySize unchanged.
                        if (code == 2000 && reply.containsKey("quantity")) {
                            // The global is written before the view is told, so the argument and
                            // Constants.MaxFamilaySize hold the same value in the success
                            // callback.
                            Constants.MaxFamilaySize = reply.getIntValue("quantity");
                            if (view != null) {
                                view.onGetFaceQuantitySuc(Constants.MaxFamilaySize);
                            }
                        } else if (view != null) {
                            // On failure the server's msg is passed when the body parsed, and null
                            // otherwise.
                            view.onGetFaceQuantityFailed(reply == null ? null : reply.getString("msg"));
                        }
                    }
                });
    }
}
