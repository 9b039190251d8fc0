/*
 * Posts one login or registration analytics event to ServerApi.POINT_LOGIN_UPLOAD, describing the
 * outcome and step timings of a single attempt. All values come from the caller, optional timing
 * fields are omitted when zero, and the response is only logged.
 */
package com.cyravio.camera.presenter;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class PointRegisterHelper extends BaseHelper {
    /**
     * No view or resources are held, so destruction needs no cleanup.
     */
    @Override
    public void onDestory() {

    }

    /**
     * 登陆注册的埋点
     */
    public void setPointRigsterData(String name, String appName, boolean isRigster, int retcode, long time, String Country, long codeTime, int getCodeNum, long inputTime, long finalTime, long backTime, int isLogin) {
        // account and app_name are taken from the arguments, not read from preferences as the
        // other reports do.
        JSONObject object = new JSONObject();
        object.put("account", name);
        object.put("app_name", appName);
        object.put("app_version", "3.8.3");
        object.put("result", isRigster);
        object.put("return_code", retcode);
        // Unlike the firmware reports, system_version joins brand, model and OS release with
        // single spaces.
        object.put("system_version", Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE);
        object.put("click_time", time);
        object.put("area", Country);
        // A zero time is treated as absent and its key is omitted. For example, codeTime 0 leaves
        // out get_vcode_time, while get_vcode_num is still sent even when it is 0.
        if (codeTime != 0) {
            object.put("get_vcode_time", codeTime);
        }
        object.put("get_vcode_num", getCodeNum);
        if (inputTime != 0) {
            object.put("input_vcode_time", inputTime);
        }
        if (finalTime != 0) {
            object.put("register_time", finalTime);
        }
        if (backTime != 0) {
            object.put("return_time", backTime);
        }
        object.put("click_type", isLogin);
        LogUtil.i("PointRegisterHelper", object.toJSONString());

        // No access_token header is attached, unlike the device reports. The body is serialized a
        // second time, giving the same text that was logged above.
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.POINT_LOGIN_UPLOAD)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .content(object.toJSONString())
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {


                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.i("PointRegisterHelper", "error:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtil.i("PointRegisterHelper", "succ==" + s);

                    }

                });
    }
}
