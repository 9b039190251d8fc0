/*
 * Posts the email, the phone and the received code to the activation endpoint, authenticated by
 * headers, and reports the result. On 2000 the whole reply goes to onActiveUserSuc. Other codes
 * give onActiveUserFailde with the server message, after getReLoginData for 3000. Transport errors
 * pass null so that the view shows its own text, and a null reply or a cleared view ends the
 * callback silently.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.UserActiveView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Confirms a new email or phone (the other one is null) with the code EditInfoHelper had sent.
 */
public class UserActiveHelper extends BaseHelper {

    private UserActiveView mView;

    public UserActiveHelper(UserActiveView view) {
        this.mView = view;
    }

    /**
     * Both contact keys are put, but with fastjson defaults the null one is left out, so the body
     * holds only the contact being confirmed plus code.
     */
    public void activiteUer(String email, String phone, String code) {
        JSONObject json = new JSONObject();
        json.put("email", email);
        json.put("phone", phone);
        json.put("code", code);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.USER_ACTIVE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("UserActiveHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // null message, so the view picks its own error text.
                            mView.onActiveUserFailde(null);
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("UserActiveHelper", "onResponse : " + new Gson().toJson(response));
                        // A null reply gives the view no callback at all.
                        if (mView == null || response == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onActiveUserSuc(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            // The failure is still reported after re-login starts, so the view can
                            // leave its waiting state.
                            mView.onActiveUserFailde(response.getMsg());
                        } else {
                            mView.onActiveUserFailde(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
