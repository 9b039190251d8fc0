/*
 * Posts a country code, phone, email and verification code to the new-user save endpoint and only
 * logs the outcome. No view is attached, so results never reach the UI and onDestory has nothing
 * to release.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class AutoNewUserBindHelper extends BaseHelper {


    /**
     * Unlike AutoNewUserHelper.serNewUserBindData, this method puts the values without null checks
     * and uses the key countryCode rather than country_code. The reply is typed as a String.
     */
    public void serNewUserBindData(String countryCode, String phone, String email, String code) {

        JSONObject object = new JSONObject();
        object.put("countryCode", countryCode);
        object.put("phone", phone);
        object.put("email", email);
        object.put("code", code);

        String strJson = object.toJSONString();
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.SAVE_NEW_USER_BING)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged, and the caller receives no signal.
                        LogUtil.i("AutoNewUserBindHelper","onError==>"+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("AutoNewUserBindHelper","onResponse==>"+response);
                    }
                });
    }

    @Override
    public void onDestory() {

    }
}
