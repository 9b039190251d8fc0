/*
 * Receives a BaseBean on success or a message string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface FindPwdView {
    void onFindPwdSuc(BaseBean bean);

    void onFindPwdFailed(String msg);
}
