/*
 * Receives a LoginBeanInfo on success or an error string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.LoginBeanInfo;

public interface LoginView {
    void onSucc(LoginBeanInfo info);

    void onErrorLogin(String error);
}
