/*
 * Fetches a device's battery data by serial number and reports it through a GetBatteryCallBack,
 * using the access token from Constants as a header. It is static and needs no instance or
 * lifecycle call. Code 2000 counts as success, and 3000 reports failure and then calls
 * BaseHelper.getReLoginData.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.MBatteryBean;
import com.cyravio.camera.presenter.viewinface.MNKitInterface;
import com.cyravio.camera.utils.Constants;

import okhttp3.Call;

/**
 * 获取设备的电池电量
 */

public class MNKit {
    /**
     * Holds the most recent callback and is cleared when a request finishes. Each request reports
     * through its own final copy, so overlapping calls still reach the right callback.
     */
    private static MNKitInterface.GetBatteryCallBack  mGetBatteryCallBack;

    public static void getBatteryBySn(String sn, MNKitInterface.GetBatteryCallBack getBatteryCallBack) {
        mGetBatteryCallBack=getBatteryCallBack;
        final MNKitInterface.GetBatteryCallBack callBack = getBatteryCallBack;
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("sn", sn);
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.GET_BATTERY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonObj.toJSONString())
                .build()
                .execute(new GenericsCallback<MBatteryBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The field is cleared here only when a callback was given.
                        if (callBack !=null) {
                            callBack.onGetBatteryFailed(e.getMessage());
                            mGetBatteryCallBack=null;
                        }
                    }

                    @Override
                    public void onResponse(MBatteryBean response, int id) {
                        // A null callback or a null response invokes nothing, but the field below
                        // is still cleared.
                        if (callBack!=null && response!=null) {
                            if (response.getCode() == 2000) {
                                callBack.onGetBatterySuc(response);
                            } else if (response.getCode() == 3000) {
                                callBack.onGetBatteryFailed(response.getMsg());
                                BaseHelper.getReLoginData();
                            } else {
                                // Any other code, for example 4000, reports failure with the
                                // server message and triggers no relogin.
                                callBack.onGetBatteryFailed(response.getMsg());
                            }
                        }
                        mGetBatteryCallBack=null;
                    }
                });
    }
}
