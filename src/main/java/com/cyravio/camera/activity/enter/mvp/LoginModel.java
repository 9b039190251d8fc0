/*
 * Contract for sending a login request, reporting its result to a listener and cancelling it.
 */
package com.cyravio.camera.activity.enter.mvp;

public interface LoginModel {
    void Login(String username, String password, LoginPresenter.LoginListener listener);

    void cancelRequest();
}
