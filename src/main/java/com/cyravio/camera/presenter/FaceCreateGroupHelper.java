/*
 * Posts a name and a description to create the user's face group and reports to
 * FaceCreateGroupView. Code 2000 passes the CreateFaceBean to onnCreateFaceSuc; any other code
 * goes to onCreateFaceGroupFailed as text, with getReLoginData called first on 3000. A network
 * error passes null, which lets the view tell it apart from a server code. A null bean gets no
 * callback, and onDestory clears mView so late replies are only logged.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.face.CreateFaceBean;
import com.cyravio.camera.presenter.viewinface.FaceCreateGroupView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Creates the user's face group. Failures pass the server code as text ("5002": the user
 * already has a face library).
 */
public class FaceCreateGroupHelper extends BaseHelper {

    /**
     * Cleared by onDestory; the callbacks test it before every call.
     */
    private FaceCreateGroupView mView;

    public FaceCreateGroupHelper(FaceCreateGroupView view) {
        this.mView = view;
    }

    /**
     * A null desc or name is left out of the body by toJSONString rather than sent as null.
     */
    public void createFaceGroup(String name, String desc) {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("desc", desc);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.FACE_GROUP_CREATE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<CreateFaceBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("FaceCreateGroupHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // Null here marks a network error, as opposed to the code strings sent
                            // for server replies.
                            mView.onCreateFaceGroupFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(CreateFaceBean response, int id) {
                        LogUtil.i("FaceCreateGroupHelper", "onResponse : " + new Gson().toJson(response));
                        // With a null bean neither the success nor the failure callback is called.
                        if (mView == null || response == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onnCreateFaceSuc(response);
                        } else {
                            if (response.getCode() == 3000) {
                                getReLoginData();
                            }
                            // The code is turned into text, for example 3000 becomes "3000" once
                            // getReLoginData has run.
                            mView.onCreateFaceGroupFailed("" + response.getCode());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Dropping the view does not cancel the request.
        mView = null;
    }
}
