/*
 * Changes the account password by posting the old and new passwords, with the app key, secret and
 * current access token, all in the JSON body, to PWD_CHANGE_URL. The result goes to the
 * ModifyPwdView. A 3000 response also starts BaseHelper's relogin. Once onDestory has cleared the
 * view, every result is ignored.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.ModifyPwdView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

public class ModifyPwdHelper extends BaseHelper {
    /**
     * Null after onDestory, and both callbacks return immediately in that case.
     */
    ModifyPwdView modifyPwdView;
    public ModifyPwdHelper(ModifyPwdView modifyPwdView) {
        this.modifyPwdView=modifyPwdView;
    }

    public void setPwdData(String oldPassword, String newPassword) {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("app_key","YOUR_APP_KEY");
        jsonObject.put("app_secret","YOUR_APP_SECRET");
        jsonObject.put("access_token",Constants.access_token);
        jsonObject.put("old_password",oldPassword);
        jsonObject.put("new_password", newPassword);
        String jsonData = jsonObject.toJSONString();

        OkHttpUtils.postString().mediaType(ServerApi.jsonType).url(ServerApi.PWD_CHANGE_URL)
                .content(jsonData).build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (modifyPwdView==null){
                            return;
                        }
                        LogUtil.i("ModifyPwdHelper",e.getMessage());
                        // Errors pass null, so the view gets no message text.
                        modifyPwdView.OnError(null);
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        // This check comes first, so after onDestory even a 3000 response does not
                        // trigger a relogin.
                        if (modifyPwdView==null){
                            return;
                        }
                        if (response.getCode() == 3000) {
                            // The relogin starts, yet the response is still passed to OnSucc
                            // below, so the view must check the code itself.
                            getReLoginData();
                        }
                        LogUtil.i("ModifyPwdHelper",new Gson().toJson(response));
                        modifyPwdView.OnSucc(response);
                    }
                });
    }

    @Override
    public void onDestory() {
        modifyPwdView=null;
    }
}
