/*
 * Sends a list of device ids in one body under device_ids and hands the combined
 * DevServicesListBean to DevServicesListsView. Code 2000 is success, 3000 calls the inherited
 * getReLoginData and then fails with the server message, and other codes or network errors go to
 * the failure callback. A null bean gets no callback, and onDestory clears mView so that late
 * replies are only logged.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.DevServicesListBean;
import com.cyravio.camera.presenter.viewinface.DevServicesListsView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Loads the service lists of several devices in one request, one list per device id.
 */
public class DevServicesListsHelper extends BaseHelper {

    /**
     * Cleared by onDestory; every callback checks it before use.
     */
    private DevServicesListsView mView;

    public DevServicesListsHelper(DevServicesListsView view) {
        this.mView = view;
    }

    /**
     * The list becomes a JSON array as given: duplicates are sent twice, an empty list sends []
     * and a null list drops the key, and the server decides what to return for each.
     */
    public void getDevServicesList(ArrayList<String> deviceIds) {
        JSONObject json = new JSONObject();
        json.put("device_ids", deviceIds);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.DEV_SERVICES_LIST)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<DevServicesListBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DevServicesListsHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            mView.onGetDevServicesListFailed(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(DevServicesListBean response, int id) {
                        // The whole reply is turned back into JSON with Gson only for this log
                        // line, so a reply covering many devices produces one long log entry.
                        LogUtil.i("DevServicesListsHelper", "onResponse : " + new Gson().toJson(response));
                        if (mView == null || response == null) {
                            return;
                        }
                        if (response.getCode() == 2000) {
                            // One bean holds the lists for all requested ids; the view splits them
                            // per device.
                            mView.onGetDevServicesListSuc(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            // The failure carries the server message after getReLoginData has run.
                            mView.onGetDevServicesListFailed(response.getMsg());
                        } else {
                            mView.onGetDevServicesListFailed(response.getMsg());
                        }
                    }
                });
    }

    /**
     * Only the view reference is dropped; the request itself is not stopped.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
