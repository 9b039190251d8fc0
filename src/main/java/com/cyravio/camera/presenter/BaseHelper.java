/*
 * Supplies the shared plumbing of the presenter helpers: a lazily built container of RxJava
 * subscriptions that addDispose fills and unDispose clears, a teardown hook each subclass
 * implements, and a static re-login that the contact and cloud-device helpers call when a reply
 * carries code 3000. getReLoginData first tries the stored refresh pair and falls back to the
 * saved username and password. On code 2000, either path updates the global Constants tokens,
 * saves them to the Info_Login preferences, and restarts the native MNJni session on a new thread.
 * Other helpers read those tokens for their later requests.
 */
package com.cyravio.camera.presenter;

import MNSDK.MNJni;

import android.content.SharedPreferences;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.AutoRefreshBean;
import com.cyravio.camera.bean.LoginBeanInfo;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.Call;
import okhttp3.MediaType;

public abstract class BaseHelper {

    /**
     * Shared JSON media type for request bodies; ContactCallHelper and the refresh branch below
     * post with it, while the other helpers use ServerApi.jsonType.
     */
    public static MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Stays null until the first addDispose, so a helper that never registers a subscription
     * allocates nothing; unDispose checks for that null.
     */
    protected CompositeDisposable mCompositeDisposable;

    String language = "zh_CN";


    /**
     * The subclasses shown only null out their view reference here, so network callbacks that
     * arrive after teardown hit their null checks and do nothing.
     */
    public abstract void onDestory();

    public void addDispose(Disposable d){
        if(mCompositeDisposable==null){
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(d);
    }

    public void unDispose(){
        if(mCompositeDisposable!=null){
            // clear() disposes every registered subscription but leaves the container usable, so
            // addDispose can be called again after unDispose.
            mCompositeDisposable.clear();
        }
    }

    /**
     * 重新登录：有刷新码时用刷新码换取新令牌，否则用保存的账号密码登录
     */
    public static void getReLoginData() {

        // An empty stored refresh code selects the password sign-in branch below; any non-empty
        // value takes the refresh route.
        String code = SharedPreferUtils.read("Info_Login", "refresh_code", "");

        if (!"".equals(code)) {

            JSONObject json = new JSONObject();

            json.put("code", SharedPreferUtils.read("Info_Login", "refresh_code", ""));
            json.put("refresh_id", SharedPreferUtils.read("Info_Login", "refresh_id", ""));
            // The device id is sent along with the refresh pair in the JSON body, while the app
            // credentials travel as headers.
            json.put("uuid", Utils.getUniqueDeviceID());
            String jsonString = json.toJSONString();

            OkHttpUtils.postString()
                    .mediaType(jsonType)
                    .url(ServerApi.LOGIN_SMS_AUTO)
                    .addHeader("app_key", "YOUR_APP_KEY")
                    .addHeader("app_secret", "YOUR_APP_SECRET")
                    .content(jsonString)
                    .build()
                    .execute(new GenericsCallback<AutoRefreshBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtil.i("AutoRefreshHelper", "onError===>" + e.getMessage());
                        }

                        @Override
                        public void onResponse(AutoRefreshBean data, int id) {
                            try {
                                LogUtil.i("AutoRefreshHelper", "onResponse===>" + data.getCode());
                                // Only code 2000 changes state; any other code is logged and
                                // ignored, leaving the old tokens in place.
                                if (data.getCode() == 2000) {

                                    String access_token = data.getAccess_token();
                                    String user_id = data.getUser_id();
                                    // The in-memory Constants are set before anything else because
                                    // other helpers read Constants.access_token for their headers,
                                    // and the thread started below reads USER_ID and idm_token.
                                    Constants.access_token = access_token;
                                    Constants.idm_token = data.getIdm_token();
                                    Constants.USER_ID = user_id;
                                    Constants.userid = user_id;

                                    SharedPreferences.Editor edit = SharedPreferUtils.getEditor("Info_Login");
                                    edit.putString("idm_token", data.getIdm_token());
                                    edit.putString("access_token", access_token);
                                    edit.putString("user_id", user_id);
                                    edit.putString("USER_ID", user_id);
                                    // Saving the returned refresh_id and refresh_code replaces the
                                    // pair just sent, so the next call to this method uses the new
                                    // pair.
                                    edit.putString("refresh_id", data.getRefresh_id());
                                    edit.putString("refresh_code", data.getRefresh_code());
                                    // commit() writes synchronously, so the new tokens are on disk
                                    // before the native login thread starts.
                                    edit.commit();
                                    LoginHelper.rigisterPushBaidu();

                                    // Logout comes before Login so the native session switches to
                                    // the fresh user id and idm token; region and area code come
                                    // from stored settings, defaulting to Constants.SEVERDOMAIN
                                    // and "US".
                                    new Thread(() -> {
                                        MNJni.Logout();
                                        MNJni.Login(Constants.USER_ID, Constants.idm_token,
                                                SharedPreferUtils.read(Constants.LOGINFILENAME,
                                                        "logincounty",Constants.SEVERDOMAIN),
                                                SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US")
                                        );

                                    }).start();
                                }


                            } catch (Exception e) {
                                // Any exception while handling the reply, including a null
                                // response bean, is printed and swallowed here.
                                e.printStackTrace();
                            }

                        }
                    });




        }else{

            // Fallback credentials saved under user0 and pwd0; both default to empty strings when
            // absent and are sent unchanged.
            String user0 = SharedPreferUtils.read("Info_Login", "user0", "");
            String pwd0 = SharedPreferUtils.read("Info_Login", "pwd0", "");

            JSONObject json = new JSONObject();
            json.put("app_key", "YOUR_APP_KEY");
            json.put("app_secret", "YOUR_APP_SECRET");
            //登录参数
            json.put("username", user0);
            json.put("password", pwd0);
            json.put("app_type", "Android");

            json.put("app_version", "3.8.3");
            json.put("system_version", android.os.Build.VERSION.RELEASE);
            json.put("model", android.os.Build.BRAND + " " + Build.MODEL);
            json.put("uuid", Utils.getUniqueDeviceID());
            // area_code reads the same stored setting that the native login uses, defaulting to
            // "US".
            json.put("area_code", SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));

