/*
 * Posts a third-party login request that pairs the stored open id with a description of this
 * device, and hands the ThirdLoginBean reply to a ThirdMNLoginCallBack. The body is built fresh on
 * each call from Constants, Build fields, the saved area code and a device id. It is sent with the
 * app key and secret headers. Failures go to onErrorLoginData with the exception message.
 */
package com.cyravio.camera.presenter.threelogin.helper;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.presenter.BaseHelper;
import com.cyravio.camera.presenter.threelogin.bean.ThirdLoginBean;
import com.cyravio.camera.presenter.threelogin.viewinface.ThirdMNLoginCallBack;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.Utils;

import okhttp3.Call;

/**
 * Signs in with the open id that ThreeMNGetMNUerHelper stored in Constants.OPENID. Every parsed
 * reply goes to the callback, which reads the code and stores the tokens.
 */
public class ThreeLoginbyCodeHelper extends BaseHelper {

    /**
     * This field is cleared by onDestory. Both callbacks check it, so a late reply is only logged.
     */
    ThirdMNLoginCallBack thirdMNLoginCallBack;

    public ThreeLoginbyCodeHelper(ThirdMNLoginCallBack thirdMNLoginCallBack) {
        this.thirdMNLoginCallBack = thirdMNLoginCallBack;
    }

    public void getMNUserbyCodeData(String third_party_type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("third_party_type", third_party_type);
        // Constants.OPENID must already hold the open id when this runs, because its value at
        // build time is what gets sent.
        jsonObject.put("open_id", Constants.OPENID);
        jsonObject.put("app_type", "Android");
        jsonObject.put("app_version", "3.8.3");
        jsonObject.put("system_version", Build.VERSION.RELEASE);
        // Brand and model are joined with one space: brand X and model Y give "X Y".
        jsonObject.put("model", Build.BRAND + " " + Build.MODEL);
        // The area code falls back to "US" when no logincode entry is saved in the login
        // preferences file.
        jsonObject.put("area_code", SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
        // The device id comes from Utils.getUniqueDeviceID on every call.
        jsonObject.put("uuid", Utils.getUniqueDeviceID());
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.THIRD_LOGIN)
                .addHeader("app_key", "YOUR_APP_KEY").addHeader("app_secret", "YOUR_APP_SECRET")
                .content(jsonObject.toJSONString()).build().execute(new GenericsCallback<ThirdLoginBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("ThreeLoginbyCodeHelper", "onError===>" + e.getMessage());
                if (thirdMNLoginCallBack != null) {
                    thirdMNLoginCallBack.onErrorLoginData(e.getMessage());
                }
            }

            @Override
            public void onResponse(ThirdLoginBean response, int id) {
                LogUtil.i("ThreeLoginbyCodeHelper", "onResponse===>" + new Gson().toJson(response));
                if (thirdMNLoginCallBack != null) {
                    // Every parsed reply is forwarded whatever its code, including a null one.
                    thirdMNLoginCallBack.onSuccLoginData(response);
                }
            }
        });
    }

    @Override
    public void onDestory() {
        thirdMNLoginCallBack = null;
    }
}
