/*
 * Asks the server whether an account exists for a given country code, locale, email and phone. The
 * parsed reply is passed to ThirdMNUserCallBack. Both outcomes reach the callback: a failure
 * arrives as onError with the exception message, and any parsed reply arrives as onSucc without
 * its code being checked. With the no-argument constructor, or after onDestory, there is no
 * callback and results are only logged.
 */
package com.cyravio.camera.presenter.threelogin.helper;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.presenter.BaseHelper;
import com.cyravio.camera.presenter.threelogin.bean.ThirdUserIsRistedBean;
import com.cyravio.camera.presenter.threelogin.viewinface.ThirdMNUserCallBack;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class ThreeMNuserIsRegistHelper extends BaseHelper {

    ThirdMNUserCallBack thirdMNUserCallBack;

    public ThreeMNuserIsRegistHelper(){
    }

    public ThreeMNuserIsRegistHelper(ThirdMNUserCallBack thirdMNUserCallBack){
        this.thirdMNUserCallBack = thirdMNUserCallBack;

    }

    /**
     * Builds a fastjson object from all four values; with fastjson's default settings, null
     * arguments are left out of the body.
     */
    public void getMNUserisRegisterdData(String country_code,String locale,String email,String phone){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("country_code",country_code);
        jsonObject.put("locale",locale);
        jsonObject.put("email",email);
        jsonObject.put("phone",phone);
        String content = jsonObject.toJSONString();
        OkHttpUtils.postString().mediaType(jsonType).url(ServerApi.THIRD_VERIFY_REGIST)
                .addHeader("app_key","YOUR_APP_KEY").addHeader("app_secret","YOUR_APP_SECRET")
                .content(content).build().execute(new GenericsCallback<ThirdUserIsRistedBean>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.i("ThreeMNuserIsRegistHelper","onError===>"+e.getMessage());
                if(thirdMNUserCallBack!=null){
                    // Only the exception message is forwarded, so the receiver cannot tell failure
                    // kinds apart.
                    thirdMNUserCallBack.onError(e.getMessage());
                }
            }

            @Override
            public void onResponse(ThirdUserIsRistedBean response, int id) {

                LogUtil.i("ThreeMNuserIsRegistHelper", "onResponse===》" + new Gson().toJson(response));

                if(thirdMNUserCallBack!=null){
                    // The reply is handed over whatever its server code, so the receiver must
                    // inspect the code itself.
                    thirdMNUserCallBack.onSucc(response);
                }
            }
        });
    }


    @Override
    public void onDestory() {
        thirdMNUserCallBack =null;
    }
}
