/*
 * Registers the current device as trusted for a given username with the server, at most once while
 * the "multiClient" flag in the "Info_Login" preferences stays false. setClientToTrust sets that
 * flag, points the Retrofit URL manager's global domain at the base host, builds a JSON body of
 * device and app details, and posts it with fixed app credentials as parameters. The request runs
 * on an IO thread, and both the response and any error are only logged on the main thread.
 */
package com.cyravio.camera.activity.enter.mvp.trustdevice;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.network.NetWorkManager;
import com.cyravio.camera.network.request.PrilaLixAPI;
import com.cyravio.camera.network.retrofiturlmanager.RetrofitUrlManager;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TrustModelImpl{



    public static void setClientToTrust(String hjz_username) {

        // The flag is written before the request is sent, so once set, later calls return here
        // even if that request failed.
        if(SharedPreferUtils.read_bool("Info_Login", "multiClient"))
            return;
        SharedPreferUtils.write_bool("Info_Login", "multiClient", true);


        PrilaLixAPI mPrilaLixAPI = NetWorkManager.getInstance().getRequestRetrofitService();

        HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        // Both branches reset the global domain to the base host, so the request below uses that
        // host whatever domain was set before.
        if(httpUrl == null){
            RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());

        }else if(!httpUrl.toString().equals(ServerApi.getBaseHOST())){
            RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
        }

        // app_key  app_secret
        Map<String,String> params = new HashMap<String,String>();
        params.put("app_key", "YOUR_APP_KEY");
        params.put("app_secret", "YOUR_APP_SECRET");


        JSONObject mJsonObject = new JSONObject();

        mJsonObject.put("uuid", Utils.getUniqueDeviceID());
        // Brand and model are joined with one space, so a brand X and model Y give "X Y".
        mJsonObject.put("model", android.os.Build.BRAND+" "+android.os.Build.MODEL);
        mJsonObject.put("app_type", "Android");
        mJsonObject.put("app_version",  "3.8.3");
        mJsonObject.put("system_version", android.os.Build.VERSION.RELEASE);
        mJsonObject.put("username", hjz_username);

        Gson r=new Gson();
        String bodtJsonString = r.toJson(mJsonObject);
        LogUtil.i("HJZ-PRILALIX-IOT", "TrustModelImpl bodtJsonString===》"+bodtJsonString+"");


        // The body is sent as UTF-8 JSON; the returned BaseBean is not inspected, only logged.
        mPrilaLixAPI.setClientToTrust(params, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodtJsonString))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        LogUtil.d("HJZ-PRILALIX-IOT", "TrustModelImpl TrustModelImpl==>"+new Gson().toJson(baseBean));

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.d("HJZ-PRILALIX-IOT", "TrustModelImpl throwable==>"+throwable.getMessage());

                    }
                });


    }

}
