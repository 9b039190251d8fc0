/*
 * Sends a username and password sign-in request, and separately registers a saved push token with
 * the server. getLogin builds a JSON body from the credentials, device details and saved area
 * code. It uses two stored flags to decide whether to include a device uuid, then posts the body
 * asynchronously. On a 2000 response it copies the returned tokens and user id into Constants
 * fields and the "Info_Login" preferences before passing the response to the LoginView.
 * rigisterPushBaidu is static and sends whatever token Constants.access_token holds, so it only
 * carries a real token after a login has stored one.
 */
package com.cyravio.camera.presenter;

import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.activity.enter.mvp.trustdevice.TrustModelImpl;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.bean.LoginBeanInfo;
import com.cyravio.camera.presenter.viewinface.LoginView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.Utils;

import okhttp3.Call;

public class LoginHelper extends BaseHelper {
    /**
     * View that receives login results; it is null after the no-argument constructor or after
     * onDestory, which is why every callback checks it first.
     */
    LoginView loginView;
    /**
     * Leaves loginView null, so getLogin still sends the request and stores tokens on a 2000
     * response but reports to no view.
     */
    public LoginHelper(){}

    public LoginHelper(LoginView loginView){
        this.loginView=loginView;
    }

    /**
     * Returns at once, and the result arrives later on the callback below. Nothing is returned or
     * thrown to the caller, so all outcomes reach the caller through loginView.
     */
    public void getLogin(String userName, String pwd) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("username", userName);
        jsonObject.put("password", pwd);
        jsonObject.put("app_type", "Android");
        jsonObject.put("app_version", "3.8.3");
        jsonObject.put("system_version", Build.VERSION.RELEASE);
        jsonObject.put("model", Build.BRAND + " " + Build.MODEL);
        // Falls back to "US" when no area code has been saved under logincode.
        jsonObject.put("area_code", SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
        // isNewFirst defaults to true, so the first call on a fresh install sends the uuid, clears
        // the flag and turns multiClient on. Every later call takes the else branch.
        if (SharedPreferUtils.getBoolean("isFirst", "isNewFirst", true)) {
            jsonObject.put("uuid", Utils.getUniqueDeviceID());
            SharedPreferUtils.write_boolApply("isFirst", "isNewFirst", false);
            //首次登录时设置多点登录状态为可以多点登录
            SharedPreferUtils.write_bool("Info_Login", "multiClient", true);
            LogUtil.i("LoginHelper","param jsonData:" + "SharedPreferUtils.getBoolean(SHARE_PATH, isNewFirst, true)");
        } else {
            // After the first call the uuid is sent only while multiClient is true.
            if (SharedPreferUtils.read_bool("Info_Login", "multiClient")) {
                //走多点登录
                jsonObject.put("uuid", Utils.getUniqueDeviceID());
                LogUtil.i("LoginHelper","param jsonData:" + "111111" );
            } else {
                LogUtil.i("LoginHelper","param jsonData:" + "2222222"+SharedPreferUtils.read_bool("Info_Login","multiClient"));
                // With multi-client off, no uuid goes into the body, and the stored user0 value
                // (empty if never saved) is passed to TrustModelImpl.setClientToTrust before the
                // request is posted.
                TrustModelImpl.setClientToTrust(SharedPreferUtils.read("Info_Login", "user0", ""));
            }
        }


        // The request is asynchronous, so onDestory may clear loginView before a callback runs;
        // the null checks below cover that.
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.userSignin)
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<LoginBeanInfo>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("LoginHelper","err"+ e.getMessage());
                        if (loginView !=null) {
                            // A network or parsing failure hands the exception message to the
                            // view.
                            loginView.onErrorLogin(e.getMessage());
                        }
                        LogUtil.WriteLog("LoginHelper", "","----  用户登录失败 ---- onError ： " +e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(LoginBeanInfo response, int id) {
                        if (response != null) {
                            LogUtil.i("LoginHelpess", "code:" + response.getCode());
                            LogUtil.WriteLog("LoginHelper", "","----  用户登录 ---- onResponse ： code " +response.getCode());
                            // Only code 2000 stores credentials. Any other non-null response still
                            // reaches onSucc, so the view has to inspect the code itself.
                            if (response.getCode() == 2000) {
                                String access_token = response.getAccess_token();
                                String user_id = response.getUser_id();
                                // Written to memory first, so requests started from onSucc, such
                                // as rigisterPushBaidu, already carry the new access token.
                                Constants.access_token = access_token;
                                Constants.idm_token = response.getIdm_token();
                                Constants.USER_ID = user_id;
                                Constants.userid = user_id;
                                SharedPreferences.Editor edit = SharedPreferUtils.getEditor("Info_Login");
                                edit.putString("idm_token", response.getIdm_token());
                                edit.putString("access_token", access_token);
                                edit.putString("user_id", user_id);
                                edit.putString("USER_ID", user_id);
                                // commit writes synchronously, so the stored tokens are saved
                                // before onSucc runs.
                                edit.commit();

                            }
                            if (loginView !=null) {
                                loginView.onSucc(response);
                            }
                        }else {
                            if (loginView !=null){
                                loginView.onErrorLogin("");
                            }
                        }
                    }
                });

    }

    /**
     * 注册推送服务
     */
    public static void rigisterPushBaidu(){
        // Reads the token and type saved in push_token_file and returns without sending anything
        // unless the token is non-empty and the type is non-zero, for example token "abc" with
        // type 0 sends nothing.
        String    token = SharedPreferUtils.read("push_token_file", "token", "");
        int    type = SharedPreferUtils.read_int("push_token_file", "token_type", 0);
        // Falls back to Constants.system_language when no language has been stored.
        String locale = SharedPreferUtils.read("Info_Login", "system_language", Constants.system_language);
        if (TextUtils.isEmpty(token) || type==0){
            LogUtil.i("uiijij","dadad" +token+",,,,,"+type);
            return;
        }
        LogUtil.i("uiijij","dadad" +token+",,,,,"+type);
        // Declared final so the 5001 branch below can post exactly the same body again.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key","YOUR_APP_KEY");
        jsonObject.put("app_secret","YOUR_APP_SECRET");
        jsonObject.put("access_token",Constants.access_token);
        jsonObject.put("push_token",token);
        jsonObject.put("push_type",type);
        jsonObject.put("app_type",0);
        jsonObject.put("locale",locale);
        jsonObject.put("app_version","3.8.2");
        LogUtil.WriteLog("LoginHelper", "","----  注册推送服务 ---- push_type ： " +type);
        OkHttpUtils.postString()
                .mediaType(ServerApi.jsonType)
                .url(ServerApi.PUSH_REGISTER_URL)
                .content(jsonObject.toJSONString())
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("rigisterPushBaidu",e.getMessage());
                        LogUtil.WriteLog("LoginHelper", "","----  注册推送服务失败 ---- onError ： " +e.getLocalizedMessage());
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        if (response != null) {
                            LogUtil.WriteLog("LoginHelper", "","----  注册推送服务 ---- onResponse ： " +new Gson().toJson(response));
                            LogUtil.i("UMConfigure", "rigisterPushBaidu" + new Gson().toJson(response));
                            // On code 5001 the identical request is posted once more and its
                            // result is ignored. Every other code, and any error, is only logged.
                            if (response.getCode() == 5001){
                                OkHttpUtils.postString()
                                        .mediaType(ServerApi.jsonType)
                                        .url(ServerApi.PUSH_REGISTER_URL)
                                        .content(jsonObject.toJSONString())
                                        .build()
                                        .execute(new GenericsCallback(new JsonGenericsSerializator()) {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {

                                            }
                                            @Override
                                            public void onResponse(Object response, int id) {

                                            }

                                        });
                            }
                        }
                    }

                });
    }

    @Override
    public void onDestory() {
        // Only drops the view. A login still in flight will still store tokens on a 2000 response,
        // but it reports to no view.
        this.loginView=null;
    }
}
