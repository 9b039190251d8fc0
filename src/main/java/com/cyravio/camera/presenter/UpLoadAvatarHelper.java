/*
 * Sends the chosen image as a multipart form part named image, with the credentials and access
 * token in headers, and reports only success or failure to the view, with no details. Code 2000 is
 * success. Any other code, a null reply or a transport error ends in UpLoadAvatarFailed, and 3000
 * first calls getReLoginData. onDestory clears the view, so an upload that finishes after the
 * screen closes is ignored.
 */
package com.cyravio.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.BaseBean;
import com.cyravio.camera.presenter.viewinface.UpLoadAvatarView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import java.io.File;

import okhttp3.Call;

/**
 * Uploads the user's avatar picture as a multipart POST.
 */
public class UpLoadAvatarHelper extends BaseHelper {

    private UpLoadAvatarView mView;

    public UpLoadAvatarHelper(UpLoadAvatarView view) {
        this.mView = view;
    }

    /**
     * file must not be null, since its name is read while the request is built; the part's file
     * name is file.getName(), the last path segment.
     */
    public void uploadAvatar(File file) {
        OkHttpUtils.post().url(ServerApi.USER_AVATAR_UPLOAD)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addFile("image", file.getName(), file)
                .build()
                .execute(new GenericsCallback<BaseBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("UpLoadAvatarHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            mView.UpLoadAvatarFailed();
                        }
                    }

                    @Override
                    public void onResponse(BaseBean response, int id) {
                        LogUtil.i("UpLoadAvatarHelper", "onResponse : " + new Gson().toJson(response));
                        // The view check comes before the reply check, so when a view exists a
                        // null reply still reaches the failure branch.
                        if (mView == null) {
                            return;
                        }
                        if (response != null && response.getCode() == 2000) {
                            mView.UpLoadAvatarSuc();
                        } else {
                            if (response != null && response.getCode() == 3000) {
                                getReLoginData();
                            }
                            // No message is passed, whatever the cause, so the view shows one
                            // generic failure.
                            mView.UpLoadAvatarFailed();
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
