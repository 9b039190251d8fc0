/*
 * Queries ServerApi.FIRMWARE_VERSION for a device serial with its video standard, language and
 * type, and reports to a GetFirmwareVerView. action is never sent to the server. The anonymous
 * callback captures it and passes it to GetFirmwareVerSuc, and only on success. A success needs
 * both code 2000 and a non-null firmware list. Code 3000 starts a relogin and then reports
 * failure, like every other outcome. destory and onDestory both just drop the view.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.FirmwareVerBean;
import com.cyravio.camera.presenter.viewinface.GetFirmwareVerView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Asks which firmware a device runs and which newer firmware fits its video standard (pal) and
 * language. action is handed back with the result.
 */
public class GetFirmwareVerHelper extends BaseHelper {

    private GetFirmwareVerView mView;

    public GetFirmwareVerHelper(GetFirmwareVerView view) {
        this.mView = view;
    }

    public void getFirmwareVer(String sn, String pal, String lang, int type, int action) {
        JSONObject json = new JSONObject();
        json.put("sn", sn);
        json.put("video_standard", pal);
        json.put("language", lang);
        // type goes into the body as a JSON number, while sn, video_standard and language are
        // strings.
        json.put("type", type);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.FIRMWARE_VERSION)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<FirmwareVerBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("GetFirmwareVerHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            mView.GetFirmwareVerFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(FirmwareVerBean response, int id) {
                        LogUtil.i("GetFirmwareVerHelper", "onResponse : " + new Gson().toJson(response));
                        // Replies that arrive after the view is dropped, and null replies, end
                        // here without any callback and without a relogin.
                        if (mView == null || response == null) {
                            return;
                        }
                        // A 2000 reply whose firmwares is null is treated as a failure and reaches
                        // GetFirmwareVerFailed with its msg through the last branch.
                        if (response.getCode() == 2000 && response.getFirmwares() != null) {
                            mView.GetFirmwareVerSuc(response, action);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            mView.GetFirmwareVerFailed(response.getMsg());
                        } else {
                            mView.GetFirmwareVerFailed(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Public alias that only forwards to onDestory.
     */
    public void destory() {
        onDestory();
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
