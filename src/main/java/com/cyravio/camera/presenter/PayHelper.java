/*
 * Requests payment time data for one device by posting its id to H5_ORDER_URL, with the app key,
 * secret and access token sent as headers. The PayView receives onPayTimeSucc for codes 2000 and
 * 5000 and onError with an empty message for everything else. Code 3000 also starts BaseHelper's
 * relogin.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.PayTimeBean;
import com.cyravio.camera.presenter.viewinface.PayView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class PayHelper extends BaseHelper{
    /**
     * Null after onDestory, after which callbacks only log.
     */
    PayView payView;
    public PayHelper(PayView payView){
        this.payView=payView;
    }
    public void getPayTimeData(String mDeviceName){
        JSONObject jsonObject=new JSONObject();
        // The value passed as mDeviceName is sent under the key device_id.
        jsonObject.put("device_id",mDeviceName);
        OkHttpUtils.postString().mediaType(ServerApi.jsonType)
                .url(ServerApi.H5_ORDER_URL)
                .addHeader("app_key","YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(jsonObject.toJSONString()).build()
                .execute(new GenericsCallback<PayTimeBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Logged before the null check, so errors are recorded even after
                        // onDestory.
                        LogUtil.i("PayHelper","getPayTimeData  onError==" + e.getMessage());
                        if (payView==null){
                            return;
                        }
                        payView.onError("");

                    }
                    @Override
                    public void onResponse(PayTimeBean response, int id) {
                        LogUtil.i("PayHelper","getPayTimeData  onResponse==" + new Gson().toJson(response));
                        // A null response is dropped silently and reaches neither onPayTimeSucc
                        // nor onError.
                        if (payView==null ||  response ==null){
                            return;
                        }
                        // Code 5000 is treated exactly like 2000, and both pass the full response
                        // to onPayTimeSucc.
                        if ( response.getCode() == 2000 || response.getCode() == 5000) {
                            payView.onPayTimeSucc(response);
                        }else if (response.getCode() == 3000) {
                            // Code 3000 starts the relogin and then reports an error with an empty
                            // message. Any other code, for example 4000, only reports the error.
                            getReLoginData();
                            payView.onError("");
                        }else{
                            payView.onError("");
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        this.payView=null;
    }
}
