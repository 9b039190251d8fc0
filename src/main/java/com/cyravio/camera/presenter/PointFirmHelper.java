/*
 * Builds and posts device event reports to the one ServerApi.POINT_FIRM endpoint, using the
 * numeric upload_type to tell events apart: 1 for firmware upgrade, a caller-chosen value for
 * value-added services, 8 for format, 9 for manual restart and 10 for factory reset. Every method
 * fills the same common fields (sn, account, app name and version, OS release) and serializes an
 * event-specific bean with Gson into detail. It then logs the payload and fires an asynchronous
 * request whose callbacks only log. The format, restart and factory-reset reports are static and
 * need no instance, and no state is kept between calls.
 */
package com.cyravio.camera.presenter;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.PointFormatDetailBean;
import com.cyravio.camera.bean.PointUploadBean;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.PointDevUpFirmManager;
import com.cyravio.camera.utils.SharedPreferUtils;

import okhttp3.Call;

public class PointFirmHelper extends BaseHelper {
    /**
     * Static so that the static report methods can log under the same tag.
     */
    private static final String TAG = "PointFirmHelper";
    /**
     * Nothing is held between calls, so there is nothing to release.
     */
    @Override
    public void onDestory() {

    }

    /**
     * 固件升级的埋点
     */
    public void setPointFirmData(String sn, PointDevUpFirmManager.DetailBean versionName) {
        // Unlike the other reports here, sn is put without an emptiness check.
        JSONObject object = new JSONObject();
        object.put("sn", sn);
        // The account read passes an empty string as the third argument, where the bind and video
        // reports pass Constants.userName.
        object.put("account", SharedPreferUtils.read("Info_Login", "user0", ""));
        object.put("app_name", "\u667a\u86ee\u725b");
        object.put("app_version", "3.8.3");
        object.put("system_version", Build.VERSION.RELEASE);
        object.put("upload_type", 1);
        // detail holds Gson's JSON text of the bean as a string value. After toJSONString it
        // therefore appears as an escaped string inside the outer object, not as a nested object.
        Gson gson = new Gson();
        String s = gson.toJson(versionName);
        object.put("detail", s);
        String jsonData = object.toJSONString();
        LogUtil.i(TAG, "jsonData===>" + jsonData);
        // jsonType is not declared in this class and comes through BaseHelper.
        // Constants.access_token is read at call time, so the token current at that moment is
        // sent.
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.POINT_FIRM)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonData)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Failures are only logged. The report is dropped with no retry and no
                        // notice to the caller.
                        LogUtil.i(TAG, "onError===>" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtil.i(TAG, "onResponse===>" + s);
                    }
                });

    }

    /**
     * 增值服务埋点接口
     */
    public void setPointSeverData(String sn, int page_num, int event_num, int type) {
        JSONObject object = new JSONObject();
        // sn is optional for value-added service events. When it is null or empty the key is left
        // out entirely rather than sent blank.
        if (!TextUtils.isEmpty(sn)) {
            object.put("sn", sn);
        }
        object.put("account", SharedPreferUtils.read("Info_Login", "user0", ""));
        object.put("app_name", "\u667a\u86ee\u725b");
        object.put("app_version", "3.8.3");
        object.put("system_version", Build.VERSION.RELEASE);
        // The caller supplies upload_type, so this one method serves several event kinds. The page
        // and event numbers travel only inside the detail string.
        object.put("upload_type", type);
        PointUploadBean bean = new PointUploadBean();
        bean.setPage_num(page_num);
        bean.setEvent_num(event_num);
        Gson gson = new Gson();
        // A fresh Gson is created per call, and the field names of PointUploadBean decide the keys
        // inside detail.
        String s = gson.toJson(bean);
        object.put("detail", s);
        String jsonData = object.toJSONString();
        LogUtil.i(TAG, "jsonData===>" + jsonData);
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.POINT_FIRM)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonData)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // As with the other reports, an error is only logged and the event is
                        // lost.
                        LogUtil.i(TAG, "增值服务埋点 onError===>" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtil.i(TAG, "增值服务埋点 onResponse===>" + s);
                    }
                });
    }

    /**
     * 格式化的埋点
     */
    public static void setFormatPointData(String sn) {
        JSONObject object = new JSONObject();
        // This method and the two below it are static, so they can run without a helper instance;
        // they touch only static and system state.
        if (!TextUtils.isEmpty(sn)) {
            object.put("sn", sn);
        }
        object.put("account", SharedPreferUtils.read("Info_Login", "user0", ""));
        object.put("app_name", "\u667a\u86ee\u725b");
        object.put("app_version", "3.8.3");
        object.put("system_version", Build.VERSION.RELEASE);
        object.put("upload_type", 8);
        PointFormatDetailBean bean = new PointFormatDetailBean();
        // The detail records the phone model and the current time as a decimal string of epoch
        // milliseconds.
        bean.setModel(Build.MODEL);
        bean.setFormat_time(String.valueOf(System.currentTimeMillis()));
        Gson gson = new Gson();
        String s = gson.toJson(bean);
        object.put("detail", s);
        String jsonData = object.toJSONString();
        LogUtil.i(TAG, "jsonData===>" + jsonData);
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.POINT_FIRM)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonData)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.i(TAG, "格式化的埋点 onError===>" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtil.i(TAG, "格式化的埋点 onResponse===>" + s);
                    }
                });
    }

    /**
     * 手动重启的埋点
     */
    public static void setPointResetData(String sn) {
        JSONObject object = new JSONObject();
        if (!TextUtils.isEmpty(sn)) {
            object.put("sn", sn);
        }
        object.put("account", SharedPreferUtils.read("Info_Login", "user0", ""));
        object.put("app_name", "\u667a\u86ee\u725b");
        object.put("app_version", "3.8.3");
        object.put("system_version", Build.VERSION.RELEASE);
        object.put("upload_type", 9);
        // The restart report reuses PointFormatDetailBean, filling only the model and
        // restart_time. format_time stays unset, so the detail string carries whatever Gson emits
        // for an unset field.
        PointFormatDetailBean bean = new PointFormatDetailBean();
        bean.setModel(Build.MODEL);
        // The time is taken when the report is built, not when the restart happened on the device.
        bean.setRestart_time(String.valueOf(System.currentTimeMillis()));
        Gson gson = new Gson();
        String s = gson.toJson(bean);
        object.put("detail", s);
        String jsonData = object.toJSONString();
        LogUtil.i(TAG, "jsonData===>" + jsonData);
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.POINT_FIRM)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonData)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.i(TAG, "设备手动重启的埋点 onError===>" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtil.i(TAG, "设备手动重启的埋点 onResponse===>" + s);
                    }
                });
    }

    /**
     * 恢复出厂设置时间的埋点
     */
    public static void setPointFactoryResetTimeData(String sn) {
        JSONObject object = new JSONObject();
        if (!TextUtils.isEmpty(sn)) {
            object.put("sn", sn);
        }
        object.put("account", SharedPreferUtils.read("Info_Login", "user0", ""));
        object.put("app_name", "\u667a\u86ee\u725b");
        object.put("app_version", "3.8.3");
        object.put("system_version", Build.VERSION.RELEASE);
        // The factory-reset report differs from the restart report only in this type value and in
        // which time field of the bean is filled.
        object.put("upload_type", 10);
        PointFormatDetailBean bean = new PointFormatDetailBean();
        bean.setModel(Build.MODEL);
        // As above, the timestamp is the moment this method runs, in milliseconds as text.
        bean.setFactory_reset_time(String.valueOf(System.currentTimeMillis()));
        Gson gson = new Gson();
        String s = gson.toJson(bean);
        object.put("detail", s);
        String jsonData = object.toJSONString();
        LogUtil.i(TAG, "jsonData===>" + jsonData);
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.POINT_FIRM)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonData)
                .build()
                .execute(new GenericsCallback<String>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtil.i(TAG, "恢复出厂设置时间的埋点 onError===>" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtil.i(TAG, "恢复出厂设置时间的埋点 onResponse===>" + s);
                    }
                });
    }
}
