/*
 * Success and error callbacks for a request that sets a password.
 */
package com.cyravio.camera.presenter.viewinface;

import com.cyravio.camera.bean.BaseBean;

public interface SetPwdView {
    void onSetPwdSucc(BaseBean bean);

    void onSetPwdError(String msg);
}
