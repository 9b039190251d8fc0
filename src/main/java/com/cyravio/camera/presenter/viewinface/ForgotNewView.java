/*
 * Receives a BaseBean on success or a message string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface ForgotNewView {
    void onSuccNew(BaseBean bean);

    void onErrorNew(String msg);
}
