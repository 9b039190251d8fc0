/*
 * Presenter for logging in with a client UUID, plus the Listener that the model calls back with
 * the parsed ClientVerifyBean or an error message.
 */
package com.cyravio.camera.activity.enter.mvp.clientuuid.gologin;

import com.cyravio.camera.activity.enter.mvp.clientuuid.bean.ClientVerifyBean;
import com.cyravio.camera.base.IBasePresenter;

import okhttp3.RequestBody;

public interface UuidtoLoginPresenter extends IBasePresenter {
    void setUuidToLoginAction(RequestBody requestBody);
    interface Listener{
        void onUuidLoginSuccess(ClientVerifyBean clientVerifyBean);
        void onUuidLoginFail(String err);
    }

}
