/*
 * Fetches the linkage scene list on the io scheduler, using the app credentials and access token,
 * and hands the result to a LinkScenesView on the main thread. Subscriptions go through
 * BaseHelper's addDispose, and onDestory releases them and detaches the view.
 */
package com.cyravio.camera.activity.iotlink.scenes;

import com.google.gson.Gson;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.network.NetWorkManager;
import com.cyravio.camera.network.retrofiturlmanager.RetrofitUrlManager;
import com.cyravio.camera.presenter.BaseHelper;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Loads all linkage scenes of the user. Every parsed reply goes to the view, which reads the code.
 */
public class IotGetLinkScenesListPresenter extends BaseHelper {

    private LinkScenesView mView;

    public IotGetLinkScenesListPresenter(LinkScenesView view) {
        this.mView = view;
    }

    public void GetLinkScenesList() {
        HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        // Resets the global Retrofit domain to the base host when it is unset or differs.
        if (httpUrl == null || !httpUrl.toString().equals(ServerApi.getBaseHOST())) {
            RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
        }
        Map<String, String> header = new HashMap<>();
        header.put("app_key", "YOUR_APP_KEY");
        header.put("app_secret", "YOUR_APP_SECRET");
        header.put("access_token", Constants.access_token);
        addDispose(NetWorkManager.getInstance().getRequestRetrofitService()
                .getLinkScenesList(header)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    LogUtil.d("IotGetLinkScenesListPresenter", "accept===> " + new Gson().toJson(bean));
                    // Code 3000 calls getReLoginData() from BaseHelper, and the reply still goes
                    // on to the view afterwards.
                    if (bean != null && bean.getCode() == 3000) {
                        getReLoginData();
                    }
                    if (mView != null) {
                        mView.linkScenesSuccess(bean);
                    }
                }, throwable -> {
                    LogUtil.d("IotGetLinkScenesListPresenter", "throwable===> " + throwable.getMessage());
                    if (mView != null) {
                        // The view gets the throwable's message, which may be null.
                        mView.linkScenesFail(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onDestory() {
        unDispose();
        // With the view set to null, any reply that still arrives skips the view callbacks.
        mView = null;
    }
}
