/*
 * Sends the client UUID login request through the shared Retrofit service and delivers either the
 * parsed ClientVerifyBean or the error message to a listener on the main thread.
 * setUuidToLoginAction builds and subscribes the call, and each subscription is recorded in a
 * lazily created CompositeDisposable. cancelRequest disposes everything recorded, so call it
 * before the listener goes away.
 */
package com.cyravio.camera.activity.enter.mvp.clientuuid.gologin;

import com.google.gson.Gson;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.activity.enter.mvp.clientuuid.bean.ClientVerifyBean;
import com.cyravio.camera.network.NetWorkManager;
import com.cyravio.camera.network.request.PrilaLixAPI;
import com.cyravio.camera.network.retrofiturlmanager.RetrofitUrlManager;
import com.cyravio.camera.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class UuidtoLoginModelImpl implements UuidtoLoginModel {
    /**
     * Pending subscriptions. The field is null before the first request and after cancelRequest.
     */
    CompositeDisposable mCompositeDisposable;
    @Override
    public void cancelRequest() {
        if(mCompositeDisposable != null){
            mCompositeDisposable.clear();
        }
        // Set to null so the next request starts a fresh container in doOnSubscribe.
        mCompositeDisposable = null;
    }

    @Override
    public void setUuidToLoginAction(RequestBody requestBody, final UuidtoLoginPresenter.Listener listener) {
        PrilaLixAPI service = NetWorkManager.getInstance().getRequestRetrofitService();
        HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        // Resets the global domain to the base host if it is missing or currently points at a
        // different host. When it already matches, it is left alone.
        if(httpUrl==null || !httpUrl.toString().equals(ServerApi.getBaseHOST())){
            RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
        }
        // The same fixed app credentials as the verify call, passed to setClientUuidToLogin
        // together with the body.
        Map<String, String> option = new HashMap<>();
        option.put("app_key","YOUR_APP_KEY");
        option.put("app_secret","YOUR_APP_SECRET");
        service.setClientUuidToLogin(option,requestBody)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // This runs on the main thread because of the subscribeOn below it. The
                        // container is created lazily because cancelRequest may have set the field
                        // to null.
                        if (mCompositeDisposable == null) {
                            mCompositeDisposable = new CompositeDisposable();
                        }
                        mCompositeDisposable.add(disposable);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ClientVerifyBean>() {
                    @Override
                    public void accept(ClientVerifyBean traderBean) throws Exception {
                        // Serializes the response to JSON for the debug log before it is
                        // delivered.
                        LogUtil.d("HJZ-PRILALIX-IOT","UuidtoLoginModelImpl accept===> " + new Gson().toJson(traderBean));
                        // With a null listener the result is discarded.
                        if (listener != null) {
                            listener.onUuidLoginSuccess(traderBean);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // getMessage may be null, so the listener can receive a null error string.
                        LogUtil.d("HJZ-PRILALIX-IOT","UuidtoLoginModelImpl throwable===> " + throwable.getMessage());
                        if (listener != null) {
                            listener.onUuidLoginFail(throwable.getMessage());
                        }
                    }
                }, new Action() {
                    // Completion needs no handling, since the result has already been delivered by
                    // the success consumer.
                    @Override
                    public void run() throws Exception {

                    }
                });
    }
}
