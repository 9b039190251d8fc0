/*
 * Posts a group id and a group type to the face group list endpoint and passes the FaceGroupsBean
 * to FaceGetGroupView on code 2000. Other codes go to onGetFaceGroupFailed as text, with
 * getReLoginData first on 3000, and network errors pass null. A null bean reaches no callback, and
 * onDestory clears mView so that later replies are only logged.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.face.FaceGroupsBean;
import com.cyravio.camera.presenter.viewinface.FaceGetGroupView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Lists the user's face groups with their persons. A null groupId asks for every group of the
 * given group type (3: family).
 */
public class FaceGetGroupHelper extends BaseHelper {

    /**
     * Cleared by onDestory; checked in both callbacks.
     */
    private FaceGetGroupView mView;

    public FaceGetGroupHelper(FaceGetGroupView view) {
        this.mView = view;
    }

    /**
     * groupType is always sent as an int; a null groupId is dropped from the body, so (null, 3)
     * sends only {"group_type":3}.
     */
    public void getFaceGroupList(String groupId, int groupType) {
        JSONObject json = new JSONObject();
        json.put("group_id", groupId);
        json.put("group_type", groupType);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.FACE_GROUPS_LIST)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<FaceGroupsBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("FaceGetGroupHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // Null stands for a network error; server failures arrive as code
                            // strings instead.
                            mView.onGetFaceGroupFailed(null);
                        }
                    }

                    @Override
                    public void onResponse(FaceGroupsBean response, int id) {
                        LogUtil.i("FaceGetGroupHelper", "onResponse : " + new Gson().toJson(response));
                        // A null bean is dropped without telling the view.
                        if (mView == null || response == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onGetFaceGroupSuc(response);
                        } else {
                            if (response.getCode() == 3000) {
                                getReLoginData();
                            }
                            // The code reaches the view as text, for example "3000" after
                            // getReLoginData.
                            mView.onGetFaceGroupFailed("" + response.getCode());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Only the view reference is cleared; the request runs on.
        mView = null;
    }
}
