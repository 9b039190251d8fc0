/*
 * Posts the product-list request and hands its result to AddProductView on the main thread. The
 * request is added to a CompositeDisposable, and unAttachView clears that and drops the view, so
 * nothing arrives afterwards. Before each request the global base domain is reset to
 * ServerApi.getBaseHOST() if it differs.
 */
package com.cyravio.camera.activity.adddev.mvp;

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
 * Requests the product list and passes every parsed reply to the view, which reads the code.
 */
public class AddProductPresenterImpl implements AddProductPresenter {

    private AddProductView mView;
    private CompositeDisposable mCompositeDisposable;

    public AddProductPresenterImpl(AddProductView view) {
        this.mView = view;
    }

    @Override
    public void getProductListAction() {
        // The global domain may point somewhere else, so it is reset whenever it is unset or
        // differs, and the request goes to the base host.
        HttpUrl httpUrl = RetrofitUrlManager.getInstance().getGlobalDomain();
        if (httpUrl == null || !httpUrl.toString().equals(ServerApi.getBaseHOST())) {
            RetrofitUrlManager.getInstance().setGlobalDomain(ServerApi.getBaseHOST());
        }
        // The app credentials and the session token go in headers; the body carries only the
        // platform and language.
        Map<String, String> header = new HashMap<>();
        header.put("app_key", "YOUR_APP_KEY");
        header.put("app_secret", "YOUR_APP_SECRET");
        header.put("access_token", Constants.access_token);
        JSONObject json = new JSONObject();
        json.put("app_type", "Android");
        json.put("locale", Constants.system_language);
        // The body is {"app_type":"Android","locale":<system language>} sent as UTF-8 JSON.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());
        // Created on first use and reused; clear in unAttachView keeps it usable for a later call.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // The call runs on an io thread and its result is handled on the main thread, so the view
        // callbacks may touch UI.
        mCompositeDisposable.add(NetWorkManager.getInstance().getRequestRetrofitService()
                .getAppProductList(header, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    LogUtil.d("AddProductPresenterImpl", "accept===> " + new Gson().toJson(bean));
                    // After unAttachView the view is null and the result is dropped.
                    if (mView != null) {
                        mView.onAddProductSuccess(bean);
                    }
                }, throwable -> {
                    LogUtil.d("AddProductPresenterImpl", "throwable===> " + throwable.getMessage());
                    if (mView != null) {
                        // A throwable without a message passes null, which the view must accept.
                        mView.onAddProductFail(throwable.getMessage());
                    }
                }));
    }

    /**
     * Drops pending requests; results after this are not delivered.
     */
    @Override
    public void unAttachView() {
        if (mCompositeDisposable != null) {
            // Only pending requests are dropped; the disposable itself stays usable.
            mCompositeDisposable.clear();
        }
        mView = null;
    }
}
