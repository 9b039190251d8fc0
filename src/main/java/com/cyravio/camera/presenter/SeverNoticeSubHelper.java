/*
 * Fetches one page of notices for an alarm type and sub type with a GET request whose values
 * travel as query parameters, and hands the parsed reply to the view. getNoticeSubData starts the
 * asynchronous call, and the anonymous callback reports back through mView. onDestory clears
 * mView, so a reply that arrives after the screen is gone is dropped. A reply with code 3000 also
 * calls getReLoginData from the base class.
 */
package com.cyravio.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.SeverNoticeSubBean;
import com.cyravio.camera.presenter.viewinface.SeverNoticeSubView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Pages through the notices of one category (alarm type and sub type). The view reads the code.
 */
public class SeverNoticeSubHelper extends BaseHelper {

    /**
     * Set by the constructor and cleared by onDestory; both callbacks check it for null before
     * use.
     */
    private SeverNoticeSubView mView;

    public SeverNoticeSubHelper(SeverNoticeSubView view) {
        this.mView = view;
    }

    /**
     * pageIndex and pageSize are sent unchanged as decimal text, so no paging arithmetic happens
     * here; locale is read from Constants.system_language each time the request is built.
     */
    public void getNoticeSubData(int alarmType, int subAlarmType, int pageIndex, int pageSize) {
        OkHttpUtils.get().url(ServerApi.NOTICES_SUB_LIST)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("alarm_type", String.valueOf(alarmType))
                .addParams("sub_alarm_type", String.valueOf(subAlarmType))
                .addParams("pageIndex", String.valueOf(pageIndex))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("locale", Constants.system_language)
                .build()
                .execute(new GenericsCallback<SeverNoticeSubBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("SeverNoticeSubHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // The exception message is passed as is and may be null.
                            mView.onErrorSeverNoticeSub(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(SeverNoticeSubBean response, int id) {
                        LogUtil.i("SeverNoticeSubHelper", "onResponse : " + new Gson().toJson(response));
                        // A 3000 reply still reaches the view below, because the re-login call
                        // runs in addition to the view callback, not in place of it.
                        if (response != null && response.getCode() == 3000) {
                            getReLoginData();
                        }
                        // Any parsed reply goes on whatever its code, and a null reply goes on
                        // too, so the view has to check the reply itself.
                        if (mView != null) {
                            mView.onSuccSeverNoticeSub(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        // Only drops the view; a request already sent is not cancelled, and its callback then
        // finds mView null and skips the view.
        mView = null;
    }
}
