/*
 * Sends bind and unbind requests for a third-party platform through the shared Retrofit service
 * and routes the replies to a PlatFormView. Both public calls build a JSON body and a header map,
 * then hand the resulting Observable to request. request runs it on the io scheduler, delivers on
 * the main thread and registers the subscription through addDispose. service points the global
 * domain at the base host before the service is fetched. onDestory disposes pending subscriptions
 * and then drops the view.
 */
package com.cyravio.camera.presenter.threelogin.helper;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.network.NetWorkManager;
import com.cyravio.camera.network.request.PrilaLixAPI;
import com.cyravio.camera.network.retrofiturlmanager.RetrofitUrlManager;
import com.cyravio.camera.presenter.BaseHelper;
import com.cyravio.camera.presenter.threelogin.viewinface.PlatFormView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Binds or unbinds a third-party platform (QQ, WeChat) on the signed-in account. Bind replies go
 * to onBindSucc whatever their code (3003: bound to another account).
 */
public class MeDoPlatformPresenter extends BaseHelper {

    /**
     * This is null after onDestory, so the reply handlers check it before every call.
     */
    private PlatFormView mView;

    public MeDoPlatformPresenter(PlatFormView view) {
        this.mView = view;
    }

    public void ThoughBindPlatformPresenter(String code, String third_party_type) {
        JSONObject json = new JSONObject();
        json.put("third_party_type", third_party_type);
        json.put("code", code);
        // true marks a bind, so every reply, including a null one, is passed to onBindSucc.
        request(service().setMeBindThreePlatform(header(), body(json)), true);
    }

    public void unVBindPlatFormData(String third_party_type) {
        JSONObject json = new JSONObject();
        json.put("third_party_type", third_party_type);
        // false marks an unbind, so only code 2000 counts as success here.
        request(service().setThreePlatFormUnbind(header(), body(json)), false);
    }

    private PrilaLixAPI service() {
        HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        // The domain is reset only when none is set or its text differs from getBaseHOST(). With
        // no domain set, the base host is installed; with an equal string, nothing changes.
        if (httpUrl == null || !httpUrl.toString().equals(ServerApi.getBaseHOST())) {
            RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
        }
        return NetWorkManager.getInstance().getRequestRetrofitService();
    }

    private Map<String, String> header() {
        Map<String, String> header = new HashMap<>();
        header.put("app_key", "YOUR_APP_KEY");
        header.put("app_secret", "YOUR_APP_SECRET");
        // Constants.access_token is read each time a request is built, so the token current at
        // that moment is the one sent.
        header.put("access_token", Constants.access_token);
        return header;
    }

    private RequestBody body(JSONObject json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());
    }

    private void request(Observable<BaseBean> observable, boolean bind) {
        addDispose(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    LogUtil.d("MeDoPlatformPresenter", (bind ? "bind" : "unbind") + " accept===> " + new Gson().toJson(bean));
                    if (bean != null && bean.getCode() == 3000) {
                        // Code 3000 triggers getReLoginData before the view check, so it runs even
                        // when no view is attached. It runs for both bind and unbind replies.
                        getReLoginData();
                    }
                    if (mView == null) {
                        return;
                    }
                    if (bind) {
                        mView.onBindSucc(bean);
                    } else if (bean != null && bean.getCode() == 2000) {
                        mView.onunBindDSucc(bean);
                    } else {
                        // A null reply reaches onError with null. A non-2000 reply reaches it with
                        // its msg.
                        mView.onError(bean == null ? null : bean.getMsg());
                    }
                }, throwable -> {
                    LogUtil.d("MeDoPlatformPresenter", "throwable===> " + throwable.getMessage());
                    if (mView != null) {
                        mView.onError(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onDestory() {
        unDispose();
        mView = null;
    }
}
