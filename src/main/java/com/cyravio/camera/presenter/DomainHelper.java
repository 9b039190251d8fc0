/*
 * Issues a GET to the domain endpoint with the phone's language as the locale query parameter, no
 * body and no access token. A reply with code 2000 goes to DomainView.onDomainSucc; every other
 * outcome, including a null bean, goes to onDomainError. Unlike most helpers here there is no 3000
 * branch, so getReLoginData is never called from this file.
 */
package com.cyravio.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.DomainBean;
import com.cyravio.camera.presenter.viewinface.DomainView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Asks the server which region (domain, country code, names) the phone is in, for a first start
 * without a chosen region.
 */
public class DomainHelper extends BaseHelper {

    /**
     * Cleared by onDestory; both callbacks test it first.
     */
    private DomainView mView;

    public DomainHelper(DomainView view) {
        this.mView = view;
    }

    /**
     * Constants.system_language is read when the request is built, so the locale sent is the one
     * current at call time.
     */
    public void getDomain() {
        OkHttpUtils.get().url(ServerApi.GET_DOMAIN)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addParams("locale", Constants.system_language)
                .build()
                .execute(new GenericsCallback<DomainBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DomainHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // The exception message may be null.
                            mView.onDomainError(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(DomainBean response, int id) {
                        LogUtil.i("DomainHelper", "onResponse : " + new Gson().toJson(response));
                        if (mView == null) {
                            return;
                        }
                        // Code 3000 gets no special handling here and simply falls to
                        // onDomainError.
                        if (response != null && response.getCode() == 2000) {
                            mView.onDomainSucc(response);
                        } else {
                            // The message is null both for a null bean and for a bean whose msg is
                            // null.
                            mView.onDomainError(response == null ? null : response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Only the view reference is cleared; the GET is not cancelled.
        mView = null;
    }
}
