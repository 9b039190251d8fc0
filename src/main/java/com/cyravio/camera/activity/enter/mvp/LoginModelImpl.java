/*
 * Sends the login request through Retrofit with RxJava and hands either the parsed reply or the
 * error message to the listener on the main thread. Each request's Disposable is kept in a
 * CompositeDisposable. cancelRequest clears that container and drops it, so a later Login creates
 * a fresh one.
 */
package com.cyravio.camera.activity.enter.mvp;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.LoginBeanInfo;
import com.cyravio.camera.network.NetWorkManager;
import com.cyravio.camera.network.request.PrilaLixAPI;
import com.cyravio.camera.network.retrofiturlmanager.RetrofitUrlManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;
import com.cyravio.camera.utils.SharedPreferUtils;
import com.cyravio.camera.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginModelImpl implements LoginModel {

    /**
     * Created lazily when the first request subscribes, and null again after cancelRequest.
     */
    CompositeDisposable mCompositeDisposable;

    @Override
    public void cancelRequest() {
        if (mCompositeDisposable != null) {
            // clear disposes every pending request, so their listener callbacks no longer fire.
            mCompositeDisposable.clear();
        }
        mCompositeDisposable = null;
    }

    @Override
    public void Login(String username, String password, final LoginPresenter.LoginListener listener) {
        PrilaLixAPI prilaLixAPI = NetWorkManager.getInstance().getRequestRetrofitService();
        HttpUrl globalDomainUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        // Resets the global base URL only when it is unset or differs from
        // ServerApi.getBaseHOST(), so the request goes to the current host.
        if (globalDomainUrl == null || !globalDomainUrl.toString().equals(ServerApi.getBaseHOST())) {
            RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_key", "YOUR_APP_KEY");
        jsonObject.put("app_secret", "YOUR_APP_SECRET");
        jsonObject.put("username", username);
        jsonObject.put("password", password);
        jsonObject.put("app_type", "Android");
        jsonObject.put("app_version", "3.8.3");
        jsonObject.put("system_version", Build.VERSION.RELEASE);
        jsonObject.put("model", Build.BRAND + " " + Build.MODEL);
        // Uses the same "logincode" preference and "US" fallback that UserSuccActivity later
        // passes to MNJni.Login.
        jsonObject.put("area_code", SharedPreferUtils.read(Constants.LOGINFILENAME, "logincode", "US"));
        jsonObject.put("uuid", Utils.getUniqueDeviceID());

        Gson gson = new Gson();
        // Gson serializes the fastjson object through its Map interface, which produces a flat
        // JSON object of these fields.
        String jsonString = gson.toJson(jsonObject);
        LogUtil.i("HJZ-PRILALIX-IOT", "setStateAction==》" + username);

        // Sends the body as UTF-8 JSON; the subscriber below receives the reply as a
        // LoginBeanInfo.
        prilaLixAPI.userLogin(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Stores the Disposable so that cancelRequest can abort this request.
                        if (mCompositeDisposable == null) {
                            mCompositeDisposable = new CompositeDisposable();
                        }
                        mCompositeDisposable.add(disposable);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginBeanInfo>() {
                    @Override
                    public void accept(LoginBeanInfo loginInfo) throws Exception {
                        // Any reply that parses goes to onLoginSuccess, whatever its code; the
                        // view decides what the code means.
                        LogUtil.d("HJZ-PRILALIX-IOT", "LoginModelImpl accept===>  " + loginInfo.getCode());
                        listener.onLoginSuccess(loginInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.d("HJZ-PRILALIX-IOT", "LoginModelImpl throwable===>  " + throwable.getMessage());
                        // Only the throwable's message is passed on, and that message may be null.
                        listener.onLoginFail(throwable.getMessage());
                    }
                });
    }
}
