/*
 * Contract for sending the UUID login request and cancelling any call still in flight.
 */
package com.cyravio.camera.activity.enter.mvp.clientuuid.gologin;

import okhttp3.RequestBody;

public interface UuidtoLoginModel {
    void setUuidToLoginAction(RequestBody requestBody, UuidtoLoginPresenter.Listener listener);
    void cancelRequest();
}
