/*
 * Posts one JSON body to the third-party bind endpoint through OkHttpUtils and reports the result
 * to a ThirdMNBindUserCallBack. The body combines the caller's arguments with the open id and
 * system language held in Constants, so those must be set before setThridBindMnUser runs. Every
 * parsed reply goes to onSucc without any check of its code. Failures reported by the callback go
 * to onError with the exception message.
 */
package com.cyravio.camera.presenter.threelogin.helper;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.BaseHelper;
import com.cyravio.camera.presenter.threelogin.viewinface.ThirdMNBindUserCallBack;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Binds the third-party open id (Constants.OPENID) to an account named by email or phone,
 * confirmed by a verification code. A new account also sends its password twice; an existing
 * one passes null for both.
 */
public class ThreeBindMnUserHelper extends BaseHelper {

    /**
     * This field is package-private and cleared by onDestory. Both callbacks check it, so a reply
     * that arrives afterwards is only logged.
     */
    ThirdMNBindUserCallBack thirdMNBindUserCallBack;

    public ThreeBindMnUserHelper(ThirdMNBindUserCallBack thirdMNBindUserCallBack) {
        this.thirdMNBindUserCallBack = thirdMNBindUserCallBack;
    }

    public void setThridBindMnUser(String third_party_type, String code, String country_code, String email,
                                   String phone, String password, String confirm_password) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("third_party_type", third_party_type);
        // Constants.OPENID is read when the body is built, so a value stored later has no effect
        // on a request already sent.
        jsonObject.put("open_id", Constants.OPENID);
        jsonObject.put("code", code);
        jsonObject.put("country_code", country_code);
        jsonObject.put("email", email);
        jsonObject.put("phone", phone);
        jsonObject.put("password", password);
        jsonObject.put("confirm_password", confirm_password);
        // The locale comes from Constants.system_language, not from the arguments.
        jsonObject.put("locale", Constants.system_language);
        // jsonType is inherited from BaseHelper and sets the media type of the posted string.
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.THIRD_BIND_MNUSER)
                .addHeader("app_key", "YOUR_APP_KEY").addHeader("app_secret", "YOUR_APP_SECRET")
                .content(jsonObject.toJSONString()).build().execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("ThreeBindMnUserHelper", "onError===>" + e.getMessage());
                if (thirdMNBindUserCallBack != null) {
                    thirdMNBindUserCallBack.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(BaseBean response, int id) {
                LogUtil.i("ThreeBindMnUserHelper", "onResponse===>" + new Gson().toJson(response));
                if (thirdMNBindUserCallBack != null) {
                    // Any reply code reaches onSucc here, including a null reply, so the receiver
                    // must inspect code itself.
                    thirdMNBindUserCallBack.onSucc(response);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        thirdMNBindUserCallBack = null;
    }
}
