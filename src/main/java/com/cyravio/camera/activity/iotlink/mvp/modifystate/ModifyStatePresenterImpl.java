/*
 * Posts a scene state body to modifyLinkScenesState on the io scheduler and delivers the reply to
 * the view on the main thread. Unlike the scene list loader, it takes no action on any reply code
 * itself. unAttachView cuts the link, so replies that arrive after teardown are ignored.
 */
package com.cyravio.camera.activity.iotlink.mvp.modifystate;

import com.google.gson.Gson;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.network.NetWorkManager;
import com.cyravio.camera.network.retrofiturlmanager.RetrofitUrlManager;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * Sends the scene state change and passes every parsed reply to the view, which reads the code.
 */
public class ModifyStatePresenterImpl implements ModifyStatePresenter {

    private ModifyStateView mView;
    private CompositeDisposable mCompositeDisposable;

    public ModifyStatePresenterImpl(ModifyStateView view) {
        this.mView = view;
    }

    @Override
    public void setStateAction(RequestBody body) {
        // Points the global Retrofit domain back at ServerApi.getBaseHOST() when it is unset or
        // set to another host.
        HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        if (httpUrl == null || !httpUrl.toString().equals(ServerApi.getBaseHOST())) {
            RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
        }
        Map<String, String> header = new HashMap<>();
        header.put("app_key", "YOUR_APP_KEY");
        header.put("app_secret", "YOUR_APP_SECRET");
        header.put("access_token", Constants.access_token);
        // Created on the first request and reused afterwards.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(NetWorkManager.getInstance().getRequestRetrofitService()
                .modifyLinkScenesState(header, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    LogUtil.d("ModifyStatePresenterImpl", "accept===> " + new Gson().toJson(bean));
                    if (mView != null) {
                        mView.onModifyStateSuccess(bean);
                    }
                }, throwable -> {
                    LogUtil.d("ModifyStatePresenterImpl", "throwable===> " + throwable.getMessage());
                    if (mView != null) {
                        // The view gets the throwable's message, which can be null.
                        mView.onModifyStateFail(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void unAttachView() {
        if (mCompositeDisposable != null) {
            // Uses clear() rather than dispose(), so the container stays usable if setStateAction
            // is called again.
            mCompositeDisposable.clear();
        }
        // With the view null, the null checks drop any replies still in flight.
        mView = null;
    }
}
