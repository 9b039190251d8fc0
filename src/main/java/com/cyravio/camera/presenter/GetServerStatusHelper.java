/*
 * Checks ServerApi.SERVER_STATUS with a plain GET that carries only the app headers, and hands the
 * parsed ServerStatusBean to a SeverStatusUpdatingView. The helper reads neither the code nor
 * upgrade_state. It forwards every reply, a null one included, and leaves the meaning to the view.
 * Network failures go to onErrorSeverStatusCallback with the exception message. onDestory drops
 * the view, so replies that arrive later are only logged.
 */
package com.cyravio.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.ServerStatusBean;
import com.cyravio.camera.presenter.viewinface.SeverStatusUpdatingView;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Asks whether the server is being upgraded (upgrade_state 1), so the login page can say so.
 */
public class GetServerStatusHelper extends BaseHelper {

    private SeverStatusUpdatingView mView;

    public GetServerStatusHelper(SeverStatusUpdatingView view) {
        this.mView = view;
    }

    public void getSeverisRunningStatus() {
        OkHttpUtils.get().url(ServerApi.SERVER_STATUS)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .build()
                .execute(new GenericsCallback<ServerStatusBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("GetServerStatusHelper", "onError==>" + e.getMessage());
                        if (mView != null) {
                            mView.onErrorSeverStatusCallback(e.getMessage());
                        }
                    }

                    @Override
                    public void onResponse(ServerStatusBean response, int id) {
                        LogUtil.i("GetServerStatusHelper", "onResponse==>" + new Gson().toJson(response));
                        if (mView != null) {
                            // response may be null here and is passed on unchanged.
                            mView.onSuccSeverStatusCallback(response);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
