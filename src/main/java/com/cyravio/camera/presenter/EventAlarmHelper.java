/*
 * Builds one page request for alarm events across several devices and posts it to the alarm list
 * endpoint, logging the request body first. The AlarmListAllBean goes to EventAlarmView's success
 * callback for codes 2000 and 5005. Code 3000 calls getReLoginData before the failure callback,
 * and other codes fail with the server message. No paging state is kept here: callers pass
 * pageIndex and pageSize on every call and keep track of them themselves.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.AlarmListAllBean;
import com.cyravio.camera.bean.AlarmTypeBean;
import com.cyravio.camera.presenter.viewinface.EventAlarmView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Pages through the alarms of some devices in a time range, filtered by alarm types, person
 * name and read status. Null filters are left out of the body.
 */
public class EventAlarmHelper extends BaseHelper {

    /**
     * Cleared by onDestory; every callback checks it for null first.
     */
    private EventAlarmView mView;

    public EventAlarmHelper(EventAlarmView view) {
        this.mView = view;
    }

    /**
     * status "0" asks for unread alarms only. 5005 (no viewing permission) goes to the success
     * callback, which shows the permission page.
     */
    public void getNewAlarmData(ArrayList<String> deviceSns, long startTime, long endTime,
                                ArrayList<AlarmTypeBean> alarmTypes, String personName, String status,
                                int pageIndex, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        // deviceSns is sent as a JSON array exactly as given, duplicates included.
        jsonObject.put("deviceSns", deviceSns);
        // Both times are sent as plain numbers as passed; nothing here checks that startTime comes
        // before endTime.
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        // Each AlarmTypeBean is written by fastjson from its fields, so that bean's property names
        // become the JSON keys the server sees.
        jsonObject.put("alarmTypes", alarmTypes);
        jsonObject.put("personName", personName);
        jsonObject.put("status", status);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        // The body is built once into strJson so the text that is logged is the same text that is
        // sent.
        String strJson = jsonObject.toJSONString();
        LogUtil.i("EventAlarmHelper", "strJson = " + strJson);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.ALARMS_LIST)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<AlarmListAllBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("EventAlarmHelper", "onError = " + e.getMessage());
                        if (mView != null) {
                            // The exception message, possibly null, goes to the view.
                            mView.onGetAlarmsFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(AlarmListAllBean response, int id) {
                        // The null checks run before logging, so unlike the other helpers a reply
                        // arriving after onDestory is not logged at all.
                        if (mView == null || response == null) {
                            return;
                        }
                        LogUtil.i("EventAlarmHelper", "onResponse = " + new Gson().toJson(response));
                        // 5005 shares the success path, so the view gets a bean carrying 5005 and
                        // has to look at the code itself before using the list.
                        if (response.getCode() == 2000 || response.getCode() == 5005) {
                            mView.onGetAlarmsSuc(response);
                        } else if (response.getCode() == 3000) {
                            // The failure still carries the server message once getReLoginData has
                            // run.
                            getReLoginData();
                            mView.onGetAlarmsFailed(response.getMsg());
                        } else {
                            mView.onGetAlarmsFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Only the view reference is dropped; the page request keeps running.
        mView = null;
    }
}
