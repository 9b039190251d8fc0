/*
 * Uploads a picture for the device with serial sn as multipart form data, with sn and type as text
 * fields and the file as the image part. The callbacks capture type and return it with every
 * result, so one view can run several uploads and match the replies. Success on 2000 delivers the
 * parsed UpPicBean. Otherwise the failure callback receives the server message, the exception
 * message or null.
 */
package com.cyravio.camera.presenter;

import com.google.gson.Gson;
import com.prilalix.okhttp.JsonGenericsSerializator;
import com.prilalix.okhttp.OkHttpUtils;
import com.prilalix.okhttp.callback.GenericsCallback;
import com.cyravio.camera.ServerApi;
import com.cyravio.camera.bean.UpPicBean;
import com.cyravio.camera.presenter.viewinface.UpPicView;
import com.cyravio.camera.utils.Constants;
import com.cyravio.camera.utils.LogUtil;

import java.io.File;

import okhttp3.Call;

/**
 * Uploads a device cover picture as a multipart POST. type is handed back with the result.
 */
public class UpPicHelper extends BaseHelper {

    private UpPicView mView;

    public UpPicHelper(UpPicView view) {
        this.mView = view;
    }

    public void upDataPic(File file, String sn, int type) {
        // file must not be null, since its path is read here before the request exists.
        LogUtil.i("UpPicHelper", "upDataPic : " + file.getPath() + " , sn : " + sn);
        OkHttpUtils.post().url(ServerApi.DEV_LOGO_UPLOAD)
                .addHeader("app_key", "YOUR_APP_KEY")
                .addHeader("app_secret", "YOUR_APP_SECRET")
                .addHeader("access_token", Constants.access_token)
                .addParams("sn", sn)
                .addParams("type", String.valueOf(type))
                .addFile("image", file.getName(), file)
                .build()
                .execute(new GenericsCallback<UpPicBean>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.i("UpPicHelper", "onError : " + e.getMessage());
                        if (mView != null) {
                            mView.onUpDataFailed(e.getMessage(), type);
                        }
                    }

                    @Override
                    public void onResponse(UpPicBean response, int id) {
                        LogUtil.i("UpPicHelper", "onResponse : " + new Gson().toJson(response));
                        // A missing view ends the callback, but a null reply still reaches the
                        // failure branch below.
                        if (mView == null) {
                            return;
                        }
                        if (response != null && response.getCode() == 2000) {
                            mView.onUpDataSuc(response, type);
                        } else {
                            if (response != null && response.getCode() == 3000) {
                                getReLoginData();
                            }
                            // A null reply gives a null message; for 3000 the re-login has already
                            // been started above.
                            mView.onUpDataFailed(response == null ? null : response.getMsg(), type);
                        }
                    }
                });
    }

    @Override
    public void onDestory() {
        mView = null;
    }
}
