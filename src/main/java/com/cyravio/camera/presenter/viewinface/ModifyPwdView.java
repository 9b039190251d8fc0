/*
 * Receives a BaseBean on success or an error string on failure.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface ModifyPwdView {
    void OnSucc(BaseBean bean);

    void OnError(String error);
}
