/*
 * Asks the server for the share users of one device with a JSON POST carrying only device_id, and
 * hands the parsed ShareUserListBean to the view on code 2000. Other codes become
 * onGetInviteUserListFailed with the server message, and 3000 also calls getReLoginData first.
 * Transport errors pass null. Every callback checks the view before doing anything else, so
 * nothing runs after onDestory, not even logging.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.ShareUserListBean;
import com.cyravio.camera.presenter.viewinface.ShareInviteUserListView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Lists the users a device is shared with, with the share limit of the device.
 */
public class ShareInviteUserListHelper extends BaseHelper {

    private ShareInviteUserListView mView;

    public ShareInviteUserListHelper(ShareInviteUserListView view) {
        this.mView = view;
    }

    /**
     * device_id is the only field in the body; under fastjson defaults a null id gives an empty
     * object {}.
     */
    public void getShareInviteUserList(String device_id) {
        JSONObject jsObject = new JSONObject();
        jsObject.put("device_id", device_id);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.DEVICE_SHARE_USERS)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsObject.toJSONString())
                .build()
                .execute(new GenericsCallback<ShareUserListBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mView == null) { return; }
                        LogUtil.i("ShareInviteUserListHelper", e.toString());
                        // null means there is no server text, so the view chooses its own message.
                        mView.onGetInviteUserListFailed(null);
                    }

                    @Override
                    public void onResponse(ShareUserListBean response, int id) {
                        // A null reply gets no callback at all, whether success or failure.
                        if (mView == null || response == null) { return; }
                        LogUtil.i("ShareInviteUserListHelper", new Gson().toJson(response));
                        if (response.getCode() == 2000) {
                            // Only this branch hands over the bean; the failure branches pass just
                            // the message string.
                            mView.onGetInviteUserListSuc(response);
                        } else if (response.getCode() == 3000) {
                            getReLoginData();
                            mView.onGetInviteUserListFailed(response.getMsg());
                        } else {
                            mView.onGetInviteUserListFailed(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        this.mView = null;
    }
}
