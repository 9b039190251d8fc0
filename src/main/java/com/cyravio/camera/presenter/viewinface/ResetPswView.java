/*
 * Receives a BaseBean on success or a message string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface ResetPswView {
    void onResetPswSuc(BaseBean bean);

    void onResetPswFailed(String msg);
}
