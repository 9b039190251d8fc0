/*
 * Contract for sending the client verification request and cancelling any call still in flight.
 */
package com.cyravio.camera.activity.enter.mvp.clientuuid;

import okhttp3.RequestBody;

public interface LoginUuidVerifyModel {
    void getVerifyAction(RequestBody requestBody, LoginUuidVerifyPresenter.Listener listener);
    void cancelRequest();
}
