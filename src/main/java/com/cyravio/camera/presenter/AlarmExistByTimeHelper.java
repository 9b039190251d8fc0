/*
 * Asks the server whether alarms exist for a set of devices within a time window and reports the
 * outcome to an AlarmExistByTimeView. getAlarmDayTime builds a fastjson body and posts it with
 * key, secret and access-token headers. Its callback turns the reply's code into a success or
 * failure call on the view. onDestory clears the view reference, and each callback checks that
 * reference before touching it.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.AlarmExistBean;
import com.cyravio.camera.presenter.viewinface.AlarmExistByTimeView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

public class AlarmExistByTimeHelper extends BaseHelper {

    /**
     * onDestory clears this field, and the asynchronous callbacks read it, so a reply that arrives
     * after teardown is dropped instead of delivered.
     */
    private AlarmExistByTimeView mView;

    public AlarmExistByTimeHelper(AlarmExistByTimeView mView) {
        this.mView = mView;
    }

    /**
     * startTime and endTime are sent exactly as given, and deviceSns is serialized into the body
     * as a JSON array.
     */
    public void getAlarmDayTime(ArrayList<String> deviceSns, long startTime, long endTime) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceSns",deviceSns);
        jsonObject.put("startTime",startTime);
        jsonObject.put("endTime",endTime);
        String strJson = jsonObject.toJSONString();
        LogUtil.i("AlarmSizeByTimeHelper","strJson = "+strJson);

        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.GET_ALARM_EXIST_BY_TIME)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<AlarmExistBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("AlarmSizeByTimeHelper","onError = "+e.getMessage());
                        if(mView == null){
                            return;
                        }
                        // Transport errors pass a null message, so the view has to supply its own
                        // text.
                        mView.onAlarmExistFailed(null);
                    }

                    @Override
                    public void onResponse(AlarmExistBean alarmSizeBean, int id) {
                        // If the view has been cleared or the body is null, the call ends
                        // silently: no view method fires and nothing is logged.
                        if(mView == null||alarmSizeBean==null){
                            return;
                        }
                        LogUtil.i("AlarmSizeByTimeHelper","onResponse = "+new Gson().toJson(alarmSizeBean));
                        // Example: code 2000 hands the whole bean to onAlarmExistSuc. Code 5001
                        // reports the localized device_id_unvalid string. Any other code, such as
                        // 4000, reports failure with a null message.
                        if (alarmSizeBean.getCode() == 2000){
                            mView.onAlarmExistSuc(alarmSizeBean);
                        }else if (alarmSizeBean.getCode() == 5001) {
                            mView.onAlarmExistFailed(BaseApplication.getContext().getString(R.string.device_id_unvalid));
                        }else{
                            mView.onAlarmExistFailed(null);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
