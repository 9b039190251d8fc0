/*
 * Fetches the list of third-party platform types bound to the signed-in account and passes the
 * reply to a MeGetThreeView. The global Retrofit domain is first set to the base host. Then a
 * thirdUserTypeRequest service, created from the shared Retrofit instance, is called with the key,
 * the secret and the current access token. The subscription runs on io, delivers on the main
 * thread and is held through addDispose until onDestory disposes it and clears the view.
 */
package com.cyravio.camera.presenter.threelogin.helper;

import com.google.gson.Gson;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.network.NetWorkManager;
import com.cyravio.camera.network.retrofiturlmanager.RetrofitUrlManager;
import com.cyravio.camera.presenter.BaseHelper;
import com.cyravio.camera.presenter.threelogin.bean.ThirdUserTypeBean;
import com.cyravio.camera.presenter.threelogin.mebind.thirdUserTypeRequest;
import com.cyravio.camera.presenter.threelogin.viewinface.MeGetThreeView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Lists the third-party platforms bound to the signed-in account. The view reads the code.
 */
public class MeGetThreeTypePresenter extends BaseHelper {

    /**
     * This is null after onDestory, and both handlers check it.
     */
    private MeGetThreeView mView;

    public MeGetThreeTypePresenter(MeGetThreeView view) {
        this.mView = view;
    }

    public void getMeThreeTypeData() {
        HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        // The domain must be set before the service call so the request resolves against the base
        // host. It is rewritten only when unset or different.
        if (httpUrl == null || !httpUrl.toString().equals(ServerApi.getBaseHOST())) {
            RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
        }
        Map<String, String> header = new HashMap<>();
        header.put("app_key", "YOUR_APP_KEY");
        header.put("app_secret", "YOUR_APP_SECRET");
        header.put("access_token", Constants.access_token);
        addDispose(NetWorkManager.getInstance().getRetrofit().create(thirdUserTypeRequest.class)
                .getThirdUser(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    LogUtil.d("MeGetThreeTypePresenter", "accept===> " + new Gson().toJson(bean));
                    // Code 3000 triggers getReLoginData whether or not a view is attached.
                    if (bean != null && bean.getCode() == 3000) {
                        getReLoginData();
                    }
                    if (mView != null) {
                        // A null reply is passed on as well, so the receiver must handle null.
                        mView.onSuccGetThree(bean);
                    }
                }, throwable -> {
                    LogUtil.d("MeGetThreeTypePresenter", "throwable===> " + throwable.getMessage());
                    if (mView != null) {
                        // Network and parse errors arrive here as a Throwable, and only its
                        // message is forwarded.
                        mView.onErrorGerThree(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onDestory() {
        unDispose();
        mView = null;
    }
}
