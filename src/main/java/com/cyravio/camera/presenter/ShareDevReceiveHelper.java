/*
 * Sends the user's answer to a pending device share for the device with the given serial number,
 * then informs a ShareDevReceiveView. shareReceive posts sn and received as JSON with the key,
 * secret and access_token headers. On code 2000 with received equal to 1, it records the device as
 * bound in the static Constants flags before calling onShareReceiveSuc. Code 3000 also calls the
 * inherited getReLoginData, and every failure path calls onShareReceiveFailed without details.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.ShareDevReceiveView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class ShareDevReceiveHelper extends BaseHelper{

    private String TAG = ShareDevReceiveHelper.class.getSimpleName();
    ShareDevReceiveView mView;

    public ShareDevReceiveHelper(ShareDevReceiveView view){
        this.mView = view;
    }

    /**
     * sn and received are final because the callback reads them after this method has returned.
     * For example, sn "A1" with received 0 posts both fields and leaves Constants untouched even
     * on success.
     */
    public void shareReceive(final String sn,final int received){

        JSONObject jsObject = new JSONObject();
        jsObject.put("sn",sn);
        jsObject.put("received",received);

        String strJson = jsObject.toJSONString();

        LogUtil.i(TAG,"onShareWaitingDevSuc shareReceive : " + strJson);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.SHARE_ACCOUNT_RECEIVE)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(mView == null){ return;}
                        LogUtil.i(TAG,e.toString());
                        mView.onShareReceiveFailed();

                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if(mView == null || response == null){ return;}

                        LogUtil.i(TAG,"response : " + new Gson().toJson(response));

                        if(response.getCode() == 2000){
                                if (received == 1) {
                                    // These static flags are shared across the app: IS_BIND_SUC
                                    // becomes true, IS_BIND_SHARE becomes false, and IS_BIND_SN is
                                    // set to the accepted serial number.
                                    Constants.IS_BIND_SUC = true;
                                    Constants.IS_BIND_SHARE = false;
                                    Constants.IS_BIND_SN = sn;
                                }
                                mView.onShareReceiveSuc();
                            }else if(response.getCode() == 3000){
                            getReLoginData();
                            mView.onShareReceiveFailed();
                        }else{
                            mView.onShareReceiveFailed();
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        this.mView = null;
    }

}
