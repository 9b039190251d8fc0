/*
 * Looks up the storage packages available for one device and reports them to a CloudPagesView.
 * getCloudPagesData posts the device id and storage type, with the app credentials and the current
 * Constants.access_token as headers. Code 2000 yields getCloudPagesSuc; any other code passes the
 * server's msg to getCloudPagesFailed, and a transport error passes the exception message. Unlike
 * the device and contact helpers, code 3000 here does not start a re-login.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.PageNameBean;
import com.cyravio.camera.presenter.viewinface.CloudPagesView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class CloudPagesHelper extends BaseHelper {

    CloudPagesView mView;

    public CloudPagesHelper(CloudPagesView view) {
        mView = view;
    }


    public void getCloudPagesData(String deviceId, int storage_type){

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id",deviceId);
        // storage_type is always sent, including 0, unlike CloudValityHelper, which omits its
        // storage field when the value is zero.
        jsonObject.put("storage_type",storage_type);
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.DEV_PACKAGES)
                .addHeader("app_key" ,"YOUR_APP_KEY")
                .addHeader("app_secret","YOUR_APP_SECRET")
                .addHeader("access_token",Constants.access_token)
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<PageNameBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The early return comes before logging, so failures arriving after
                        // onDestory leave no log entry.
                        if(null == mView) return;
                        LogUtil.i("getCloudPagesData","error:" + e.getMessage());
                        mView.getCloudPagesFailed(e.getMessage());
                    }

                    @Override
                    public void onResponse(PageNameBean cloudPagesBean, int id) {
                        LogUtil.i("getCloudPagesData","Succ:" + new Gson().toJson(cloudPagesBean));
                        // A null bean produces no callback, so the view hears nothing for that
                        // request.
                        if (mView != null && cloudPagesBean != null) {
                            if (cloudPagesBean.getCode() == 2000) {
                                mView.getCloudPagesSuc(cloudPagesBean);
                            }else if(cloudPagesBean.getCode() == 3000){
                                mView.getCloudPagesFailed(cloudPagesBean.getMsg());
                            }else{
                                mView.getCloudPagesFailed(cloudPagesBean.getMsg());
                            }

                        }

                    }
                });
    }


    @Override
    public void onDestory() {
        mView = null;
    }
}
