/*
 * Fetches the list of notice categories from ServerApi.NOTICES_LIST with a GET. The GET carries
 * the app headers, the current access token and a locale parameter, and the result goes to a
 * SeverNoticeView. The only code this helper reacts to is 3000, which starts getReLoginData, and
 * the reply goes to the view either way. After onDestory, replies are only logged, but a 3000
 * reply still triggers the relogin.
 */
package com.cyravio.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.SeverNoticeBean;
import com.cyravio.camera.presenter.viewinface.SeverNoticeView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Loads the system notice categories. The view reads the code.
 */
public class SeverNoticeHelper extends BaseHelper {

    private SeverNoticeView mView;

    public SeverNoticeHelper(SeverNoticeView view) {
        this.mView = view;
    }

    public void getSeverNoticeData() {
        OkHttpUtils.get().url(ServerApi.NOTICES_LIST)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("locale", Constants.system_language)
                .build()
                .execute(new GenericsCallback<SeverNoticeBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("SeverNoticeHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            mView.onErrorSeveNoticeData(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(SeverNoticeBean response, int id) {
                        LogUtil.i("SeverNoticeHelper", "onResponse : " + new Gson().toJson(response));
                        // A null reply skips the relogin check but is still passed to
                        // onSuccSeverNoticeData.
                        if (response != null && response.getCode() == 3000) {
                            getReLoginData();
                        }
                        if (mView != null) {
                            mView.onSuccSeverNoticeData(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