            String jsonString = json.toJSONString();
            OkHttpUtils.postString()
                    .mediaType(ServerApi.jsonType)
                    .url(ServerApi.userSignin)
                    .content(jsonString)
                    .build()
                    .execute(
                            new GenericsCallback<LoginBeanInfo>(new JsonGenericsSerializator()) {
                                @Override
                                public void onResponse(LoginBeanInfo loginBean, int id) {
                                    // A null bean or a code other than 2000 leaves all stored
                                    // tokens unchanged.
                                    if(loginBean != null){
                                        String access_token = loginBean.getAccess_token();
                                        if(loginBean.getCode() == 2000){
                                            String user_id = loginBean.getUser_id();
                                            Constants.access_token = access_token;
                                            Constants.idm_token = loginBean.getIdm_token();
                                            Constants.USER_ID = user_id;
                                            Constants.userid = user_id;

                                            // This branch writes no refresh_id or refresh_code, so
                                            // the stored refresh code stays empty and the next
                                            // call takes the password branch again.
                                            SharedPreferences.Editor edit = SharedPreferUtils.getEditor("Info_Login");
                                            edit.putString("idm_token", loginBean.getIdm_token());
                                            edit.putString("access_token", access_token);
                                            edit.putString("user_id", user_id);
                                            edit.putString("USER_ID", user_id);
                                            edit.commit();
                                            LoginHelper.rigisterPushBaidu();
                                            new Thread(() -> {
                                                MNJni.Logout();
                                                MNJni.Login(Constants.USER_ID, Constants.idm_token,
                                                        SharedPreferUtils.read(Constants.LOGINFILENAME,
                                                                "logincounty",Constants.SEVERDOMAIN),
                                                        SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US")
                                                        );
                                            }).start();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }
                            }
                    );

        }
    }

    public interface ReQuest{

        void onSucc();

    }

}
