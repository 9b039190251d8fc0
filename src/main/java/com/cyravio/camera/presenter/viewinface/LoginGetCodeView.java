/*
 * Receives a BaseBean on success or an error string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface LoginGetCodeView {
    void onSuccGetPhoneCodeData(BaseBean bean);

    void onErrorGetPhoneCodeData(String error);
}
