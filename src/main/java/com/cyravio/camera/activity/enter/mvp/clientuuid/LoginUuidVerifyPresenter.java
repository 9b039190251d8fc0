/*
 * Presenter for client verification, plus the Listener that the model calls back with either the
 * server response or an error message.
 */
package com.cyravio.camera.activity.enter.mvp.clientuuid;

import com.cyravio.camera.base.IBasePresenter;
import com.cyravio.camera.bean.BaseBean;

import okhttp3.RequestBody;

public interface LoginUuidVerifyPresenter extends IBasePresenter {
    void getVerifyAction(RequestBody requestBody);

    interface Listener{
        void onClientVerifySuccess(BaseBean baseBean);
        void onClientVerifyFail(String err);
    }
}
