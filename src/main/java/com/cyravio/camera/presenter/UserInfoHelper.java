/*
 * Fetches the signed-in user's profile with a GET that carries only header credentials, and hands
 * the parsed UserInfoBean to onSucc on code 2000. Failures reach onInfoError as a string rather
 * than a message: null for transport errors, "3000" once re-login has started, and the numeric
 * code as text otherwise.
 */
package com.cyravio.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.UserInfoBean;
import com.cyravio.camera.presenter.viewinface.UserInfoView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Loads the signed-in user's profile (nickname, email, phone, avatar). Failures pass the code.
 */
public class UserInfoHelper extends BaseHelper {

    private UserInfoView mView;

    public UserInfoHelper(UserInfoView view) {
        this.mView = view;
    }

    public void getUserInfo() {
        // Nothing is sent but headers, so the profile returned is the one for
        // Constants.access_token at call time.
        OkHttpUtils.get().url(ServerApi.USER_INFO)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .build()
                .execute(new GenericsCallback<UserInfoBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("UserInfoHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // null here means no code was received, which keeps it apart from the
                            // server-code strings below.
                            mView.onInfoError(null);
                        }
                    }

                    @Override
                    public void onResponse(UserInfoBean response, int id) {
                        LogUtil.i("UserInfoHelper", "onResponse : " + new Gson().toJson(response));
                        // A null reply or a cleared view ends the callback here with no callback
                        // to the view.
                        if (mView == null || response == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            mView.onSucc(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            // A fixed string, so the view can tell the re-login case apart from
                            // other codes.
                            mView.onInfoError("3000");
                        } else {
                            // String concatenation turns the int into text, for example code 4001
                            // gives "4001"; the server's message is not passed.
                            mView.onInfoError("" + response.getCode());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
