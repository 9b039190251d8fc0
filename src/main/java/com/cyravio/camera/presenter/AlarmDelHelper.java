/*
 * Builds a JSON body for one of two delete endpoints and sends both through the shared post
 * method, which adds the app headers and the token. post maps the reply onto AlarmDelView: code
 * 2000 goes to onDelAlarmsSuc and every other code to onDelAlarmsFailed with the server message,
 * with 3000 also starting a re-login. Transport errors report the exception message. Once
 * onDestory has dropped the view, callbacks return without reporting.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.AlarmTypeBean;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.AlarmDelView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Deletes alarms by id, or every alarm matching a filter (devices, time range, types, person).
 */
public class AlarmDelHelper extends BaseHelper {

    private AlarmDelView mView;

    public AlarmDelHelper(AlarmDelView view) {
        this.mView = view;
    }

    public void delAlarm(ArrayList<String> alarmIds) {
        JSONObject jsonObject = new JSONObject();
        // The ids are sent as a JSON array under the key alarmIds.
        jsonObject.put("alarmIds", alarmIds);
        post(ServerApi.ALARMS_DELETE, jsonObject.toJSONString());
    }

    /**
     * Deletes by filter: the serials, the start and end times exactly as the caller gives them,
     * the alarm type beans serialized by fastjson from their properties, and the person name.
     */
    public void delAllAlarm(ArrayList<String> deviceSns, long startTime, long endTime,
                            ArrayList<AlarmTypeBean> alarmTypes, String personName) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceSns", deviceSns);
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        jsonObject.put("alarmTypes", alarmTypes);
        jsonObject.put("personName", personName);
        post(ServerApi.ALARMS_DELETE_ALL, jsonObject.toJSONString());
    }

    private void post(String url, String strJson) {
        LogUtil.i("AlarmDelHelper", url + " : " + strJson);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(url)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("AlarmDelHelper", "onError = " + e.getMessage());
                        if (mView != null) {
                            mView.onDelAlarmsFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // A null response is dropped without telling the view, and so is any reply
                        // that arrives after onDestory.
                        if (mView == null || response == null) {
                            return;
                        }
                        LogUtil.i("AlarmDelHelper", "onResponse = " + new Gson().toJson(response));
                        if (response.getCode() == 2000) {
                            mView.onDelAlarmsSuc();
                        } else if (response.getCode() == 3000) {
                            // The re-login is started, and the view is still told of the failure
                            // in the same callback with the server's message.
                            getReLoginData();
                            mView.onDelAlarmsFailed(response.getMsg());
                        } else {
                            mView.onDelAlarmsFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
