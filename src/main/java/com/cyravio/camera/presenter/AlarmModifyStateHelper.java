/*
 * Changes the status of alarms on the server and reports the result to an AlarmModifyStateView. It
 * can update a single alarm, a list of alarm ids, or every alarm that matches a device, time, type
 * and person filter. Each method serializes its arguments with fastjson, posts them, and maps the
 * reply code to onModifyStateSuc or onModifyStateFailed. All three share mView, which onDestory
 * nulls so that replies arriving later do nothing. The single-alarm call carries key, secret and
 * token inside the JSON body, while the other two send them as headers.
 */
package com.cyravio.camera.presenter;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.AlarmDatesBean;
import com.cyravio.camera.bean.AlarmTypeBean;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.AlarmModifyStateView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.DateUtil;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

public class AlarmModifyStateHelper extends BaseHelper {

    private String TAG = AlarmModifyStateHelper.class.getSimpleName();
    private AlarmModifyStateView mView;

    public AlarmModifyStateHelper(AlarmModifyStateView mView) {
        this.mView = mView;
    }

    /**
     * alarmId is placed into the URL path as given, and status is the only business field in the
     * body.
     */
    public void modifyState(String alarmId, int status) {
        JSONObject content = new JSONObject();
        content.put("app_key", "YOUR_APP_KEY");
        content.put("app_secret", "YOUR_APP_SECRET");
        content.put("access_token", Constants.access_token);
        content.put("status", status);
        LogUtil.i(TAG,"content : "+content.toJSONString());
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.HOST + "/api/v1/" + "alarms/" + alarmId + "/status/modify")
                .content(content.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("AlarmModifyStateView", "onError = " + e.getMessage());
                        if (mView == null) {
                            return;
                        }
                        mView.onModifyStateFailed(null);
                    }

                    @Override
                    public void onResponse(BaseBean baseBean, int id) {
                        // The reply is logged before the view check, so it still appears in the
                        // log after onDestory.
                        LogUtil.i("AlarmModifyStateView", "onResponse = " + new Gson().toJson(baseBean));
                        if (mView == null) {
                            return;
                        }
                        // Unlike modifyStates, this method still reports a null body to the view,
                        // as a failure with a null message.
                        if (baseBean == null) {
                            mView.onModifyStateFailed(null);
                        } else if (baseBean.getCode() == 2000) {
                            mView.onModifyStateSuc();
                        } else if (baseBean.getCode() == 5001) {
                            mView.onModifyStateFailed(BaseApplication.getContext().getString(R.string.device_id_unvalid));
                        } else {
                            mView.onModifyStateFailed(null);
                        }
                    }
                });
    }

    /**
     * Every id goes out in one request with a single shared status, and an empty list is still
     * posted.
     */
    public void modifyStates(ArrayList<String> alarmIds, int status) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("alarmIds", alarmIds);
        jsonObject.put("status", status);
        String strJson = jsonObject.toJSONString();
        LogUtil.i("sendShareSms", strJson);
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.ALARM_STATUS_MODIFY)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("AlarmModifyStateView", "modifyStates onError = " + e.getMessage());
                        if (mView == null) {
                            return;
                        }
                        mView.onModifyStateFailed(null);
                    }

                    @Override
                    public void onResponse(BaseBean baseBean, int id) {
                        // A null body is dropped silently here, so for this request the view may
                        // see neither success nor failure.
                        if (mView == null || baseBean == null) {
                            return;
                        }
                        LogUtil.i("AlarmModifyStateView", "modifyStates onResponse = " + new Gson().toJson(baseBean));
                        if (baseBean.getCode() == 2000) {
                            mView.onModifyStateSuc();
                        } else if (baseBean.getCode() == 5001) {
                            mView.onModifyStateFailed(BaseApplication.getContext().getString(R.string.device_id_unvalid));
                        } else {
                            mView.onModifyStateFailed(null);
                        }
                    }
                });
    }

    /**
     * Applies one status to every alarm that matches the filter, rather than to named ids. The
     * alarmTypes beans and personName are serialized into the body alongside the device list and
     * time window.
     */
    public void modifyAllStates(ArrayList<String> deviceSns, long startTime, long endTime,
                                ArrayList<AlarmTypeBean> alarmTypes, String personName, int status) {

        LogUtil.i(TAG,"-- modifyAllStates --");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceSns", deviceSns);
        jsonObject.put("startTime", startTime);
        jsonObject.put("endTime", endTime);
        jsonObject.put("alarmTypes", alarmTypes);
        jsonObject.put("personName", personName);
        jsonObject.put("status", status);
        String strJson = jsonObject.toJSONString();
        Log.i(TAG, "url = " + ServerApi.ALARM_STATUS_MODIFY_ALL);
        Log.i(TAG, "data = " + strJson);
        // The window is logged as dates formatted with DateUtil.DEFAULT_FORMAT so the millisecond
        // values can be checked by eye.
        Log.i(TAG, "startTime = "+DateUtil.getStringDateByLong(startTime, DateUtil.DEFAULT_FORMAT));
        Log.i(TAG, "endTime = "+DateUtil.getStringDateByLong(endTime, DateUtil.DEFAULT_FORMAT));
        LogUtil.i(TAG,"strJson = "+strJson);
        // Any exception raised while building or executing the request lands in the catch below.
        // That catch only prints the exception and notifies no view.
        try {
            OkHttpUtils
                    .postString()
                    .mediaType(jsonType)
                    .url(ServerApi.ALARM_STATUS_MODIFY_ALL)
                    .addHeader("app_key", "YOUR_APP_KEY")
                    .addHeader("app_secret", "YOUR_APP_SECRET")
                    .addHeader("access_token", Constants.access_token)
                    .content(strJson)
                    .build()
                    .execute(new GenericsCallback<AlarmDatesBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.i(TAG, "modifyAllStates onError : " + e.getMessage());
                            if (mView == null) {
                                return;
                            }
                            mView.onModifyStateFailed(null);
                        }

                        @Override
                        public void onResponse(AlarmDatesBean response, int id) {
                            // The reply is logged before the view check, so replies are still
                            // recorded after onDestory; Gson writes a null response as the string
                            // "null".
                            LogUtil.i(TAG, "modifyAllStates onResponse : " + new Gson().toJson(response));
                            if (mView == null || response == null) {
                                return;
                            }
                            // Unlike the other two methods, failures here pass the server's msg to
                            // the view, and code 5001 gets no special text.
                            if (response.getCode() == 2000) {
                                mView.onModifyStateSuc();
                            } else if (response.getCode() == 3000) {
                                getReLoginData();
                                mView.onModifyStateFailed(response.getMsg());
                            } else {
                                mView.onModifyStateFailed(response.getMsg());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the view is dropped; requests already sent still complete, and their callbacks return
     * early.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
