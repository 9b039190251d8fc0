/*
 * Logs in with a phone number and an SMS verification code by posting them, along with device
 * details and the saved area code, to LOGIN_SMS_GO. Unlike the other login helpers, it always
 * sends the device uuid and stores no tokens itself. Every outcome is forwarded to the
 * CodeToLoginView, which must handle success codes, failures and null responses.
 */
package com.cyravio.camera.presenter;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.presenter.viewinface.CodeToLoginBean;
import com.cyravio.camera.presenter.viewinface.CodeToLoginView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.Utils;

import okhttp3.Call;

public class LoginPhoneCodeToLoginHelper extends BaseHelper {
    /**
     * Cleared by onDestory, after which pending callbacks only log.
     */
    CodeToLoginView codeToLoginView;

    public LoginPhoneCodeToLoginHelper(CodeToLoginView codeToLoginView) {
        this.codeToLoginView = codeToLoginView;
    }

    public void setPhoneCodeToLoginData(String mPhone, String edtVerifyCode) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", mPhone);
        jsonObject.put("code", edtVerifyCode);
        jsonObject.put("app_type", "Android");
        jsonObject.put("app_version", "3.8.3");
        jsonObject.put("system_version", Build.VERSION.RELEASE);
        jsonObject.put("model", Build.BRAND + " " + Build.MODEL);
        // Falls back to "US" when no area code has been saved.
        jsonObject.put("area_code", SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
        // Always included, with none of the first-run or multiClient checks used by LoginHelper
        // and LoginPhoneAutoRefreshHelper.
        jsonObject.put("uuid", Utils.getUniqueDeviceID());
        String jsonData = jsonObject.toJSONString();

        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.LOGIN_SMS_GO)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .content(jsonData)
                .build()
                .execute(new GenericsCallback<CodeToLoginBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("CodeToLoginHelper", "onError==>" + e.getMessage());
                        if (codeToLoginView != null) {
                            // The view receives the exception message, so a network failure is
                            // distinguishable from a server response.
                            codeToLoginView.onErrorCodeToLoginData(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(CodeToLoginBean response, int id) {
                        LogUtil.i("CodeToLoginHelper", "onResponse==> code " + (response == null ? null : response.getCode()));
                        // Forwarded even when the response is null or carries a non-success code,
                        // so the view must check both.
                        if (codeToLoginView != null) {
                            codeToLoginView.onSuccCodeToLoginData(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Drops the view so a late response is only logged.
        codeToLoginView = null;
    }
}
