/*
 * Posts one serial as a JSON body to the product lookup endpoint and forwards either the reply or
 * the error message to the attached view. Each call runs on an IO thread and delivers on the main
 * thread. Every call is tracked in one CompositeDisposable, so unAttachView can cancel pending
 * calls and drop the view.
 */
package com.cyravio.camera.activity.adddev.mvp.qrsn;

import com.alibaba.fastjson.JSONObject;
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
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Sends the serial and passes every parsed reply to the view (5000: invalid serial).
 */
public class QrSnPresenterImpl implements QrSnPresenter {

    private QrSnView mView;
    private CompositeDisposable mCompositeDisposable;

    public QrSnPresenterImpl(QrSnView view) {
        this.mView = view;
    }

    @Override
    public void getSnToProductAction(String sn) {
        // Resets the global base URL only when it differs, so a lookup always goes to
        // ServerApi.getBaseHOST() whatever domain was set before.
        HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        if (httpUrl == null || !httpUrl.toString().equals(ServerApi.getBaseHOST())) {
            RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
        }
        Map<String, String> header = new HashMap<>();
        header.put("app_key", "YOUR_APP_KEY");
        header.put("app_secret", "YOUR_APP_SECRET");
        header.put("access_token", Constants.access_token);
        JSONObject json = new JSONObject();
        json.put("sn", sn);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());
        // Created on first use; clear() in unAttachView leaves it reusable, so later calls keep
        // adding to the same container.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(NetWorkManager.getInstance().getRequestRetrofitService()
                .ThoughSnGetProduct(header, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    LogUtil.d("QrSnPresenterImpl", "accept===> " + new Gson().toJson(bean));
                    // mView is null after unAttachView, so a reply that still lands after leaving
                    // the screen is dropped.
                    if (mView != null) {
                        mView.onQrSnSuccess(bean);
                    }
                }, throwable -> {
                    LogUtil.d("QrSnPresenterImpl", "throwable===> " + throwable.getMessage());
                    if (mView != null) {
                        mView.onQrFail(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void unAttachView() {
        // clear() disposes every pending request, so no callback runs for a detached screen.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        mView = null;
    }
}
