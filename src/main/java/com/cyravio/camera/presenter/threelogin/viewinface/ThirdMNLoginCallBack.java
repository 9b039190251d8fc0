/*
 * Delivers a parsed third-party login reply or, on failure, an error string.
 */
package com.cyravio.camera.presenter.threelogin.viewinface;

import com.cyravio.camera.presenter.threelogin.bean.ThirdLoginBean;

public interface ThirdMNLoginCallBack {
    void onSuccLoginData( ThirdLoginBean thirdLoginBean);
    void onErrorLoginData(String err);
}
