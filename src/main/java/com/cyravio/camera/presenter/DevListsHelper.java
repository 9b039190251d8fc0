/*
 * Fetches the sorted device list with the app headers and the current token. Every 2000 reply is
 * written to the serialized cache that the alarm pages read, and then reported to the DevListsView
 * held in mView. Any other outcome gives the view the same fixed network-problem text, and code
 * 3000 also starts a re-login. onDestory drops the view, but the cache is still updated.
 */
package com.cyravio.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.BaseApplication;
import com.cyravio.camera.R;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.DevListSortBean;
import com.cyravio.camera.presenter.viewinface.DevListsView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import okhttp3.Call;

/**
 * Loads the account's devices in the user's sort order and caches the list for the alarm pages.
 */
public class DevListsHelper extends BaseHelper {

    private DevListsView mView;

    public DevListsHelper(DevListsView view) {
        this.mView = view;
    }

    public void getSortDevLists() {
        OkHttpUtils.get().url(ServerApi.DEVICES_SORT_LIST)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .build()
                .execute(new GenericsCallback<DevListSortBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("DevListsHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            // The view gets a fixed localized message, never the exception text.
                            mView.onErrorDevListsData(BaseApplication.getContext().getString(R.string.net_noperfect));
                        }
                    }

                    @Override
                    public void onResponse(DevListSortBean response, int id) {
                        LogUtil.i("DevListsHelper", "onResponse : " + new Gson().toJson(response));
                        if (response != null && response.getCode() == 2000) {
                            // The cache is written before the view check, so a reply that arrives
                            // after onDestory still refreshes the stored list.
                            DevListSortBean.writeSerializableObject(response);
                        }
                        if (mView == null) {
                            return;
                        }
                        if (response != null && response.getCode() == 2000) {
                            mView.onSuccDevListSortData(response);
                        } else {
                            if (response != null && response.getCode() == 3000) {
                                getReLoginData();
                            }
                            // Server failures, including 3000 and a null reply, show the same text
                            // as network errors.
                            mView.onErrorDevListsData(BaseApplication.getContext().getString(R.string.net_noperfect));
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
