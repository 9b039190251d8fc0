/*
 * Queries a device's cloud storage validity and passes the parsed response bean to a
 * CloudValityView, together with the callback id. The single-argument overload uses storage type
 * 0, which leaves storage_package_type out of the body. Unlike the other helpers, no response code
 * is checked here: the view receives every parsed bean and must read its code itself.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.CloudValityBean;
import com.cyravio.camera.presenter.viewinface.CloudValityView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class CloudValityHelper extends BaseHelper{

    CloudValityView cloudValityView;

    public CloudValityHelper(CloudValityView view) {
        this.cloudValityView = view;
    }


    public void getCloudValityData(String deviceId){
        getCloudValityData(deviceId,0);
    }


    public void getCloudValityData(String deviceId,int storage_type){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id",deviceId);
        // Zero means the field is left out: getCloudValityData(id) sends only device_id, while
        // getCloudValityData(id, 2) also sends storage_package_type 2.
        if(storage_type!=0) {
            jsonObject.put("storage_package_type",storage_type);
        }
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.CLOUD_VALITY)
                .addHeader("app_key","YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .addHeader("access_token",Constants.access_token)
                .content(jsonObject.toJSONString())
                .tag(storage_type)
                .build()
                .execute(new GenericsCallback<CloudValityBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if(null == cloudValityView) return;
                        LogUtil.i("CloudValityHelper","error:" + e.getMessage());
                        cloudValityView.onErrorCloudVality(e.getMessage(),id);
                    }

                    @Override
                    public void onResponse(CloudValityBean cloudValityBean, int id) {
                        if(null == cloudValityView) return;
                        LogUtil.i("CloudValityHelper","Succ:" + new Gson().toJson(cloudValityBean));
                        // This is called even when the bean is null or carries a failure code.
                        cloudValityView.onSuccCloudVality(cloudValityBean,id);

                    }
                });
    }


    @Override
    public void onDestory() {
        cloudValityView = null;
    }
}
