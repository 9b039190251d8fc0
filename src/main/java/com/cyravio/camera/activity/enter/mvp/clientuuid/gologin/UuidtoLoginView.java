/*
 * Receives the UUID login result from the presenter: either the parsed ClientVerifyBean or an
 * error message.
 */
package com.cyravio.camera.activity.enter.mvp.clientuuid.gologin;

import com.cyravio.camera.activity.enter.mvp.clientuuid.bean.ClientVerifyBean;

public interface UuidtoLoginView {
    void onUuidLoginSuccess(ClientVerifyBean clientVerifyBean);
    void onUuidLoginFail(String err);
}
