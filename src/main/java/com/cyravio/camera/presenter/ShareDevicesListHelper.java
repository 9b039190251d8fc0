/*
 * Loads the list of devices shared with a user and passes it to a ShareDevicesListView.
 * getShareDevList posts user_id as JSON with the key, secret and access_token headers, and the
 * callback parses the reply into a CloudDeviceBean. Code 2000 hands the whole bean to
 * onGetShareDevListSuc, while errors and any other code call onGetShareDevListFailed with null.
 * onDestory nulls the view so a late reply is ignored.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.CloudDeviceBean;
import com.cyravio.camera.presenter.viewinface.ShareDevicesListView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class ShareDevicesListHelper extends BaseHelper{

    private ShareDevicesListView mView;

    public ShareDevicesListHelper(ShareDevicesListView view){
        this.mView = view;
    }

    /**
     * 获取设备分享列表
     * @param user_id
     */
    public void getShareDevList(String user_id){

        JSONObject jsObject = new JSONObject();
        jsObject.put("user_id",user_id);

        String strJson = jsObject.toJSONString();

        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.DEVICE_SHARE_DEVICES)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<CloudDeviceBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // Checked first, so nothing is logged or delivered once onDestory has run.
                        if(mView == null){ return;}
                        LogUtil.i("ShareDevicesListHelper",e.toString());

                        mView.onGetShareDevListFailed(null);
                    }

                    @Override
                    public void onResponse(CloudDeviceBean response, int id) {

                        if(mView == null){ return;}

                        LogUtil.i("ShareDevicesListHelper",new Gson().toJson(response));

                        // Only 2000 counts as success; a reply such as 3000 or 5001 is reported
                        // like a network error, with no message and no re-login call.
                        if(response.getCode() == 2000){
                            mView.onGetShareDevListSuc(response);
                        }else{
                            mView.onGetShareDevListFailed(null);
                        }

                    }
                });
    }

    @Override
    public void onDestory() {
        this.mView = null;
    }
}
