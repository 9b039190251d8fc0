/*
 * Reports the outcome of adding one device as a JSON event posted to the bind-statistics endpoint,
 * then clears the shared counters in Constants that the payload reads. The payload copies those
 * static fields at send time, and initOrg zeroes them only once the request completes, on success
 * or on error. Each report therefore carries the figures gathered since the previous report.
 */
package com.cyravio.camera.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;

import okhttp3.Call;

public class PointBindHelper {


    /**
     * 单点添加设备埋点接口
     */
    public void setPointBindData(boolean result, int return_code, String sn) {
        // result and return_code come straight from the caller. The account is read from
        // Info_Login under user0, with Constants.userName passed as the third argument.
        JSONObject object = new JSONObject();
        object.put("account", SharedPreferUtils.read("Info_Login", "user0", Constants.userName));
        object.put("result", result);
        object.put("app_name", "\u667a\u86ee\u725b");
        object.put("app_version", "3.8.3");
        object.put("return_code", return_code);
        // The firm id is a non-empty literal, so this check passes and firm_id is present in every
        // report.
        if (!TextUtils.isEmpty("1320625393602153216")) {
            object.put("firm_id", "1320625393602153216");
        }
        object.put("sn", sn);
        // These five values are static fields of Constants shared with other code. They are read
        // here and reset by initOrg after the response.
        object.put("add_type", Constants.add_type);
        object.put("click_send_time", Constants.click_send_time);
        object.put("click_add_time", Constants.click_add_time);
        object.put("send_num", Constants.send_num);
        object.put("receive", Constants.receive);
        String jsonData = object.toJSONString();
        LogUtil.i("PointBindHelper", jsonData);
        // The request is sent asynchronously with the current access token. The callback receives
        // the body as a plain String, so any error code inside the body is not examined.
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.PONINT_BIND_UPLOAD)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonData)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {


                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.i("PointBindHelper", "error:" + e.getMessage());
                        // Resetting on failure as well means a failed upload is not retried and
                        // its counts are discarded.
                        initOrg();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtil.i("PointBindHelper", "succ:" + s);
                        initOrg();
                    }

                });
    }

    /**
     * Puts the shared bind statistics back to false and zero so the next add attempt starts
     * counting afresh. It is called only from the two request callbacks.
     */
    private void initOrg() {
        Constants.receive = false;
        Constants.send_num = 0;
        Constants.click_add_time = 0L;
        Constants.click_send_time = 0L;
    }
}
