/*
 * Builds a small JSON body for one of two share-ending endpoints and sends it through the private
 * post method, so both requests get the same headers, logging and reply handling. The view sees
 * either a success with no data or a failure that carries the server message, or null when the
 * request itself failed. Code 2000 counts as success, and 3000 also calls getReLoginData before
 * the failure callback. onDestory clears the view so that late replies are ignored.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.ShareInviteUnBindView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Ends a device share: shareUnBind is the receiver leaving a shared device, cancelSharing is the
 * owner withdrawing the share from one invited user.
 */
public class ShareInviteUnBindHelper extends BaseHelper {

    private ShareInviteUnBindView mView;

    public ShareInviteUnBindHelper(ShareInviteUnBindView view) {
        this.mView = view;
    }

    /**
     * Identifies the device and the user leaving it; the body is finished here and handed to post
     * as a string.
     */
    public void shareUnBind(String device_id, String user_id) {
        JSONObject jsObject = new JSONObject();
        jsObject.put("device_id", device_id);
        jsObject.put("user_id", user_id);
        post(ServerApi.DEVICE_SHARE_UNBIND, jsObject.toJSONString());
    }

    /**
     * id is the share record; phone or email names the invited user (the other one may be null).
     */
    public void cancelSharing(String device_id, String id, String phone, String email) {
        // With fastjson's default serialization a null phone or email is left out of the JSON
        // rather than sent as null, so only the contact that is given reaches the server.
        JSONObject jsObject = new JSONObject();
        jsObject.put("device_id", device_id);
        jsObject.put("id", id);
        jsObject.put("phone", phone);
        jsObject.put("email", email);
        post(ServerApi.DEVICE_SHARE_CANCEL, jsObject.toJSONString());
    }

    /**
     * url picks the endpoint and strJson is the finished body; both are logged before sending, and
     * the reply is parsed as a plain BaseBean for both endpoints.
     */
    private void post(String url, String strJson) {
        LogUtil.i("ShareInviteUnBindHelper", url + " : " + strJson);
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
                        // The view check comes first, so with no view the error is not even
                        // logged.
                        if (mView == null) { return; }
                        LogUtil.i("ShareInviteUnBindHelper", e.toString());
                        // null tells the view that there is no server message to show.
                        mView.onGetShareInviteUnBindFailed(null);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // A null parsed reply is dropped with no callback; logging happens only
                        // after this check.
                        if (mView == null || response == null) { return; }
                        LogUtil.i("ShareInviteUnBindHelper", new Gson().toJson(response));
                        if (response.getCode() == 2000) {
                            mView.onGetShareInviteUnBindSuc();
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            // The re-login has already been started, but the view still hears of
                            // the failure and gets the server message.
                            mView.onGetShareInviteUnBindFailed(response.getMsg());
                        } else {
                            mView.onGetShareInviteUnBindFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        this.mView = null;
    }
}
