/*
 * Changes the type and sub-type of an existing alarm by posting alarmId, alarmType and
 * subAlarmType to MODYFY_DEV_ALARM_TYPE, with the app key, secret and access token sent as
 * headers. Only code 2000 is reported to the ModifyRingAlarmTypeView as success, and every other
 * outcome is reported as a failure with null. A 3000 response additionally triggers BaseHelper's
 * relogin.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.ModifyRingAlarmTypeView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class ModifyRingAlarmTypeHelper extends BaseHelper {
    /**
     * Log tag, taken from the class name at runtime.
     */
    private String TAG = ModifyRingAlarmTypeHelper.class.getSimpleName();

    /**
     * Cleared by onDestory, after which callbacks do nothing at all.
     */
    ModifyRingAlarmTypeView modifyRingAlarmTypeView;
    public ModifyRingAlarmTypeHelper(ModifyRingAlarmTypeView modifyRingAlarmTypeView) {
        this.modifyRingAlarmTypeView = modifyRingAlarmTypeView;
    }
    public void modifyAlarmType(String alarmId,int alarmType,int subType) {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("alarmId",alarmId);
        // Both integers are sent as given, with no range check here.
        jsonObject.put("alarmType",alarmType);
        jsonObject.put("subAlarmType",subType);
        String stringJson = jsonObject.toJSONString();
        LogUtil.i(TAG,"stringJson = " + stringJson);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .addHeader("app_key","YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .addHeader("access_token",Constants.access_token)
                .url(ServerApi.MODYFY_DEV_ALARM_TYPE)
                .content(stringJson).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (modifyRingAlarmTypeView==null){
                            return;
                        }
                        LogUtil.i("ModifyPwdHelper",e.getMessage());
                        // The failure carries null, so the view cannot tell a network error from a
                        // rejected request.
                        modifyRingAlarmTypeView.OnModifyRingAlarmTypeFailed(null);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (modifyRingAlarmTypeView==null){
                            return;
                        }
                        LogUtil.i("ModifyPwdHelper",new Gson().toJson(response));
                        // A null response, or any code other than 2000, reports failure.
                        if (response != null && response.getCode() == 2000) {
                            modifyRingAlarmTypeView.OnModifyRingAlarmTypeSuc(response);
                        }else{
                            modifyRingAlarmTypeView.OnModifyRingAlarmTypeFailed(null);
                        }
                        // Runs after the failure has been reported, so for code 3000 the view
                        // hears about the failure before the relogin starts.
                        if (response != null && response.getCode() == 3000) {
                            getReLoginData();
                        }

                    }
                });
    }

    @Override
    public void onDestory() {
        // Drops the view so a late response neither reaches it nor triggers a relogin.
        modifyRingAlarmTypeView =null;
    }
}
