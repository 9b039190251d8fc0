/*
 * Posts a username to the last-domain endpoint and passes the reply to DomainAreaView. Unlike the
 * token-based helpers it sends only the app key headers, so it does not depend on
 * Constants.access_token. Any non-null bean goes to onSuccDomainAreaData with no code check here,
 * and only a null bean or a network error reaches onErrorDomainArea. onDestory clears mView, after
 * which replies are only logged.
 */
package com.cyravio.camera.presenter;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.DomainAreaBean;
import com.cyravio.camera.presenter.viewinface.DomainAreaView;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Looks up the region an account last signed in to (last_domain_name). The views read the code.
 */
public class DomainAreaHelper extends BaseHelper {

    /**
     * Cleared by onDestory; checked for null in both callbacks.
     */
    private DomainAreaView mView;

    public DomainAreaHelper(DomainAreaView view) {
        this.mView = view;
    }

    /**
     * No access_token header is added, unlike the other requests of this package.
     */
    public void getUserDomainData(String username) {
        JSONObject json = new JSONObject();
        json.put("username", username);
        OkHttpUtils.postString().mediaType(jsonType)
                .url(ServerApi.USER_LAST_DOMAIN)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .content(json.toJSONString())
                .build()
                .execute(new GenericsCallback<DomainAreaBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DomainAreaHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // The exception message is passed as is and may be null.
                            mView.onErrorDomainArea(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(DomainAreaBean response, int id) {
                        LogUtil.i("DomainAreaHelper", "onResponse : " + new Gson().toJson(response));
                        // Here only the view is checked first; the null bean is handled below
                        // instead of being dropped.
                        if (mView == null) {
                            return;
                        }
                        if (response != null) {
                            mView.onSuccDomainAreaData(response);
                        } else {
                            // A null bean is reported with null text, so the view has to accept a
                            // null message.
                            mView.onErrorDomainArea(null);
                        }
                    }
                });
    }

    /**
     * Drops the view so a late reply does not touch a destroyed screen.
     */
    @Override
    public void onDestory() {
        mView = null;
    }
}
