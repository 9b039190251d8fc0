/*
 * Posts a profile change to the user modify endpoint and passes the resulting UserInfoBean to
 * EditInfoView. Besides the given fields, it always adds the current Constants.system_language as
 * locale. A reply with code 2000 goes to onSucc; any other code is turned into text for onError,
 * with getReLoginData called first on 3000. A network error calls onError(null), so the view tells
 * a network failure from a server rejection by null versus a code string.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.UserInfoBean;
import com.cyravio.camera.presenter.viewinface.EditInfoView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Changes the user's nickname, or starts binding a new phone or email (the server sends a code
 * to it). Null fields are left out; failures pass the server code as text ("5001" email in use,
 * "5002" phone in use).
 */
public class EditInfoHelper extends BaseHelper {

    /**
     * Cleared by onDestory; both callbacks check it before use.
     */
    private EditInfoView mView;

    public EditInfoHelper(EditInfoView view) {
        this.mView = view;
    }

    /**
     * Callers pass null for the fields they leave alone; for example EditInfoData(null, null,
     * "newNick", null) sends only nickname and locale.
     */
    public void EditInfoData(String phone, String email, String nickname, String countryCode) {
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        json.put("email", email);
        json.put("nickname", nickname);
        json.put("country_code", countryCode);
        json.put("locale", Constants.system_language);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.USER_INFO_MODIFY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<UserInfoBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("EditInfoHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // The exception detail is only logged; the view receives null.
                            mView.onError(null);
                        }
                    }

                    @Override
                    public void onResponse(UserInfoBean response, int id) {
                        LogUtil.i("EditInfoHelper", "onResponse : " + new Gson().toJson(response));
                        // A null bean gets no callback, so neither onSucc nor onError is called in
                        // that case.
                        if (mView == null || response == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onSucc(response);
                        } else {
                            if (response.getCode() == 3000) {
                                getReLoginData();
                            }
                            // The numeric code reaches the view as text; for example 3000 arrives
                            // as "3000" after getReLoginData has run.
                            mView.onError("" + response.getCode());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Requests in flight are not cancelled; only their results are dropped.
        mView = null;
    }
}
