/*
 * Changes a device's logo_type setting on the server and passes the raw reply to an
 * AutoCupPicView. getData posts the credentials and the new value to a device-specific modify URL.
 * onDestory clears the view, so replies that arrive afterwards are ignored.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.AutoCupPicView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class AutoCupPicHelper extends BaseHelper {

    /**
     * This field is package-private and nulled by onDestory, and both callbacks check it before
     * use.
     */
    AutoCupPicView autoCupPicView;

    public AutoCupPicHelper(AutoCupPicView autoCupPicView) {
        this.autoCupPicView = autoCupPicView;
    }

    /**
     * deviceID becomes a path segment of the URL, and status is sent under the logo_type key.
     */
    public void getData(String deviceID,int status) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("access_token", Constants.access_token);
        jsonObject.put("logo_type",status);
        OkHttpUtils
                .postString()
                .mediaType(jsonType)
                .url(ServerApi.HOST+"/api/v1/"+"devices/"+deviceID+"/modify")
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                            // The view receives the exception message as is, and that message may
                            // be null.
                            if (autoCupPicView != null)
                                autoCupPicView.onErrorModiffy(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (autoCupPicView != null) {
                            LogUtil.i("AutoCupPicHelper",jsonObject.toJSONString()+",,"+new Gson().toJson(response));
                            // Every reply is passed to the view, success or not, so the view must
                            // inspect the code itself. Because the code 3000 handling sits inside
                            // the view check, getReLoginData is skipped once the view has been
                            // cleared.
                            autoCupPicView.onSuccModify(response);
                            if (response.getCode() == 3000) {//重新登陆
                                getReLoginData();
                            }
                        }
                    }
                });
    }



    @Override
    public void onDestory() {
        autoCupPicView = null;
    }
}
