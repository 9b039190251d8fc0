/*
 * Requests a share invite code for a device at a given authority level and passes it to a
 * ShareInviteCodeView. getShareInviteCode posts device_id and authority as JSON with the key,
 * secret and access_token headers, and the reply is parsed into an InviteCodeBean. Code 2000
 * delivers the bean to onGetShareInviteCodeSuc, and 5001 gives the device_id_unvalid string.
 * Errors and other codes give null. onDestory nulls the view so late replies are dropped.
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
import com.cyravio.camera.bean.InviteCodeBean;
import com.cyravio.camera.presenter.viewinface.ShareInviteCodeView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class ShareInviteCodeHelper extends BaseHelper{

    private ShareInviteCodeView mView;

    public ShareInviteCodeHelper(ShareInviteCodeView view){
        this.mView = view;
    }

    /**
     * authority is sent as a number inside the JSON body; for example, device_id "D9" with
     * authority 2 posts both fields.
     */
    public void getShareInviteCode(String device_id,int authority){

        JSONObject jsObject = new JSONObject();
        jsObject.put("device_id",device_id);
        jsObject.put("authority",authority);

        String strJson = jsObject.toJSONString();

        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.DEVICE_SHARE_INVITE_CODE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<InviteCodeBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // Returning before the log call means an error after onDestory leaves no
                        // trace in the log.
                        if(mView == null){ return;}

                        LogUtil.i("ShareInviteCodeHelper",e.getMessage());

                        mView.onGetShareInviteCodeFailed(null);
                    }

                    @Override
                    public void onResponse(InviteCodeBean response, int id) {

                        if(mView == null){ return;}

                        LogUtil.i("ShareInviteCodeHelper",new Gson().toJson(response));

                        // The whole bean goes to the view, which reads the code from it; this
                        // helper keeps no reference to it.
                        if(response.getCode() == 2000){
                            mView.onGetShareInviteCodeSuc(response);
                        }else if(response.getCode() == 5001){
                            mView.onGetShareInviteCodeFailed(BaseApplication.getContext().getString(R.string.device_id_unvalid));
                        }else{
                            mView.onGetShareInviteCodeFailed(null);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        this.mView = null;
    }
}
