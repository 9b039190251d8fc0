/*
 * Renames a device by POSTing dev_name to that device's modify path, and reports to the view that
 * was passed to the constructor. Each constructor fills either mView or mNameView and leaves the
 * other null, so the null checks send every report to the one that is present. A success needs
 * code 2000. Every failure, whether a transport error, a null reply or another code, goes through
 * onNameFailed, and code 3000 also starts a relogin. app_key, app_secret and access_token travel
 * in the JSON body rather than in headers here.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.SETMainView;
import com.cyravio.camera.presenter.viewinface.UpdateDevNameView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Renames a device. The settings screens pass a SETMainView; the add-device screens pass their
 * own name and an UpdateDevNameView.
 */
public class SETMainHelper extends BaseHelper {

    private SETMainView mView;
    private UpdateDevNameView mNameView;
    /**
     * Used only in the log lines. It stays empty when the SETMainView constructor is used.
     */
    private String comeFrom = "";

    public SETMainHelper(SETMainView view) {
        this.mView = view;
    }

    public SETMainHelper(String comeFrom, UpdateDevNameView view) {
        this.comeFrom = comeFrom;
        this.mNameView = view;
    }

    /**
     * Same device modify path as the cover setting, with dev_name in the body.
     */
    public void setNewDevName(String sn, String name) {
        JSONObject json = new JSONObject();
        json.put("app_key", "YOUR_APP_KEY");
        json.put("app_secret", "YOUR_APP_SECRET");
        json.put("access_token", Constants.access_token);
        json.put("dev_name", name);
        // For an sn of "ABC" the url is ServerApi.HOST + "/api/v1/devices/ABC/modify"; sn is
        // inserted into the path exactly as given.
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.HOST + "/api/v1/" + "devices/" + sn + "/modify")
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("SETMainHelper", comeFrom + " onError : " + e.getMessage());
                        onNameFailed(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("SETMainHelper", comeFrom + " onResponse : " + new Gson().toJson(response));
                        if (response == null) {
                            // A null reply counts as a failure without a message.
                            onNameFailed(null);
                        } else if (response.getCode() == 2000) {
                            if (mView != null) {
                                mView.onReqSetNameSuccess(response);
                            }
                            if (mNameView != null) {
                                // The name view gets back the name that was sent, not a value from
                                // the reply, while the settings view gets the whole BaseBean.
                                mNameView.onReqSetNameSuccess(name);
                            }
                        } else {
                            if (response.getCode() == 3000) {
                                // The relogin starts before the failure is reported, and unlike
                                // the view calls it still runs after onDestory.
                                getReLoginData();
                            }
                            onNameFailed(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends the same msg to whichever views are set; after onDestory both are null and nothing
     * happens.
     */
    private void onNameFailed(String msg) {
        if (mView != null) {
            mView.onReqSetMameError(msg);
        }
        if (mNameView != null) {
            mNameView.onReqSetNameError(msg);
        }
    }

    @Override
    public void onDestory() {
        mView = null;
        mNameView = null;
    }
}
