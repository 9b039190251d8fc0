/*
 * Shares a camera, identified by its serial number, with another account addressed by phone or
 * email, and tells a ShareAccountView whether it worked. shareAccount builds a fastjson body and
 * adds a locale taken from the device language and a country code read from saved login
 * preferences. It then posts the body as JSON with the key, secret and access_token headers. The
 * BaseBean reply is mapped to onShareAccountSuc or onShareAccountFailed, and code 3000 also calls
 * the inherited getReLoginData. onDestory nulls the view so late callbacks return early.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.ShareAccountView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;

import java.util.Locale;

import okhttp3.Call;

public class ShareAccountHelper extends BaseHelper{

    private ShareAccountView mView;

    public ShareAccountHelper(ShareAccountView view){
        this.mView = view;
    }

    /**
     * 分享设备
     * @param sn
     * @param time_limit 有效时间，小于0时不传
     * @param authority 分享设备的权限
     * @param phone 授权电话
     * @param email 授权邮箱
     */
    public void shareAccount(String sn,
                             int time_limit,
                             int authority,
                             String phone,
                             String email){

        JSONObject jsObject = new JSONObject();
        jsObject.put("sn",sn);
        // A negative time_limit leaves the field out of the body entirely; for example, -1 sends
        // no time_limit, while 0 sends 0.
        if(time_limit >= 0){
            jsObject.put("time_limit", time_limit);
        }
        // Reads the key loginac from the LOGINFILENAME preferences and falls back to "86" when
        // nothing is stored.
        jsObject.put("country_code", SharedPreferUtils.read(Constants.LOGINFILENAME, "loginac", "86"));
        jsObject.put("authority",authority);
        jsObject.put("phone",phone);
        jsObject.put("email",email);

        String strLanguageType = Locale.getDefault().getLanguage();
        // Only the language part is checked: zh gives zh_CN, and any other language, such as fr or
        // de, gives en_US.
        if(strLanguageType.startsWith("zh")){
            jsObject.put("locale","zh_CN");
        }else{
            jsObject.put("locale","en_US");
        }

        String strJson = jsObject.toJSONString();

        LogUtil.i("ShareAccountHelper","strJson : " + strJson);

        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.SHARE_ACCOUNT)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .content(strJson)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        if(mView == null){ return;}
                        LogUtil.i("ShareAccountHelper",e.toString());
                        mView.onShareAccountFailed(null);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {

                        if(mView == null || response == null){ return;}

                        LogUtil.i("ShareAccountHelper","response : " + new Gson().toJson(response));

                        if(response.getCode() == 2000){
                            mView.onShareAccountSuc();
                        }else if(response.getCode() == 3000){
                            // getReLoginData runs before the failure is reported, and the view
                            // still gets the response with its code.
                            getReLoginData();
                            mView.onShareAccountFailed(response);
                        }else{
                            mView.onShareAccountFailed(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        this.mView = null;
    }
}
