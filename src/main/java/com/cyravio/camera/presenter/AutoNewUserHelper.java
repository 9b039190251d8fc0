/*
 * Handles moving to a new user account in two calls. getAutoCode asks the server for a
 * verification code for a phone or email. serNewUserBindData then submits a code together with the
 * contact details to the save endpoint. Both post a JSON body with key, secret and token headers
 * and hand the whole reply bean to an AutoOldToNewUserView, leaving the code check to the view.
 * onDestory clears the view, and every callback checks it before use.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.AutoOldToNewUserView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class AutoNewUserHelper extends BaseHelper {

    AutoOldToNewUserView autoOldToNewUserView;

    public AutoNewUserHelper(AutoOldToNewUserView autoOldToNewUserView) {
        this.autoOldToNewUserView = autoOldToNewUserView;
    }


    /**
     * Null arguments are left out of the body, so a caller can pass only a phone with its country
     * code, or only an email.
     */
    public void getAutoCode(String countryCode, String phone, String email) {

        JSONObject object = new JSONObject();
        if (countryCode != null) {
            object.put("country_code", countryCode);
        }
        if (phone != null) {
            object.put("phone", phone);
        }
        if (email != null) {
            object.put("email", email);
        }
        // The locale is always added, taken from Constants.system_language.
        object.put("locale",Constants.system_language);

        String strJson = object.toJSONString();
        LogUtil.i("AutoNewUserHelper","body==>"+strJson);
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.AUTHCODE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("AutoNewUserHelper","onError==>"+e.getMessage());
                        // The view receives the raw exception message, which may be null.
                        if (autoOldToNewUserView != null)
                            autoOldToNewUserView.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("AutoNewUserHelper","onResponse==>"+new Gson().toJson(response));
                        // The reply is delivered whatever its code, so the view must check the
                        // code to know whether the request succeeded.
                        if (autoOldToNewUserView != null)
                            autoOldToNewUserView.onSuccGetCode(response);
                    }
                });


    }


    /**
     * Skips null contact fields the same way getAutoCode does, but always puts code and sends no
     * locale.
     */
    public void serNewUserBindData(String countryCode, String phone, String email, String code) {

        JSONObject object = new JSONObject();
        if (countryCode != null) {
            object.put("country_code", countryCode);
        }
        if (phone != null) {
            object.put("phone", phone);
        }
        if (email != null) {
            object.put("email", email);
        }
        object.put("code", code);

        String strJson = object.toJSONString();
        LogUtil.i("AutoNewUserBindHelper","Request body==>"+strJson);
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.SAVE_NEW_USER_BING)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("AutoNewUserBindHelper","onError==>"+e.getMessage());
                        if (autoOldToNewUserView != null)
                            autoOldToNewUserView.onError(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("AutoNewUserBindHelper","onResponse==>"+new Gson().toJson(response));
                        // As with getAutoCode, every reply goes to onSuccToNewUser, failure codes
                        // included, so the view decides from the bean's code.
                        if (autoOldToNewUserView != null)
                            autoOldToNewUserView.onSuccToNewUser(response);
                    }
                });

    }

    /**
     * Requests already in flight still finish, and their callbacks see the null view and skip it.
     */
    @Override
    public void onDestory() {
        autoOldToNewUserView = null;
    }
}
