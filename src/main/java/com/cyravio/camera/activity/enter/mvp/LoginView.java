/*
 * Callbacks a screen implements to receive the login result from the presenter.
 */
package com.cyravio.camera.activity.enter.mvp;

import com.cyravio.camera.bean.LoginBeanInfo;

public interface LoginView {
    public void onLoginSuccess(LoginBeanInfo loginInfo);

    public void onLoginFail(String error);
}
