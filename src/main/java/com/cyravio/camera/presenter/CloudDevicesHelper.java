/*
 * Fetches the user's cloud device list with a GET request and hands the result to a
 * CloudDevicesView. The credentials go as query parameters, and the access token is read from the
 * Info_Login preferences, which BaseHelper.getReLoginData keeps updated. Code 2000 delivers the
 * bean. Code 3000 starts a background re-login and reports a generic network-error string, and any
 * other code or transport error reports that same string. onDestory drops the view so that late
 * responses are ignored.
 */
package com.cyravio.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.CloudDeviceBean;
import com.cyravio.camera.presenter.viewinface.CloudDevicesView;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;

import okhttp3.Call;

public class CloudDevicesHelper extends BaseHelper {

    CloudDevicesView cloudDevicesView;

    public CloudDevicesHelper(CloudDevicesView view) {
        this.cloudDevicesView = view;
    }


    public void getCloudDeviceList(){
        OkHttpUtils
                .get()
                .url(ServerApi.DEVICES_URL)
                .addParams("app_key", "YOUR_APP_KEY")
                .addParams("app_secret", "YOUR_APP_SECRET")
                .addParams("access_token", SharedPreferUtils.read("Info_Login", "access_token", ""))
                .build()
                .execute(new GenericsCallback<CloudDeviceBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("CloudDeviceHeler",e.getMessage());
                        if(cloudDevicesView != null){
                            cloudDevicesView.onErrorCloudDevices(BaseApplication.getContext().getString(R.string.net_noperfect));
                        }
                    }

                    @Override
                    public void onResponse(CloudDeviceBean cloudDeviceBean, int id) {
                        LogUtil.i("CloudDeviceHeler", "== CloudDeviceHeler == CloudDeviceHeler ==" + new Gson().toJson(cloudDeviceBean));
                        // A null bean is skipped without notifying the view, so in that case the
                        // view gets no callback at all.
                        if (cloudDevicesView != null && cloudDeviceBean != null) {
                            if (cloudDeviceBean.getCode() == 2000) {
                                cloudDevicesView.onSuccCloud(cloudDeviceBean);
                            } else if (cloudDeviceBean.getCode() == 3000) {
                                // The re-login runs asynchronously and this request is not
                                // retried; the list must be requested again once new tokens are
                                // stored.
                                BaseHelper.getReLoginData();
                                cloudDevicesView.onErrorCloudDevices(BaseApplication.getContext().getString(R.string.net_noperfect));
                            }else{
                                cloudDevicesView.onErrorCloudDevices(BaseApplication.getContext().getString(R.string.net_noperfect));
                            }

                        }

                    }
                });
    }



    @Override
    public void onDestory() {
        cloudDevicesView = null;
    }
}
