/*
 * Posts a sign-up authcode request and hands the parsed BaseBean reply to a RegisterNewView. The
 * view given to the constructor receives results until onDestory clears it. Callbacks that finish
 * after that are ignored.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.RegisterNewView;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class RegisterNewHelper extends BaseHelper {

    /**
     * Set in the constructor and nulled in onDestory. Each callback checks it before use because
     * responses can arrive after onDestory.
     */
    RegisterNewView registerNewView;

    public RegisterNewHelper(RegisterNewView registerNewView){
        this.registerNewView = registerNewView;
    }

    /**
     * 注册新接口
     */
    public void getNewCode(String code, String phone, String email, String nationalCode, String vcode) {
        // The five arguments map one to one onto body fields, with nationalCode sent as locale and
        // vcode as valid.
        JSONObject reObj = new JSONObject();
        reObj.put("country_code",code);
        reObj.put("phone",phone);
        reObj.put("email",email);
        reObj.put("locale",nationalCode);
        reObj.put("valid",vcode);

        // No access_token header is attached, and the body is parsed into a BaseBean rather than a
        // String.
        OkHttpUtils
                .postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.HOST + "/api/v3/users/signup/authcode")
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .content(reObj.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // When no view is attached the error is neither logged nor reported.
                        if (null==registerNewView) {
                            return;
                        }
                        LogUtil.i("RegisterNewHelper",e.getMessage());
                        registerNewView.NewRegisterError(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseBean baseBean, int i) {
                        Gson gson = new Gson();
                        // The reply is logged before the view check, so it appears in the log even
                        // after onDestory.
                        LogUtil.i("RegisterNewHelper",gson.toJson(baseBean));
                        if(null==registerNewView){
                            return;
                        }
                        // The whole bean is passed on without checking its code, so the view must
                        // tell success from a server-side refusal.
                        registerNewView.NewRegisterSucc(baseBean);
                    }
                });
    }

    @Override
    public void onDestory() {
        // Dropping the reference lets the view be collected and turns later callbacks into no-ops.
        registerNewView = null;
    }
}
