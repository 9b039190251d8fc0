/*
 * Binds a shared device to a user by redeeming an invite code, and reports the outcome to a
 * ShareInviteBindView. shareInviteBindUser posts user_id and invite_code as JSON with the key,
 * secret and access_token headers. On code 2000 it sets the static Constants flags IS_BIND_SUC and
 * IS_BIND_SHARE to true before calling onGetShareInviteBindSuc. Other codes become a message from
 * string resources, or the bare code when no string is mapped to it. onDestory nulls the view so
 * late replies are dropped.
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
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.ShareInviteBindView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class ShareInviteBindHelper extends BaseHelper{

    private ShareInviteBindView mView;

    public ShareInviteBindHelper(ShareInviteBindView view){
        this.mView = view;
    }

    /**
     * This call only builds the body and queues the request; the view hears the result once the
     * reply arrives.
     */
    public void shareInviteBindUser(String user_id,String invite_code){

        JSONObject jsObject = new JSONObject();
        jsObject.put("user_id",user_id);
        jsObject.put("invite_code",invite_code);

        String strJson = jsObject.toJSONString();

        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.DEVICE_SHARE_INVITE_BIND)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        if(mView == null){ return;}

                        // A transport or parse error gives null, unlike server errors, which
                        // always carry text.
                        mView.onGetShareInviteBindFailed(null);

                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if(mView == null){ return;}

                        LogUtil.i("ShareInviteBindHelper",new Gson().toJson(response));

                        // The flags are set before the view is notified, so code that reacts to
                        // the success callback already sees the bound state.
                        if(response.getCode() == 2000){
                            Constants.IS_BIND_SUC = true;
                            Constants.IS_BIND_SHARE = true;
                            mView.onGetShareInviteBindSuc();
                        }else if(response.getCode() == 5000){
                            mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.user_id_unvalid));
                        }
                        else if(response.getCode() == 5001){
                            mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.device_id_unvalid));
                        }
                        else if(response.getCode() == 5002){
                            mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.share_code_expired));
                        }
                        else if(response.getCode() == 5003){
                            mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.dev_shared_for_the_user));
                        }
                        else if(response.getCode() == 5004){
                            mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.has_bound_the));
                        }
                        else if(response.getCode() == 5006){
                            mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.out_of_limit));
                        }
                        else if(response.getCode() == 5005){
                            mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.qr_firm));
                        }
                        else if(response.getCode() == 5007){
                            mView.onGetShareInviteBindFailed(BaseApplication.getContext().getString(R.string.qrcode_5007));
                        }
                        else{
                            // Unmapped codes are shown as the number itself; for example, 4001
                            // becomes the message "4001".
                            mView.onGetShareInviteBindFailed("" + response.getCode());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        this.mView = null;
    }
}
